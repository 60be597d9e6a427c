package org.cocos2dx.javascript;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.flowers.battle.idle.plants.R;

import org.cocos2dx.javascript.TTAd.NativeAdManager;
import org.cocos2dx.javascript.TTAd.RewardVideoManager;
import org.cocos2dx.javascript.TTAd.SplashManager;
import org.cocos2dx.javascript.TTAd.XiaoManManager;
import org.cocos2dx.javascript.localPush.PushManager;
import org.cocos2dx.javascript.wx.WxSDKManager;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity: sets up every manager, shows the opening splash, and shows a splash
 * again when the player comes back from the background, unless an ad or the splash covered the game.
 */
public class AppActivity extends Cocos2dxActivity {
    public static Handler mUIHandler;
    /** The native-ad layer over the game view; its native_ad_container holds the native ad. */
    public static View nativeAdView;

    /** RewardVideoManager.NEED_SPLASH as it stood when the game left the screen. */
    private boolean splashOnReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUIHandler = new Handler(Looper.getMainLooper());
        nativeAdView = getLayoutInflater().inflate(R.layout.native_ad_layout, null);
        addContentView(nativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        SDKManager.init(this);
        SplashManager.getInstance().init(this, this);
        RewardVideoManager.getInstance().init(this, this);
        NativeAdManager.initNativeAd(this, this);
        XiaoManManager.initXiaoMan(this);
        PushManager.getInstance().init(this);
        WxSDKManager.getInstance().init(this);

        SplashManager.getInstance().initSplashAd(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        splashOnReturn = RewardVideoManager.NEED_SPLASH;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (splashOnReturn) {
            splashOnReturn = false;
            SplashManager.getInstance().initSplashAd(false);
        }
    }
}
