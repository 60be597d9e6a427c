package org.cocos2dx.javascript.localPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Each test method gets its own instance and so a newly launched host.
     */
    private final GameHost host = new GameHost();
    private Context context;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void launch() throws Exception {
        host.launch();
        context = host.app.get();
        alarms = shadowOf(context.getSystemService(AlarmManager.class));
        notifications = context.getSystemService(NotificationManager.class);
    }

    /**
     * The content, param and notification id all derive from type and title, so type 8 with title
     * Water gives the content Water content and the param p8. The varargs times are added after
     * firstTime.
     */
    private static NotifyObject notice(int type, String title, long firstTime, Long... times) {
        NotifyObject notice = new NotifyObject();
        notice.type = type;
        notice.title = title;
        notice.content = title + " content";
        notice.param = "p" + type;
        notice.firstTime = firstTime;
        notice.times.addAll(Arrays.asList(times));
        notice.activityClass = AppActivity.class;
        return notice;
    }

    private int maxAlarmId() {
        // Mode 0 is MODE_PRIVATE. The value reads as 0 both when nothing has been stored yet and
        // after clearAllNotifyMsg.
        return context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", 0).getInt("KEY_MAX_ALARM_ID", 0);
    }

    @Test
    public void alarmsAreSetFiredAsNotificationsAndCleared() {
        long now = System.currentTimeMillis();
        Map<Integer, NotifyObject> notices = new LinkedHashMap<>();
        // Harvest carries three extra times, one of them 0L, next to its firstTime of now.
        notices.put(1, notice(7, "Harvest", now, now + 60_000, 0L, now + 120_000));
        notices.put(2, notice(8, "Water", now + 30_000));
        NotificationUtil.notifyByAlarm(context, notices);

        int max = maxAlarmId();
        Set<Integer> ids = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm is identified by the request code of its PendingIntent.
            ids.add(shadowOf(alarm.operation).getRequestCode());
        }
        // Three alarms are expected across the two notices, with request codes max-2, max-1 and
        // max. The ids are therefore handed out consecutively, and the stored maximum is the last
        // one used.
        assertEquals(new HashSet<>(Arrays.asList(max - 2, max - 1, max)), ids);

        alarms.fireAlarm(alarms.peekNextScheduledAlarm()); // the earliest: Water, at +30 s
        // Idles the main looper so that work queued by the fired alarm runs before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is looked up by 8, the notice's type, not by its map key 2, so the type
        // serves as the notification id.
        Notification shown = shadowOf(notifications).getNotification(8);
        assertEquals("Water", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Water content", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("p8", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("param"));

        alarms.fireAlarm(alarms.peekNextScheduledAlarm()); // then Harvest, at +60 s: its own tap
        shadowOf(Looper.getMainLooper()).idle();
        shown = shadowOf(notifications).getNotification(7);
        assertEquals("Harvest", shown.extras.getString(Notification.EXTRA_TITLE));
        // Harvest's tap carries p7 and not Water's p8, so each notification keeps its own content
        // intent.
        assertEquals("p7", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("param"));

        NotifyObject water = notice(8, "Water", now + 90_000); // Water again, with a new param
        water.param = "q8";
        // Map key 1 is reused here, although it held Harvest before; the notification id still
        // follows type 8.
        NotificationUtil.notifyByAlarm(context, Collections.singletonMap(1, water));
        // peekNextScheduledAlarm returns the earliest pending alarm, and the assertions below
        // expect it to be this Water notice at +90 s.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        shown = shadowOf(notifications).getNotification(8);
        // Notification 8 now taps through with q8, so rescheduling the same type replaces the
        // param it had before.
        assertEquals("q8", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("param"));

        NotificationUtil.clearAllNotifyMsg(context);
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, notifications.getActiveNotifications().length);
        // Clearing also resets the stored alarm-id counter to zero, besides cancelling alarms and
        // notifications.
        assertEquals(0, maxAlarmId());
    }

    @Test
    public void aNullEntryEndsTheLoop() {
        long later = System.currentTimeMillis() + 60_000;
        Map<Integer, NotifyObject> notices = new LinkedHashMap<>();
        notices.put(1, notice(1, "First", later));
        // LinkedHashMap keeps insertion order, so Third comes after the null entry.
        notices.put(2, null);
        notices.put(3, notice(3, "Third", later));
        NotificationUtil.notifyByAlarm(context, notices);
        // Only First is scheduled, so the null entry ends the loop instead of being skipped.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void jpushLocalNotificationsPostAfterTheirDelayAndCancel() throws Exception {
        PushManager.addNotification("5", "Hello", "Come_back");
        // idleFor advances the Robolectric clock and runs handler messages whose time has come;
        // with a delay of "5", nothing is posted at 4 s and the notification appears by 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, notifications.getActiveNotifications().length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("Hello", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come_back", shown.extras.getString(Notification.EXTRA_TEXT));

        PushManager.addNotification("5", "Later", "Pending");
        // Cancelling before the delay elapses drops the pending Later notice and removes Hello,
        // which is already showing, so no notification is active after 10 more seconds.
        PushManager.cancelLocalNotification();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, notifications.getActiveNotifications().length);
        assertNull(shadowOf(notifications).getNotification("Later", 0));
    }
}
