/*
 * Runs the ad flow for one placement at a time through static state shared by all its methods.
 * initXiaoMan stores the host activity and creates one ad object whose listener turns each
 * callback into a named jsCallbackXiaoMan call in the game's script engine and, for some
 * callbacks, a log type sent to the web page through jsInterface. showXiaoManAd fetches a domain
 * over HTTP, opens XiaoManActivity on a URL built from it and posts report logs; the page then
 * drives loadRewardAd and playVideoAd through XiaoManJsInterface. initXiaoMan must run first,
 * since the load, play and page-opening paths use appActivity and mRewardVideoAd.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Intent;
import android.util.Log;

import com.anythink.b.b.a_2;
import com.anythink.b.b.c;
import com.anythink.core.b.m;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaoManManager {
    private static final String TAG = "XiaoManManager";

    // 上报类型：0请求数据，1曝光，2点击
    private static final int REPORT_REQUEST = 0;
    private static final int REPORT_EXPOSURE = 1;
    private static final int REPORT_CLICK = 2;

    // 5广告展示
    private static final int LOG_TYPE_EXPOSURE_SUCCESS = 5;
    // 6点击关闭
    private static final int LOG_TYPE_CLICK_CLOSE = 6;
    // 7广告被点击
    private static final int LOG_TYPE_AD_CLICK = 7;

    // 8广告被跳过
    private static final int LOG_TYPE_AD_SKIP = 8;

    /**
     * Sent to the page when playVideoAd finds that b() returns false.
     */
    private static final int LOG_TYPE_AD_PLAY_FAIL = 11;

    /**
     * Sent to the page right before log type 5, from the listener's a(adInfo) callback.
     */
    private static final int LOG_TYPE_LOAD_SUCCESS = 12;

    /**
     * Set by showXiaoManAd and put into every listener callback's script call, so each event
     * carries the most recently shown placement; until showXiaoManAd runs it is null and the
     * script receives the text 'null'.
     */
    public static String curPlaceId;
    public static String curUserId;

    /**
     * Created once in initATReward and reused for every load and play.
     */
    private static a_2 mRewardVideoAd;
    private static AppActivity appActivity;
    private static XiaoManActivity xmActivity;

    /**
     * Set when the web activity creates its interface; several listener callbacks and playVideoAd
     * call it, so they rely on the page having been opened.
     */
    private static XiaoManJsInterface jsInterface;


    /**
     * Same formatting as SplashManager's copy: at most 20 fraction digits, no grouping, period as
     * decimal mark.
     */
    private static String formatDouble(double d) {
        NumberFormat nf = NumberFormat.getInstance(Locale.CHINA);
        nf.setMaximumFractionDigits(20);
        nf.setGroupingUsed(false);
        return nf.format(d);
    }

    /**
     * Unlike SplashManager's version there is no null check, so a null adInfo throws a
     * NullPointerException; empty strings fill the name and type keys, and both revenue keys hold
     * the same formatted value.
     */
    private static Map<String, Object> getThingBuild(com.anythink.core.b.a_2 adInfo) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("adunit_id", adInfo.h());
        valueMap.put("adunit_name", "");
        valueMap.put("adunit_format", adInfo.i());
        valueMap.put("currency", adInfo.g());
        valueMap.put("publisher_revenue", formatDouble(adInfo.f()));
        valueMap.put("af_revenue", formatDouble(adInfo.f()));
        valueMap.put("network_name", adInfo.a());
        valueMap.put("network_placement_id", adInfo.k());
        valueMap.put("adgroup_name", "");
        valueMap.put("adgroup_type", "");
        valueMap.put("adgroup_priority", adInfo.c());
        valueMap.put("precision", adInfo.j());
        valueMap.put("adgroup_id", adInfo.b());
        valueMap.put("id", adInfo.e());
        valueMap.put("segment_id", adInfo.l());
        return valueMap;
    }

    /**
     * The null check means repeated initXiaoMan calls keep the first ad object and listener,
     * although appActivity is replaced by the newest activity.
     */
    private static void initATReward() {
        if (null == mRewardVideoAd) {
            mRewardVideoAd = new a_2(appActivity, "YOUR_TOPON_PLACEMENT_ID");
            // Each callback queues its script call with runOnGLThread, so evalString runs on the
            // engine's thread rather than the thread that invoked the listener.
            mRewardVideoAd.a(new c() {

                @Override

                public void a() {
                    Log.d(TAG, "onRewardedVideoAdLoaded");
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackXiaoManLoadFinish('" + curPlaceId + "')");
                            Log.d(TAG, "ATRewardVideoListener>>>" + "onRewardedVideoAdLoaded");
                        }
                    });
                }

                @Override

                public void a(com.anythink.core.b.a_2 adInfo) {
                    Log.d(TAG, "onRewardedVideoAdPlayStart");

                    // analyticsTrack is called before Location is put into this same map object,
                    // which is then passed to TAADEvent.
                    Map<String, Object> valueMap = getThingBuild(adInfo);
                    SDKManager.analyticsTrack("Topon_ilrd", valueMap);

                    // Maps five placement ids to location values, e.g. "2883" gives 997 and adds
                    // Location=997; any other id leaves 0 and adds no key, while a null curPlaceId
                    // makes the string switch throw a NullPointerException.
                    int location = 0;
                    switch (curPlaceId) {
                        case "2881":
                            location = 999;
                            break;
                        case "2882":
                            location = 998;
                            break;
                        case "2883":
                            location = 997;
                            break;
                        case "2884":
                            location = 996;
                            break;
                        case "2885":
                            location = 995;
                            break;
                    }
                    if (location > 0) {
                        valueMap.put("Location", location);
                    }

                    SDKManager.TAADEvent(valueMap);
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackXiaoManDidStart('" + curPlaceId + "')");
                            Log.d(TAG, "ATRewardVideoListener>>>" + "onRewardedVideoAdPlayStart");
                            // Both calls post to the web activity's UI thread in order, so the
                            // page receives 12 before 5.
                            jsInterface.dealAdEvent(LOG_TYPE_LOAD_SUCCESS);
                            jsInterface.dealAdEvent(LOG_TYPE_EXPOSURE_SUCCESS);
                        }
                    });
                }

                @Override
                public void a(m adError) {
                    Log.d(TAG, "onRewardedVideoAdFailed" + "error:" + adError.d());
                    adError.a();
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackXiaoManLoadError('" + curPlaceId + "')");
                            Log.d(TAG, "ATRewardVideoListener>>>" + "onRewardedVideoAdFailed");
                        }
                    });
                }

                @Override

                public void a(m adError, com.anythink.core.b.a_2 adInfo) {
                    Log.d(TAG, "onRewardedVideoAdPlayFailed" + "error:" + adError.d());
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackXiaoManDidError('" + curPlaceId + "')");
                            Log.d(TAG, "ATRewardVideoListener>>>" + "onRewardedVideoAdPlayFailed");
                        }
                    });
                }

                @Override

                public void b(com.anythink.core.b.a_2 adInfo) {
                    Log.d(TAG, "onRewardedVideoAdPlayEnd");
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackXiaoManDidSucceed('" + curPlaceId + "')");
                            Log.d(TAG, "ATRewardVideoListener>>>" + "onRewardedVideoAdPlayEnd");
                        }
                    });
                }

                @Override

                public void c(com.anythink.core.b.a_2 adInfo) {
                    Log.d(TAG, "onRewardedVideoAdClosed" + " ");
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackXiaoManDidClose('" + curPlaceId + "')");
                            Log.d(TAG, "ATRewardVideoListener>>>" + "onRewardedVideoAdClosed");
                            // Starts the next load right after passing the close event to the
                            // script, then sends log type 6 to the page.
                            loadRewardAd();
                            jsInterface.dealAdEvent(LOG_TYPE_CLICK_CLOSE);
                        }
                    });
                }

                @Override

                public void d(com.anythink.core.b.a_2 adInfo) {
                    Log.d(TAG, "onRewardedVideoAdPlayClicked");
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackXiaoManBarClick('" + curPlaceId + "')");
                            Log.d(TAG, "ATRewardVideoListener>>>" + "onRewardedVideoAdPlayClicked");
                            jsInterface.dealAdEvent(LOG_TYPE_AD_CLICK);
                        }
                    });
                }

                @Override
                public void e(com.anythink.core.b.a_2 adInfo) {
                    Log.d(TAG, "onReward");
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackXiaoManRewardVerify('" + curPlaceId + "')");
                            Log.d(TAG, "ATRewardVideoListener>>>" + "onReward");
                        }
                    });
                }
            });

        }
    }

    /**
     * Called from XiaoManActivity.onCreate through the interface, replacing the previous activity
     * and interface each time the page is opened.
     */
    public static void setXiaoManActive(XiaoManActivity activity, XiaoManJsInterface jsInterface) {
        xmActivity = activity;
        XiaoManManager.jsInterface = jsInterface;
    }

    /**
     * Must run before loadRewardAd, playVideoAd or showXiaoManAd, because those read appActivity
     * or mRewardVideoAd.
     */
    public static void initXiaoMan(AppActivity activity) {
        appActivity = activity;
        initATReward();
    }

    /**
     * The b() check and the a() call run on the UI thread; when b() returns true the load-finish
     * event goes straight to the script and a() is not called again.
     */
    public static void loadRewardAd() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "loadRewardAd - " + mRewardVideoAd.b());
                if(mRewardVideoAd.b()){
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackXiaoManLoadFinish('" + curPlaceId + "')");
                        }
                    });
                }else {
                    mRewardVideoAd.a();
                }
            }
        });
    }

    /**
     * Unlike loadRewardAd, the check runs on the GL thread; when b() returns true the script first
     * gets the click event and then a(appActivity) is called, otherwise the page gets log type 11
     * and a new load starts.
     */
    public static void playVideoAd() {
        Log.d(TAG, "===== playVideoAd =====");
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAd.b()) {
                    Cocos2dxJavascriptJavaBridge.evalString("jsCallbackXiaoManClickBtn('" + curPlaceId + "')");
                    mRewardVideoAd.a(appActivity);
                } else {
                    Log.d(TAG, "playVideoAd not ready");
                    jsInterface.dealAdEvent(LOG_TYPE_AD_PLAY_FAIL);
                    loadRewardAd();
                }
            }
        });

    }

    /** The XiaoMan service's base URL; the system property "xiaoman.host" points it elsewhere. */
    private static String xiaoManHost() {
        return System.getProperty("xiaoman.host", "https://saas.hixiaoman.com");
    }

    /**
     * Values are inserted as given, without URL encoding; for domain D, placeId "p", userId "u"
     * and appVersion "v" the result is D +
     * "/activity/index?appKey=...&placeId=p&consumerId=u&apiVersion=102&appVersion=v".
     */
    private static void openXiaoManUrl(String domain, String placeId, String userId, String appVersion) {
        StringBuilder url = new StringBuilder();
        String key = "YOUR_XIAOMAN_APP_KEY";
        url.append(String.format("%s/activity/index?", domain));
        url.append(String.format("appKey=%s", key));
        url.append(String.format("&placeId=%s", placeId));
        url.append(String.format("&consumerId=%s", userId));
        url.append("&apiVersion=102");
        url.append(String.format("&appVersion=%s", appVersion));
        Log.d(TAG, "openXiaoManUrl: "+url.toString());
        Log.d(TAG, "aftWebView>>>init XiaoManManager" + url.toString());
        Intent intent = new Intent(appActivity, XiaoManActivity.class);
        intent.putExtra("url", url.toString());
        // The placement id also travels separately so the activity can give it to its interface as
        // the fallback request id.
        intent.putExtra("placeId", placeId);
        appActivity.startActivity(intent);
    }

    /**
     * Sets the shared placement and user first, so the reports and callbacks of this flow carry
     * them; the click report (type 2) goes out before the domain fetch, and the request report
     * (type 0) only after the web activity has been started.
     */
    private static void showXiaoManAd(String placeId, String userId, String appVersion) {
        curPlaceId = placeId;
        curUserId = userId;

        sendClickEvent(curPlaceId);

        StringBuilder url = new StringBuilder();
        String key = "YOUR_XIAOMAN_APP_KEY";
        url.append(xiaoManHost() + "/getDomain?");
        url.append(String.format("appKey=%s", key));
        Log.d(TAG, "getDomainUrl: "+url.toString());

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url.toString())
                .get()
                .build();

        // enqueue sends the request off the calling thread and runs these callbacks on OkHttp's
        // worker thread, so script calls are queued with runOnGLThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG,"Get xiaoman Domain failed:", e);
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("showXiaoManAdFail('" + curPlaceId + "')");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses reuse the failure path, e.g. status 500 becomes
                // IOException("HTTP 500") and the script gets showXiaoManAdFail.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // string() reads the whole body and closes it; the text is used as the domain
                // exactly as received.
                String domain = response.body().string();
                Log.d(TAG,"Get xiaoman Domain success: "+domain);
                openXiaoManUrl(domain, placeId, userId, appVersion);
                xiaoManReport(REPORT_REQUEST, curPlaceId);
            }
        });
    }

    /**
     * Builds the JSON log on the thread behind AppActivity.mUIHandler and sends it with an
     * asynchronous POST; a JSONException while building returns early and sends nothing.
     */
    private static void xiaoManReport(int logType, String placeId) {
        AppActivity.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("appKey", "YOUR_XIAOMAN_APP_KEY");
                    json.put("placeId", placeId);
                    json.put("ipAddress", "127.0.0.1");
                    json.put("userAgent", SDKManager.getUserAgent());
                    json.put("deviceId", SDKManager.getDeviceID());
                    json.put("appConsumer", SDKManager.getDeviceID());
                    json.put("osType", "android");
                    // logType is one of the REPORT_ constants: 0 request, 1 exposure, 2 click.
                    json.put("logsType", logType);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                OkHttpClient client = new OkHttpClient();
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
                Request request = new Request.Builder()
                        .url(xiaoManHost() + "/userLog/placeLog")
                        .post(body)
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG,"Get xiaoman Report failed:", e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is parsed only as a check and the result discarded; a parse
                        // failure is printed, and the success line is logged either way.
                        try {
                            new JSONObject(response.body().string());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG,"Get xiaoman Report success: logType: "+logType+", placeId: "+placeId);
                    }
                });
            }
        });
    }

    /**
     * Sends report type 2; showXiaoManAd calls it before fetching the domain.
     */
    private static void sendClickEvent(String placeId) {
        Log.d(TAG, "sendClickEvent>>>"+placeId);
        xiaoManReport(REPORT_CLICK, placeId);
    }

    /**
     * Sends report type 1 for the given placement.
     */
    private static void sendExposureEvent(String placeId) {
        Log.d(TAG, "sendExposureEvent>>>"+placeId);
        xiaoManReport(REPORT_EXPOSURE, placeId);
    }
}
