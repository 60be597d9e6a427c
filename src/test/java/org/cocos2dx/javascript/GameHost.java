package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.app.Notification;
import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;
import android.webkit.WebView;

import com.flowers.battle.idle.plants.R;
import com.hixiaoman.standin.XiaoManService;

import org.cocos2dx.javascript.TTAd.XiaoManActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * The start command: the host's part of Android and of the game's JS, under Robolectric. It
 * launches AppActivity, then reads lines on stdin, each a call the game's JS makes through the
 * engine's reflection bridge ("RewardVideoManager.playVideoAd 3"), "page {json}" for the XiaoMan
 * page's android.showInterface, "home" to leave the game and come back, or an empty line. After
 * each line 4 s of the game's clock pass while it starts the activities the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameHost.PageShadow.class)
public class GameHost {
    private static final String[] PACKAGES = {"", "TTAd.", "localPush.", "wx."};

    /** Everything printed since this host was made (JS lines, logs, stand-in reports). */
    public final ByteArrayOutputStream seen = new ByteArrayOutputStream();
    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    public ActivityController<AppActivity> app;
    private final Set<Integer> notifications = new HashSet<>();

    /**
     * Prints what the app loads into a WebView, as the XiaoMan page would receive it; like a real
     * WebView, it refuses a load from any thread but the UI thread.
     */
    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
            }
            super.loadUrl(url);
            System.out.println("[page] " + url);
        }
    }

    /** The real console, so that each new host tees from it rather than from the last host. */
    private static final PrintStream CONSOLE = System.out;

    public GameHost() {
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                CONSOLE.write(b);
                seen.write(b);
            }
        }, true));
    }

    /** How many times the text was printed since this host was made. */
    public int count(String text) {
        return seen.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(GameHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        XiaoManService xiaoMan = new XiaoManService();
        System.setProperty("xiaoman.host", xiaoMan.baseUrl());
        installWeChat();
        launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.println("[host] > " + line);
            try {
                command(line.trim());
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        xiaoMan.stop();
    }

    /** A stand-in WeChat: package com.tencent.mm signed as the WeChat SDK checks. */
    public static void installWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Class<?> comm = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm");
        java.lang.reflect.Field signature = comm.getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    public void launch() throws Exception {
        app = Robolectric.buildActivity(AppActivity.class).setup();
        stack.push(app);
        pump();
    }

    public void command(String line) throws Exception {
        if (line.equals("home")) {
            top().pause().stop();
            top().restart().resume();
        } else if (line.startsWith("page ")) {
            // as a real WebView does, the page's calls run on the WebView's own JavaBridge thread
            Object android = shadowOf(webView()).getJavascriptInterface("android");
            Method showInterface = android.getClass().getMethod("showInterface", String.class);
            Thread bridge = new Thread(() -> {
                try {
                    showInterface.invoke(android, line.substring(5));
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace(System.out);
                }
            }, "JavaBridge");
            bridge.start();
            bridge.join();
        } else if (!line.isEmpty()) {
            call(line.split("\\s+"));
        }
        pump();
    }

    /** Calls "Class.method arg..." as the engine's bridge does: static, or on getInstance(). */
    private void call(String[] words) throws Exception {
        int dot = words[0].lastIndexOf('.');
        Class<?> type = null;
        for (String pkg : PACKAGES) {
            try {
                type = Class.forName("org.cocos2dx.javascript." + pkg + words[0].substring(0, dot));
                break;
            } catch (ClassNotFoundException tryNext) {
                // the next package
            }
        }
        if (type == null) {
            throw new ClassNotFoundException(words[0]);
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (Method method : type.getDeclaredMethods()) {
            if (!method.getName().equals(words[0].substring(dot + 1)) || method.getParameterCount() != args.length) {
                continue;
            }
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Class<?> p = method.getParameterTypes()[i];
                values[i] = p == int.class ? Integer.valueOf(args[i]) : p == boolean.class ? Boolean.valueOf(args[i])
                        : p == long.class ? (Object) Long.valueOf(args[i]) : args[i];
            }
            method.setAccessible(true);
            Object target = Modifier.isStatic(method.getModifiers()) ? null : type.getMethod("getInstance").invoke(null);
            Object result = method.invoke(target, values);
            if (method.getReturnType() != void.class) {
                System.out.println("[host] " + words[0] + " returned " + result);
            }
            return;
        }
        throw new NoSuchMethodException(words[0] + " with " + args.length + " arguments");
    }

    /** Lets 4 s of the game's clock pass in steps, starting and finishing activities on the way. */
    public void pump() throws Exception {
        for (int step = 0; step < 40; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent intent; (intent = shadowOf(app.get()).getNextStartedActivity()) != null; ) {
                start(intent);
            }
            if (top() != app && top().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                top().restart().resume();
            }
            printNotifications();
            Thread.sleep(20);
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.peek();
    }

    private void start(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.get().getPackageName())) {
            System.out.println("[host] sent to another app: " + intent + " " + intent.getExtras());
            return;
        }
        if (component.getClassName().equals(AppActivity.class.getName())) {
            // singleTask: the activities above the game close, and the game comes back
            if (top() == app) {
                app.newIntent(intent);
                return;
            }
            while (top() != app) {
                stack.pop().pause().stop().destroy();
            }
            app.restart().newIntent(intent).resume();
            return;
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        top().pause();
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, intent).setup();
        System.out.println("[host] opened " + type.getSimpleName());
        if (opened.get().isFinishing()) {
            // closed before it was shown: the one below was never stopped
            opened.pause().stop().destroy();
            top().resume();
        } else {
            top().stop();
            stack.push(opened);
        }
    }

    public WebView webView() {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() instanceof XiaoManActivity) {
                return controller.get().findViewById(R.id.xmWebView);
            }
        }
        return null;
    }

    /** Prints the notifications that appear and disappear. */
    private void printNotifications() {
        NotificationManager manager = app.get().getSystemService(NotificationManager.class);
        Set<Integer> now = new HashSet<>();
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            now.add(shown.getId());
            if (notifications.add(shown.getId())) {
                System.out.println("[host] notification " + shown.getId() + ": "
                        + shown.getNotification().extras.getString(Notification.EXTRA_TITLE) + " - "
                        + shown.getNotification().extras.getString(Notification.EXTRA_TEXT));
            }
        }
        for (Integer gone : notifications) {
            if (!now.contains(gone)) {
                System.out.println("[host] notification " + gone + " removed");
            }
        }
        notifications.retainAll(now);
    }
}
