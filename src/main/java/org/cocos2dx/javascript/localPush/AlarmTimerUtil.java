/*
 * Both calls rebuild the same broadcast intent aimed at AlarmReceiver, keyed by action and id.
 * Because the two intents match, cancel finds the alarm that set registered.
 */
package org.cocos2dx.javascript.localPush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/** Sets and cancels the alarms whose broadcasts AlarmReceiver turns into notifications. */
public class AlarmTimerUtil {
    private static PendingIntent alarmIntent(Context context, String action, int id, Map<String, Serializable> extras) {
        Intent intent = new Intent(action).setClass(context, AlarmReceiver.class);
        if (extras != null) {
            for (Map.Entry<String, Serializable> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // Extras do not count when intents are matched, so the same action and id reuse one
        // PendingIntent, and FLAG_UPDATE_CURRENT swaps in the newest extras.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void setAlarmTimer(Context context, int id, long time, String action, Map<String, Serializable> extras) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads time as wall-clock milliseconds since the epoch and wakes the device
        // when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, alarmIntent(context, action, id, extras));
    }

    public static void cancelAlarmTimer(Context context, String action, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context, action, id, null));
    }
}
