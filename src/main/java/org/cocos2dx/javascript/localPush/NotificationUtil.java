/*
 * Schedules local notifications through alarms and posts them when an alarm is delivered.
 * notifyByAlarm turns each NotifyObject into alarms, taking ids from the static counter and saving
 * the highest id used in shared preferences. clearAllNotifyMsg removes every shown notification,
 * cancels each alarm id from 1 up to that saved maximum and then deletes the record.
 * notifyByAlarmByReceiver posts one notification at once through notifyMsg, which builds it for
 * the device's API level. The counter starts again at 0 in each new process, so the saved maximum
 * is what links alarms across processes.
 */
package org.cocos2dx.javascript.localPush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.flowers.battle.idle.plants.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NotificationUtil {
    private static final String TAG = "NotificationUtil";
    /**
     * Last alarm id handed out; it is pre-incremented, so the first id is 1, which matches the
     * cancel loop in clearAllNotifyMsg that starts at 1.
     */
    private static int count = 0;

    /**
     * 取消所有定时器和已经弹出的通知
     */
    public static void clearAllNotifyMsg(Context context) {
        try {
            // 先清空全部通知，再按记录的最大闹钟id逐个取消定时器
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Only removes notifications already on screen; alarms still pending are cancelled
            // separately below.
            notificationManager.cancelAll();
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
            // Defaults to 0 when nothing is saved, so the loop then runs zero times. Example:
            // after ids 1 to 3 were set, max is 3 and alarms 1, 2 and 3 are cancelled under
            // "TIMER_ACTION", the same action used when they were set.
            int max = sharedPreferences.getInt("KEY_MAX_ALARM_ID", 0);
            for (int i = 1; i <= max; i++) {
                AlarmTimerUtil.cancelAlarmTimer(context, "TIMER_ACTION", i);
            }
            // The record is removed only after every cancel succeeds; commit writes it
            // synchronously.
            sharedPreferences.edit().remove("KEY_MAX_ALARM_ID").commit();
        } catch (Exception e) {
            // Any failure is only logged and the caller carries on; if it fails partway, the later
            // alarms and the saved maximum stay in place.
            Log.d(TAG, "取消通知失败", e);
        }
    }


    /**
     * 为每个通知对象启动闹钟
     */
    public static void notifyByAlarm(Context context, Map<Integer, NotifyObject> notifyObjects) {
        for (Integer key : notifyObjects.keySet()) {
            if (!notifyObjects.containsKey(key)) {
                break;
            }
            NotifyObject obtainNotifyObject = notifyObjects.get(key);
            if (obtainNotifyObject == null) {
                break;
            }
            // A non-empty times list wins and firstTime is ignored: one alarm per positive time.
            // Example: times [t1, 0, t2] with count at 4 gives alarms 5 and 6, and the 0 uses no
            // id.
            if (obtainNotifyObject.times.size() > 0) {
                for (Long time : obtainNotifyObject.times) {
                    if (time > 0) {
                        try {
                            Map<String, Serializable> parms = new HashMap<String, Serializable>();
                            // The alarm carries the type as the notification id and the serialized
                            // object; if serializing throws, ++count below is never reached, so no
                            // id is used and only that alarm is skipped.
                            parms.put("KEY_NOTIFY_ID", obtainNotifyObject.type);
                            parms.put("KEY_NOTIFY", NotifyObject.to(obtainNotifyObject));
                            AlarmTimerUtil.setAlarmTimer(context, ++count, time, "TIMER_ACTION",
                                    parms);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // With an empty times list, a single alarm is set at firstTime, and only when it
                // is positive.
                if (obtainNotifyObject.firstTime > 0) {
                    try {
                        Map<String, Serializable> parms = new HashMap<String, Serializable>();
                        parms.put("KEY_NOTIFY_ID", obtainNotifyObject.type);
                        parms.put("KEY_NOTIFY", NotifyObject.to(obtainNotifyObject));
                        Log.d("firstTime", "firstTime " + obtainNotifyObject.firstTime);
                        AlarmTimerUtil.setAlarmTimer(context, ++count, obtainNotifyObject.firstTime, "TIMER_ACTION", parms);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // This stores the highest id used so far, not how many alarms this call added, so clearing
        // also covers alarms from earlier calls, in this process or an earlier one.
        edit.putInt("KEY_MAX_ALARM_ID", Math.max(count, sharedPreferences.getInt("KEY_MAX_ALARM_ID", 0)));
        // commit is synchronous, so the maximum is on disk before the method returns.
        edit.commit();
    }

    /**
     * 立即发送一次通知
     */
    public static void notifyByAlarmByReceiver(Context context, NotifyObject notifyObject) {
        Log.d("notifyByAlarmByReceiver", "notifyByAlarmByReceiver==" + context);
        if (context == null || notifyObject == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The type is used as the notification id, so a newer notification of the same type
        // replaces one still shown; the current time always passes the beginTime check in
        // notifyMsg.
        notifyMsg(context, notifyObject, notifyObject.type, System.currentTimeMillis(),
                notificationManager);
    }

    /**
     * 用来提示内容，包含type,title，content信息
     */
    private static void notifyMsg(Context context, NotifyObject notifyObject, int id, long beginTime,
                                  NotificationManager notificationManager) {
        Log.d("notifyMsg", "notifyMsg==");
        if (context == null || notifyObject == null) {
            return;
        }
        // Falls back to looking up the manager when the caller passes null.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // A non-positive begin time drops the notification without posting anything.
        if (beginTime <= 0) {
            return;
        }
        // Tapping opens activityClass. The PendingIntent below uses id as its request code with
        // FLAG_UPDATE_CURRENT, so a later notification with the same id replaces the extras, and
        // FLAG_ONE_SHOT lets it fire only once.
        Intent intentClick = new Intent(context, notifyObject.activityClass);
        if (notifyObject.param != null && notifyObject.param.trim().length() > 0) {
            intentClick.putExtra("param", notifyObject.param);
        }
        Notification notification = null;
        String showContent = notifyObject.content;

        Log.d("notifyMsg", "notifyMsg==" + showContent);
        //定义一个PendingIntent，当用户点击通知时，跳转到某个Activity(也可以发送广播等)
        PendingIntent contentIntent = PendingIntent.getActivity(context, id,
                intentClick, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // From Android O on, a notification must name a channel; creating a channel that already
        // exists does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //id必须要和创建的管道id一致
            NotificationChannel channel = new NotificationChannel("my_channel_01", "notice", NotificationManager.IMPORTANCE_HIGH);
            //指定通道是否闪光
            channel.enableLights(true);
            channel.setDescription("just show notice");
            channel.enableLights(true);
            //闪光时的灯光颜色
            channel.setLightColor(Color.GREEN);
            //指定每个通道是否允许震动
            channel.enableVibration(true);
            // The values are milliseconds that alternate between waiting and vibrating, starting
            // with a wait.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(context, channel.getId());
            builder
                    /*	 * 设置状态栏显示的小图标 必填内容
                     */
                    .setSmallIcon(R.mipmap.push_icon)
                    .setAutoCancel(true).setContentIntent(contentIntent)
                    //通知的标题  选填内容
                    .setContentTitle(notifyObject.title)
                    //通知的内容 选填内容
                    .setContentText(notifyObject.content)
                    //设置常驻
                    .setOngoing(false)
                    //通知产生的时间，会在通知信息里显示
                    .setWhen(System.currentTimeMillis());
            if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
                builder.setSubText(notifyObject.subText);
            }
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android M through N_MR1 takes this branch, which sets no channel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setContentTitle(notifyObject.title)
                    .setContentText(showContent)
                    .setSmallIcon(R.mipmap.push_icon)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setOngoing(false).setWhen(System.currentTimeMillis());
            if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
                builder.setSubText(notifyObject.subText);
            }
            notification = builder
                    .build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Jelly Bean through Lollipop MR1 only; below Jelly Bean no branch matches,
            // notification stays null and nothing is posted.
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true).setContentIntent(contentIntent)
                    .setContentTitle(notifyObject.title)
                    .setContentText(notifyObject.content)
                    .setSmallIcon(R.mipmap.push_icon)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis());
            if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
                builder.setSubText(notifyObject.subText);
            }
            notification = builder.build();
        }
        if (notification != null) {
            // Posting with an id already on screen updates that notification instead of adding a
            // second one.
            notificationManager.notify(id, notification);
        }
    }

}
