/*
 * Keeps one shared SplashManager that the host activity sets up with init, then launches
 * SplashActivity through initSplashAd and reports the outcome to SDKManager when closeSplashAd is
 * called. initSplashAd clears RewardVideoManager.NEED_SPLASH and closeSplashAd sets it again, so
 * the flag stays false from launch until close. The hot-update choice given to initSplashAd is
 * held in needGameHotUpdate until close. init must run before initSplashAd, because the launch
 * uses the activity that init stores.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.anythink.c.b.a_2;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKManager;

public class SplashManager {
    private static SplashManager mInstance=null;
    private static AppActivity mainActive;
    private static Context mainActiveContext;
    private static AppActivity activity;
    private View splashView;

    private a_2 splashAd;

    /**
     * Formats with up to 20 fraction digits and no grouping separators, so 1234.5 gives "1234.5"
     * rather than a grouped form; the fixed locale keeps the period as decimal mark whatever the
     * device locale is.
     */
    private static String formatDouble(double d) {
        NumberFormat nf = NumberFormat.getInstance(Locale.CHINA);
        nf.setMaximumFractionDigits(20);
        nf.setGroupingUsed(false);
        return nf.format(d);
    }

    /**
     * Creates the instance on first call and returns that same object on every later call.
     */
    public static SplashManager getInstance(){
        if(mInstance==null){
            mInstance=new SplashManager();
        }
        return mInstance;
    }

    /**
     * Returns null for a null adInfo, so closeSplashAd can report a result with no ad details;
     * otherwise it copies the accessor values into fixed keys, puts empty strings under the three
     * name and type keys, and puts the same formatted value under both revenue keys.
     */
    private static Map<String, Object> getThingBuild(com.anythink.core.b.a_2 adInfo) {
        Map<String, Object> valueMap = null;
        if (adInfo != null) {
            valueMap = new HashMap<>();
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
        }
        return valueMap;
    }

    /**
     * Restores NEED_SPLASH, then reports success and the built map (null when adInfo is null) to
     * SDKManager, and only then starts the hot update, and only if initSplashAd was given true.
     */
    public void closeSplashAd(boolean success ,com.anythink.core.b.a_2 adInfo){
        Log.i("SplashAd","SplashAd closeSplashAd");
        RewardVideoManager.NEED_SPLASH=true;
        SDKManager.setSplashResult(success,getThingBuild(adInfo));
        if(needGameHotUpdate) {
            SDKManager.startHotUpdate();
        }
    }

    public boolean needGameHotUpdate;
    public void init(Context context, AppActivity activity) {
        Log.d("SplashAd", "init SplashManager");
        mainActiveContext = context;
        mainActive=activity;
    }

    /**
     * Without a prior init, mainActive is null and building the Intent throws a
     * NullPointerException.
     */
    public void initSplashAd(boolean need) {
        RewardVideoManager.NEED_SPLASH=false;
        Log.d("SplashAd", "app activity initSplashAd");
        needGameHotUpdate=need;
        Intent i = new Intent(mainActive, SplashActivity.class);
        mainActive.startActivity(i);
    }

}
