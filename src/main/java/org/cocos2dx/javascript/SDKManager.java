/*
 * Each event method builds one JS call as a string and queues it with runOnGLThread on the
 * activity stored by init, so init must run before any event or device call. The device getters
 * read system services through that same activity and turn every null they meet into an empty
 * string, so callers never receive null.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import java.util.Map;

/**
 * Hands analytics, revenue and splash events to the game's JS on the GL thread, and reads the
 * device values the ad reports carry.
 */
public class SDKManager {
    private static AppActivity activity;

    public static void init(AppActivity appActivity) {
        activity = appActivity;
    }

    /** The map as a JS object literal, read now: callers may change the map afterwards. */
    private static String toJs(Map<String, Object> map) {
        // JSONObject escapes the keys and values, and a null map becomes the bare literal null, as
        // in jsCallbackSplashResult(false, null).
        return map == null ? "null" : new JSONObject(map).toString();
    }

    /**
     * The statement is fully built before it is posted, so only the evaluation waits for the GL
     * thread, where the engine's JS runs.
     */
    private static void evalOnGLThread(final String statement) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(statement);
            }
        });
    }

    public static void TAADEvent(Map<String, Object> event) {
        evalOnGLThread("jsCallbackTAADEvent(" + toJs(event) + ")");
    }

    public static void analyticsTrack(String eventName, Map<String, Object> event) {
        // quote adds the surrounding double quotes and escapes, so Topon_ilrd is passed as
        // "Topon_ilrd".
        evalOnGLThread("jsCallbackAnalyticsTrack(" + JSONObject.quote(eventName) + ", " + toJs(event) + ")");
    }

    /** event is null when no splash ad was shown. */
    public static void setSplashResult(boolean success, Map<String, Object> event) {
        // The boolean is written as the JS literal true or false.
        evalOnGLThread("jsCallbackSplashResult(" + success + ", " + toJs(event) + ")");
    }

    public static void startHotUpdate() {
        evalOnGLThread("jsCallbackStartHotUpdate()");
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network or a disconnected one gives "", otherwise the type name, such as WIFI.
        return info == null || !info.isConnected() ? "" : orEmpty(info.getTypeName());
    }

    public static String getIMEI() {
        try {
            TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            return orEmpty(manager.getDeviceId());
        } catch (SecurityException withheld) {
            return "";
        }
    }

    public static String getMAC() {
        WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        return info == null ? "" : orEmpty(info.getMacAddress());
    }

    public static String getUserAgent() {
        return orEmpty(WebSettings.getDefaultUserAgent(activity));
    }

    public static String getDeviceID() {
        return orEmpty(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
