/*
 * Connects the Cocos2d-x JavaScript layer to AnyThink native ads, keeping all state in static
 * fields shared across calls. initNativeAd must run first: it stores the context and activity,
 * finds the ad container and builds atNatives with a listener that reports load results to
 * JavaScript. loadNativeAd makes the container square on the UI thread and hands a size map to
 * atNatives before calling its a(). showNativeAd defers to realShowNativeAd on the UI thread,
 * which takes atNatives.b(), replaces any previous ad, wires listeners, renders into a new
 * ATNativeAdView and offsets the container, or reports failure to JavaScript.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.core.b.m;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.a_2;
import com.anythink.nativead.api.c;
import com.anythink.nativead.api.e;
import com.anythink.nativead.api.f;
import com.anythink.nativead.api.h;
import com.flowers.battle.idle.plants.R;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeAdManager {
    public static String TAG = "NativeAdManager";

    public static Context appContext = null;//上下文
    public static AppActivity appActivity = null;//app实体类
    public static FrameLayout adRootLayout;//信息流FrameLayout容器
    public static int maxAdHeight;//信息流广告的最大高度
    /**
     * The ad currently on screen; realShowNativeAd and hideNativeAd call its a() before dropping
     * or replacing it.
     */
    public static h mNativeAd;
    public static int adWidth;
    /**
     * Built once in initNativeAd; loadNativeAd and realShowNativeAd do nothing useful while it is
     * null.
     */
    public static a_2 atNatives;

    /**
     * double类型转换为String，避免科学计数法
     * @param d 参数值
     * @return String
     */
    private static String formatDouble(double d) {
        // NumberFormat never uses exponent notation, and twenty fraction digits keep small values
        // whole, so 1.5E-7 becomes "0.00000015"; Locale.CHINA gives '.' as the decimal mark.
        NumberFormat nf = NumberFormat.getInstance(Locale.CHINA);
        nf.setMaximumFractionDigits(20);
        // 不使用分组分隔符
        nf.setGroupingUsed(false);
        //返回结果
        return nf.format(d);
    }
    /**
     * Builds the impression event map; both revenue keys carry the same formatted f() value, and
     * the name and type keys are sent as empty strings.
     */
    private static Map<String, Object> getThingBuild(com.anythink.core.b.a_2 adInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("adunit_id", adInfo.h());
        map.put("adunit_name", "");
        map.put("adunit_format", adInfo.i());
        map.put("currency", adInfo.g());
        map.put("publisher_revenue", formatDouble(adInfo.f()));
        map.put("af_revenue", formatDouble(adInfo.f()));
        map.put("network_name", adInfo.a());
        map.put("network_placement_id", adInfo.k());
        map.put("adgroup_name", "");
        map.put("adgroup_type", "");
        map.put("adgroup_priority", adInfo.c());
        map.put("precision", adInfo.j());
        map.put("adgroup_id", adInfo.b());
        map.put("id", adInfo.e());

        map.put("segment_id", adInfo.l());
        return map;
    }
    public static void hideNativeAd() {
        // View changes are posted to the UI handler because they may be requested from the game
        // thread; adRootLayout must already be set by initNativeAd.
        AppActivity.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                adRootLayout.removeAllViews();
                if (mNativeAd != null) {
                    mNativeAd.a();
                }
            }
        });
    }
    public static void initNativeAd(Context context, AppActivity activity) {
        appContext = context;
        appActivity = activity;
        // AppActivity.nativeAdView must already hold a view with this id, or later calls fail on a
        // null container.
        adRootLayout = AppActivity.nativeAdView.findViewById(R.id.native_ad_container);

        atNatives = new a_2(context, "YOUR_NATIVE_PLACEMENT_ID", new f() {
            @Override
            public void a() {
                Log.i(TAG, "onNativeAdLoaded");
                // Each result is passed to evalString inside runOnGLThread, so the JavaScript
                // callback runs on the Cocos GL thread rather than the SDK callback thread.
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackNativeAdLoadFinish()");
                    }
                });
            }

            @Override
            public void a(final m adError) {
                Log.i(TAG, "onNativeAdLoadFail:" + adError.e());
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackNativeAdLoadError('" + adError.a() + "')");
                    }
                });
            }
        });
    }

    public static void loadNativeAd(final int width) {
        // Stored because realShowNativeAd later derives the bottom margin from this width.
        adWidth = width;
        Log.d(TAG, "loadNativeAd start");
        AppActivity.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Height is set equal to width, so the container is square; the cast requires the
                // container's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) adRootLayout.getLayoutParams(); //取广告容器当前的布局参数
                Params.width = adWidth;
                Params.height = adWidth;
                adRootLayout.setLayoutParams(Params);
            }
        });
        if(atNatives!=null){
            Map<String, Object> localMap = new HashMap<>();
            // Both requested dimensions use the width, matching the square container set above.
            localMap.put("key_width", width);
            localMap.put("key_height", width);
            localMap.put("tt_image_height", 0);
            localMap.put("gdtad_height", -2);
            // The map is handed over before the no-argument a() call that follows.
            atNatives.a(localMap);
            atNatives.a();
        }
    }

    public static void showNativeAd(final int width,final int height,final int location) {
        AppActivity.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                realShowNativeAd(width,height,location);
            }
        });
    }

    public static void realShowNativeAd(int width, int height, final int location) {
        Log.i(TAG, "showNativeAd        "+width+"        "+height);
        // Without initNativeAd this returns silently, and JavaScript gets neither a success nor a
        // fail callback.
        if (atNatives == null) {
            return;
        }
        // A null result from b() takes the else branch and calls jsCallbackNativeAdShowFail.
        final h nativeAd = atNatives.b();
        if (nativeAd != null) {
            // The previous ad gets a() and its views are cleared before the new one is stored, so
            // only one ad view stays in the container.
            if (mNativeAd != null) {
                mNativeAd.a();
                adRootLayout.removeAllViews();
            }
            maxAdHeight = 0;
            adRootLayout.setVisibility(View.VISIBLE);
            // 创建NativeAdView对象
            ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(appContext);
            mNativeAd = nativeAd;
            // 注册Native广告相关的监听器
            mNativeAd.a(new e() {
                @Override
                public void a(ATNativeAdView view, com.anythink.core.b.a_2 adInfo) {
                    Log.i(TAG, "native ad onAdImpressed:\n" + adInfo.toString());
                    Map<String, Object> map=getThingBuild(adInfo);
                    // A location of zero or less leaves native_location out of the event map.
                    if(location>0){
                        map.put("native_location",location);
                    }
                    // The event is sent on the listener's thread; only the JavaScript success
                    // callback moves to the GL thread.
                    SDKManager.TAADEvent(map);
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackNativeAdShowSuccess()");
                        }
                    });
                }

                @Override
                public void b(ATNativeAdView view, com.anythink.core.b.a_2 adInfo) {
                    Log.i(TAG, "native ad onAdClicked:\n" + adInfo.toString());
                }

                @Override
                public void a(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void b(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void a(ATNativeAdView view, int progress) {
                    Log.i(TAG, "native ad onAdVideoProgress:" + progress);
                }
            });
            mNativeAd.a(new c() {
                @Override
                public void a(ATNativeAdView view, com.anythink.core.b.a_2 adInfo) {
                    Log.i(TAG, "native ad onAdCloseButtonClick");
                    // Only the view is detached; mNativeAd stays set, so the next show or hide
                    // still calls its a().
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });
            // 使用NativeRender渲染
            NativeRender nativeRender = new NativeRender(appContext);
            // Bind with the renderer first; the second call, with the renderer's click view, must
            // follow it.
            nativeAd.a(anyThinkNativeAdView, nativeRender);
            // 准备开始渲染广告
            nativeAd.a(anyThinkNativeAdView, nativeRender.getClickView(), null);
            adRootLayout.addView(anyThinkNativeAdView);
            RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) adRootLayout.getLayoutParams(); //取广告容器当前的布局参数
            Params.leftMargin = 0;
            // The cast truncates toward zero: width 600 gives -150, and 601 gives -150.25, which
            // becomes -150, pushing the container that far past its parent's bottom edge.
            Params.bottomMargin = (int) (-adWidth*0.25);
            adRootLayout.setLayoutParams(Params);
        } else {
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("jsCallbackNativeAdShowFail()");
                }
            });
        }
    }

}
