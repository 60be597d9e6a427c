/*
 * Stand-in for JPush's local notifications (JPush is not served by any registry): a local
 * notification is posted through NotificationManager at its broadcast time, with the icon and flags
 * of the builder its builder id names (the app's icon when none is set).
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Posts each local notification from a main-looper Handler at its broadcast time, so it appears
 * only as that looper's clock advances, and a past time posts at once. Clearing drops the pending
 * posts and cancels every id shown since the last clear.
 */
public class JPushInterface {
    private static final String CHANNEL_ID = "jpush_local";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<Integer, BasicPushNotificationBuilder> BUILDERS = new HashMap<>();
    private static final Set<Integer> SHOWN = new HashSet<>();

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        BUILDERS.put(builderId, builder);
    }

    public static void addLocalNotification(final Context context, final JPushLocalNotification ln) {
        long delay = Math.max(0, ln.getBroadcastTime() - System.currentTimeMillis());
        HANDLER.postAtTime(() -> show(context, ln), SystemClock.uptimeMillis() + delay);
    }

    public static void clearLocalNotifications(Context context) {
        HANDLER.removeCallbacksAndMessages(null);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id : SHOWN) {
            manager.cancel(id);
        }
        SHOWN.clear();
    }

    private static void show(Context context, JPushLocalNotification ln) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        BasicPushNotificationBuilder style = BUILDERS.get((int) ln.getBuilderId());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "JPush",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(ln.getTitle()).setContentText(ln.getContent())
                .setSmallIcon(style != null ? style.statusBarDrawable : context.getApplicationInfo().icon);
        Notification notification = builder.build();
        if (style != null) {
            notification.flags |= style.notificationFlags;
            notification.defaults = style.notificationDefaults;
        }
        int id = (int) ln.getNotificationId();
        manager.notify(id, notification);
        SHOWN.add(id);
    }
}
