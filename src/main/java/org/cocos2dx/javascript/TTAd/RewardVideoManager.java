/*
 * Connects ad instances to the Cocos JavaScript layer. init creates two rewarded-video instances
 * (keys 1 and 4 in AD_MAP) and two interstitial instances (keys 2 and 3 in INT_AD_MAP), each with
 * a listener that turns its events into calls of named jsCallback functions. The script-facing
 * static methods look up an instance by key and load or show it inside a runOnUiThread runnable,
 * and each evalString call is queued through runOnGLThread so script code runs on the GL thread.
 * Static state ties these steps together: mainActive must be set by init before any load or play
 * call, the show methods store a location that the start callbacks later attach to tracking data,
 * and NEED_SPLASH is cleared when a show is issued and set back to true on close or play failure.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;
import android.util.Log;

import com.anythink.b.b.a_2;
import com.anythink.b.b.c;
import com.anythink.core.b.m;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideoManager {
    /**
     * Rewarded instances keyed by placement type: key 1 drives the jsCallbackAd* functions and key
     * 4 the jsCallbackServerAd* ones. The map is concurrent because it is filled by init and read
     * from UI-thread runnables.
     */
    private static final Map<Integer, a_2> AD_MAP = new ConcurrentHashMap<>();
    /**
     * Interstitial instances keyed by ad type: 2 routes to jsCallbackFullAd* functions and 3 to
     * jsCallbackFullImageAd*.
     */
    private static final Map<Integer, com.anythink.a.b.a_2> INT_AD_MAP = new ConcurrentHashMap<>();


    /**
     * Returns whatever init last stored, or null if init has not run.
     */
    public static Context getContext() {
        return mainActiveContext;
    }

    private static AppActivity mainActive;
    private static Context mainActiveContext;
    private static RewardVideoManager mInstance;


    /**
     * Lazily created, and every field of the class is static, so the instance serves only as the
     * receiver for init.
     */
    public static RewardVideoManager getInstance() {
        if (mInstance == null) {
            mInstance = new RewardVideoManager();
        }

        return mInstance;

    }

    /**
     * Must run before any static load or play method, because those methods dereference
     * mainActive. The context and activity are overwritten on every call, but the four ads are
     * created only on the first call, when AD_MAP is empty. Later calls keep the existing
     * instances, whose listeners read the static mainActive when an event arrives and so post to
     * the most recently stored activity.
     */
    public void init(Context context, AppActivity activity) {
        mainActiveContext = context;
        mainActive = activity;
        if (AD_MAP.size() > 0) return;

        AD_MAP.put(1, initATReward(activity, "b5f2d313285f64", 1));
        AD_MAP.put(4, initATReward(activity, "b60a389ac2b153", 4));

        if (INT_AD_MAP.size() > 0) return;

        INT_AD_MAP.put(2,initIntAD(activity, "b60a389adef908",2));
        INT_AD_MAP.put(3,initIntAD(activity, "b60a389b0a525f",3));


    }

    private static final String TAG = "RewardVideoManager";
    private static int errorCode = 0;
    //判断是否需要请求新的开屏广告
    public static boolean NEED_SPLASH = true;

    public static boolean CAN_REPORT_ECPM = true;

    /**
     * One-way switch: within this class the flag is only ever set to false, never back to true.
     */
    public static void banReportECPM(){
        CAN_REPORT_ECPM = false;
    }

    /**
     * Written by showRewardVideoAd before the show is posted and read in the rewarded start
     * callback. The default 0, or any negative value, leaves rv_location out of the tracking map.
     * For example, playVideoAd(3) makes the next start callback add rv_location=3, and the value
     * persists until the next show.
     */
    public static  int curRVLocation = 0;
    //插屏视频打点
    public static int curVideoInterLocation = 0;
    //插屏图片打点
    public static int curImageInterLocation = 0;

    /**
     * Renders revenue as plain decimal text with no grouping and up to 20 fraction digits, so
     * small values avoid the exponent form of Double.toString. For example, 1.0E-5 becomes
     * 0.00001, and 1234567.5 stays 1234567.5 instead of gaining separators.
     */
    private static String formatDouble(double d) {
        NumberFormat nf = NumberFormat.getInstance(Locale.CHINA);
        // 保留小数点后20位
        nf.setMaximumFractionDigits(20);
        // 如果不需要显示",",可以设置setGroupingUsed为false
        nf.setGroupingUsed(false);
        // 把Double类型的数据转化为String
        return nf.format(d);
    }

    private static String escapeJs(String s) {
        String value = String.valueOf(s);
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (ch < 0x20 || ch == '\u2028' || ch == '\u2029' || ch == '<' || ch == '>') {
                        sb.append(String.format(Locale.US, "\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Copies the ad info getters into a new mutable map, keyed by the field names sent to
     * SDKManager. The name and group-name fields are fixed to empty strings, and both revenue keys
     * hold the same formatDouble(f()) text. A fresh HashMap is built per event because callers add
     * a location key to the returned map.
     */
    private static Map<String, Object> getThingBuild(com.anythink.core.b.a_2 adInfo){
        Map<String, Object> thingBuidl = new HashMap<>();
        thingBuidl.put("adunit_id", adInfo.h());
        thingBuidl.put("adunit_name",  "");
        thingBuidl.put("adunit_format", adInfo.i());
        thingBuidl.put("currency", adInfo.g());
        thingBuidl.put("publisher_revenue", formatDouble(adInfo.f()));
        thingBuidl.put("af_revenue", formatDouble(adInfo.f()));
        thingBuidl.put("network_name", adInfo.a());
        thingBuidl.put("network_placement_id", adInfo.k());
        thingBuidl.put("adgroup_name", "");
        thingBuidl.put("adgroup_type", "");
        thingBuidl.put("adgroup_priority", adInfo.c());
        thingBuidl.put("precision", adInfo.j());
        thingBuidl.put("adgroup_id", adInfo.b());
        thingBuidl.put("id", adInfo.e());
        thingBuidl.put("segment_id", adInfo.l());
        return thingBuidl;
    }

    /**
     * Creates one rewarded instance and attaches a listener in which each callback picks its
     * JavaScript function by placementType: 1 selects jsCallbackAd*, and any other value selects
     * jsCallbackServerAd*. The listener captures placementType but not the activity argument,
     * since it posts through the static mainActive.
     */
    private static a_2 initATReward(final AppActivity activity, String rvPlacementId, final int placementType) {
        a_2 mRewardVideoAd = new a_2(activity, rvPlacementId);
        mRewardVideoAd.a(new c() {
            @Override
            public void a() {
                Log.d(TAG, "onRewardedVideoAdLoaded");
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(placementType == 1){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdLoadFinish()");
                        }else{
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackServerAdLoadFinish()");
                        }
                    }
                });
            }

            @Override
            public void a(m error) {
                Log.d(TAG, "onRewardedVideoAdFailed error:" + error.d());
                // The message is read on the callback thread and captured as a final local so the
                // GL-thread runnable can use it.
                final String msg = error.a();
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(placementType == 1){
                            // escapeJs stops quotes or newlines in the message from ending the JS
                            // string literal early.
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdLoadError('" + escapeJs(msg) +"')");
                        }else{
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackServerAdLoadError('"  +escapeJs(msg)+ "')");
                        }
                    }
                });
            }

            @Override
            public void b(com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayEnd");
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(placementType == 1){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidSucceed()");
                        }else{
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackServerAdDidSucceed()");
                        }
                    }
                });
            }

            @Override
            public void a(m error, com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed error:" + error.d());
                // Restores NEED_SPLASH, which showRewardVideoAd cleared when it issued the show.
                NEED_SPLASH = true;
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(placementType == 1){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidError()");
                        }else{
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackServerAdDidError()");
                        }
                    }
                });
            }



            @Override
            public void c(com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onRewardedVideoAdClosed ");
                // Only the Server branch forwards this custom data, escaped, to JavaScript;
                // placement type 1 calls jsCallbackAdDidClose with no argument.
                final String customData = adInfo.m();

                Log.d(TAG, "onRewardedVideoAdClosed customData = "+customData);

                NEED_SPLASH = true;
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(placementType == 1){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidClose()");
                        }else{
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackServerAdDidClose('" + escapeJs(customData)+ "')");
                        }
                    }
                });
            }

            @Override
            public void a(final com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayStart af_revenue = " + adInfo.f());

                // analyticsTrack is called with the map before rv_location is added. TAADEvent
                // then receives the same map, which carries the location only when curRVLocation
                // is positive.
                Map<String, Object> thingBuild = getThingBuild(adInfo);
                SDKManager.analyticsTrack("Topon_ilrd",thingBuild);
                if (curRVLocation > 0){
                    thingBuild.put("rv_location",curRVLocation);
                }
                SDKManager.TAADEvent(thingBuild);

                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(placementType == 1){
                            // The revenue is concatenated as a raw double, so it goes through
                            // Double.toString rather than formatDouble. A revenue of 1.0E-5
                            // therefore reaches JavaScript as '1.0E-5', while the tracking map
                            // holds 0.00001.
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidStart('" + adInfo.f() +"')");
                        }else{
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackServerAdDidStart('" + adInfo.f() +"')");
                        }
                    }
                });

            }

            @Override
            public void d(com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked");
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(placementType == 1) {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdBarClick()");
                        }else {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackServerAdBarClick()");
                        }
                    }
                });
            }

            @Override
            public void e(com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onReward af_revenue" + adInfo.f());
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(placementType == 1){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdRewardVerify()");
                        }else{
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackServerAdRewardVerify()");
                        }
                    }
                });
            }

        });

        return mRewardVideoAd;

    }

    /**
     * Follows the same pattern for interstitials: adType 2 selects jsCallbackFullAd* and 3 selects
     * jsCallbackFullImageAd*. Every script call sits in an if/else-if on these two values, so any
     * other adType produces no JavaScript call.
     */
    private static  com.anythink.a.b.a_2 initIntAD(final AppActivity activity,String placementId,final int adType){
        com.anythink.a.b.a_2 mIntAd = new com.anythink.a.b.a_2(activity,placementId);


        mIntAd.a(new com.anythink.a.b.c() {

            @Override
            public void a() {
                Log.d(TAG, "onInterstitialAdLoaded");
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(adType == 2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdLoadFinish()");
                        }else if(adType == 3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdLoadFinish()");
                        }
                    }
                });
            }

            @Override
            public void a(com.anythink.core.b.a_2 adInfo) {

                Map<String, Object> thingBuild = getThingBuild(adInfo);
                SDKManager.analyticsTrack("Topon_ilrd",thingBuild);

                // Each type adds its own location key, video_Location for 2 and Int_Location for
                // 3, only when the stored location is positive. As with rewarded ads,
                // analyticsTrack has already been called before the key is put.
                if (adType == 2 && curVideoInterLocation > 0){
                    thingBuild.put("video_Location",curVideoInterLocation);
                }else if (adType == 3&& curImageInterLocation > 0){
                    thingBuild.put("Int_Location",curImageInterLocation);
                }


                SDKManager.TAADEvent(thingBuild);

                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(adType == 2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdStart()");
                        }else if(adType == 3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdStart()");
                        }
                    }
                });

            }

            @Override
            public void a(m error) {
                Log.d(TAG, "onInterstitialAdLoadFail error:" + error.d());
                final String msg = error.a();
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(adType == 2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdLoadError('" + escapeJs(msg) +"')");
                        }else if(adType == 3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdLoadError('"  +escapeJs(msg)+ "')");
                        }

                    }
                });
            }

            @Override
            public void b(com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onInterstitialAdVideoEnd");
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(adType == 2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdFinish()");
                        }else if(adType == 3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdFinish()");
                        }
                    }
                });
            }

            @Override
            public void b(m error) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed error:" + error.d());
                // Restores NEED_SPLASH after a failed play, just as the close callback below does.
                NEED_SPLASH = true;
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(adType == 2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdError()");
                        }else if(adType == 3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdError()");
                        }
                    }
                });
            }

            @Override
            public void c(com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onInterstitialAdClose ");
                NEED_SPLASH = true;
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(adType == 2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdClose()");
                        }else if (adType == 3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdClose()");
                        }

                    }
                });
            }

            @Override
            public void d(com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onInterstitialAdClicked");
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(adType == 2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdClick()");
                        }else if (adType == 3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdClick()");
                        }
                    }
                });
            }

            @Override
            public void e(com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onInterstitialAdShow");

                // Only adType 3 acts on this callback: it builds the tracking map with
                // Int_Location and posts jsCallbackFullImageAdStart, the same work a(adInfo) does
                // for that type. For adType 2 this callback does nothing.
                if (adType ==3){
                    Map<String, Object> thingBuild = getThingBuild(adInfo);
                    SDKManager.analyticsTrack("Topon_ilrd",thingBuild);
                    if (curImageInterLocation > 0){
                        thingBuild.put("Int_Location",curImageInterLocation);
                    }
                    SDKManager.TAADEvent(thingBuild);
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdStart()");
                        }
                    });
                }

            }
        });

        return mIntAd;
    }

    public static void loadAd() {
        Log.d(TAG, "===== loadAd =====");
        // Placement 1 attaches no extra info, so the user id and custom data are passed as empty
        // strings.
        loadRewardAd(1,"","");
    }

    public static void loadFullAd(){
        Log.d(TAG, "loadFullAd");
        loadInterAd();
    }

    public static void  loadImageFullAd(){
        Log.d(TAG,"loadFullImageAd");
        loadInterImageAd();
    }

    /**
     * The SDK call runs on the UI thread. If key 2 is missing, the method only logs, and no
     * JavaScript callback is queued.
     */
    private static void loadInterAd() {
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.anythink.a.b.a_2  mIntAd = INT_AD_MAP.get(2);
                if (mIntAd == null) {
                    Log.d(TAG, "loadFullAd no instance");
                    return;
                }
                mIntAd.a();
            }
        });
    }

    /**
     * Same as loadInterAd, but for key 3.
     */
    private static void loadInterImageAd() {
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.anythink.a.b.a_2  mIntAd = INT_AD_MAP.get(3);
                if (mIntAd == null) {
                    Log.d(TAG, "loadFullImageAd no instance");
                    return;
                }
                mIntAd.a();
            }
        });
    }

    /**
     * placementType 1 selects key 1, and any other value selects key 4; callers here pass only 1
     * or 4. Only type 4 attaches extra info before a(): user_id, plus user_custom_data built from
     * customData, five # signs and a random UUID. For example, loadServerAd("u1", "g7") sends
     * user_id u1 and g7#####<uuid>, with a new UUID on each load.
     */
    private static void loadRewardAd(final int placementType,final String userId,final String customData) {
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a_2 mRewardVideoAd = null;
                if(placementType == 1){
                    mRewardVideoAd = AD_MAP.get(1);
                }else{
                 mRewardVideoAd = AD_MAP.get(4);
                }
                if (mRewardVideoAd == null) {
                    Log.d(TAG, "===== loadAd ======");
                    return;
                }
                if (placementType == 4){
                    Map<String, Object> extraInfo = new HashMap<>();
                    extraInfo.put("user_id",userId);
                    extraInfo.put("user_custom_data",customData + "#####" + UUID.randomUUID());
                    mRewardVideoAd.a(extraInfo);
                }
                mRewardVideoAd.a();
            }
        });
    }

    //载入SSV激励视频
    public static void loadServerAd(String userId,String gameId) {
        Log.d(TAG, "===== loadServerAd =====" + userId + " gameId : " + gameId);

        // gameId becomes the custom data that loadRewardAd prefixes to the UUID.
        loadRewardAd(4, userId,gameId);

    }

    //播放普通全屏视频
    public static void playFullVideoAd(int location){

        // The location is stored before posting so that the start callback, which runs later, can
        // attach it as video_Location. If the instance is missing or its b() returns false,
        // jsCallbackFullAdError is queued instead of showing. Otherwise a(mainActive) is called
        // and NEED_SPLASH is cleared.
        curVideoInterLocation = location;

        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.anythink.a.b.a_2  mIntAd = INT_AD_MAP.get(2);
                if (mIntAd == null || !mIntAd.b()) {
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdError()");
                        }
                    });
                }else{
                    mIntAd.a(mainActive);
                    NEED_SPLASH = false;
                }
            }
        });
    }

    //全屏图片
    public static void playFullImageAd(int location){
        // Same flow as playFullVideoAd for key 3, with Int_Location and the
        // jsCallbackFullImageAdError failure call.
        curImageInterLocation = location;
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.anythink.a.b.a_2  mIntAd = INT_AD_MAP.get(3);
                if (mIntAd == null || !mIntAd.b()) {
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdError()");
                        }
                    });
                }else{
                    mIntAd.a(mainActive);
                    NEED_SPLASH = false;
                }
            }
        });
    }



    //展示激励视频广告
    public static void playVideoAd(int location) {
        Log.d(TAG, "===== playVideoAd =====" + location);
        showRewardVideoAd(1,location);
    }

    //展示SSV激励视频广告
    public static void playVideoServerAd(int location) {
        Log.d(TAG, "===== playVideoServerAd =====" + location);
        showRewardVideoAd(4,location);
    }

    //展示激励视频广告
    public static void showRewardVideoAd(final int placementType,int location) {


        Log.d(TAG, "===== showRewardVideoAd =====" + location + " placementType :" + placementType);
        // Stored before posting so the start callback for a later event reads this location. A
        // second show issued before that callback overwrites it.
        curRVLocation = location;

        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a_2 mRewardVideoAd ;
                if(placementType == 1){
                    mRewardVideoAd = AD_MAP.get(1);
                }else{
                    mRewardVideoAd = AD_MAP.get(4);
                }

                // A missing instance or a false b() reports failure through the same DidError
                // functions that the listener uses for play failures. NEED_SPLASH is left
                // unchanged on this path.
                if (mRewardVideoAd == null || !mRewardVideoAd.b()) {
                    Log.d(TAG, mRewardVideoAd == null ? "mRewardVideoAd is null!" : "mRewardVideoAd is not ready!");
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            if(placementType == 1){
                                Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidError()");
                            }else{
                                Cocos2dxJavascriptJavaBridge.evalString("jsCallbackServerAdDidError()");
                            }
                        }
                    });
                } else {
                    mRewardVideoAd.a(mainActive);
                    // Cleared only after a(mainActive) is called; the close and play-failure
                    // callbacks set it back to true.
                    NEED_SPLASH = false;
                }
            }
        });


    }

}
