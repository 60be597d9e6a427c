/*
 * Sends JPush local notifications using a context kept in a static field. init must run first: it
 * stores the context, clears earlier notifications and alarms through NotificationUtil, and
 * registers the basic style as builder 1, which addNotification selects. Until init runs,
 * getContext returns null and that null is what gets passed to JPush. A static counter gives each
 * local notification its own id within the process.
 */
package org.cocos2dx.javascript.localPush;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.flowers.battle.idle.plants.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushManager {
    private static Context mainActive;
    private static int count = 1;
    private static Map<Integer, NotifyObject> notifyObjects;
    private static PushManager mInstance;


    public static void addNotification(String delaySeconds, String notification_title, String notification_content) {
        Log.d("addNotification", "addNotification");
        long currentTime = System.currentTimeMillis();
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(1);
        ln.setContent(notification_content);
        ln.setTitle(notification_title);
        ln.setNotificationId(count);

        // delaySeconds is parsed as a decimal whole number; a non-numeric value throws
        // NumberFormatException before anything is added or the counter moves. Example: "60" fires
        // 60000 ms from now.
        ln.setBroadcastTime(currentTime + Long.parseLong(delaySeconds) * 1000L);

        Map<String, String> extras = new HashMap<String, String>();
        extras.put("name", "jpush");
        extras.put("test", "111");

        ln.setExtras(new JSONObject(extras).toString());
        JPushInterface.addLocalNotification(getContext(), ln);
        // Incremented only after a successful add, so ids run 1, 2, 3 within a process.
        count++;

    }

    public static void cancelLocalNotification() {
        // Clears JPush local notifications only; alarms set through NotificationUtil are not
        // touched.
        JPushInterface.clearLocalNotifications(getContext());
    }


    public static Context getContext() {
        return mainActive;
    }


    public static PushManager getInstance() {
        // Created on first call and reused after that.
        if (mInstance == null) {
            mInstance = new PushManager();
        }
        return mInstance;
    }


    /**
     * 基本显示样式
     */
    private void setStyleBasic() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getContext());
        builder.statusBarDrawable = R.mipmap.push_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //点击后自动取消
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        // Id 1 is the builder that addNotification picks with setBuilderId(1).
        JPushInterface.setPushNotificationBuilder(1, builder);
    }


    /**
     * 自定义通知布局样式
     */
    private void setStyleCustom() {
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(getContext(), R.layout.customer_notitfication_layout, com.kwad.sdk.R.id.icon, com.kwad.sdk.R.id.title, com.kwad.sdk.R.id.text);
        builder.statusBarDrawable = R.mipmap.push_icon;
        builder.layoutIconDrawable = R.mipmap.push_icon;
        builder.developerArg0 = "developerArg2";
        // Registered under id 2, so a notification must ask for builder 2 to get this layout.
        JPushInterface.setPushNotificationBuilder(2, builder);
    }

    public void init(Context context) {
        mainActive = context;
        NotificationUtil.clearAllNotifyMsg(getContext());
        setStyleBasic();
    }
}
