/*
 * Only the TIMER_ACTION broadcast is handled: it decodes the NotifyObject carried as text in
 * KEY_NOTIFY and hands it to NotificationUtil.
 */
package org.cocos2dx.javascript.localPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Receives the TIMER_ACTION alarms that NotificationUtil sets and posts their notification. */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"TIMER_ACTION".equals(intent.getAction())) {
            return;
        }
        try {
            NotificationUtil.notifyByAlarmByReceiver(context, NotifyObject.from(intent.getStringExtra("KEY_NOTIFY")));
        } catch (Exception e) {
            Log.d("AlarmReceiver", "unreadable alarm", e);
        }
    }
}
