/*
 * Shows a full-screen splash ad before the main game activity. onCreate sizes the container,
 * builds the ad with this activity as its listener, and either shows it at once or requests it.
 * The no-ad callback, a load whose b() is false, and the dismiss callback each end in
 * jumpToMainActivity. A flag limits that method to one run, in which it finishes this activity,
 * starts AppActivity and tells SplashManager whether an ad was dismissed.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.anythink.c.b.a_2;
import com.anythink.c.b.b;
import com.anythink.core.b.m;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.flowers.battle.idle.plants.R;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends FragmentActivity implements b {
    private a_2 splashAd = null;
    private static String TAG = "SplashActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);

        FrameLayout container = findViewById(R.id.splash_ad_container);
        // The existing layout params are edited in place to the display's full pixel width and
        // height.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels;

        Log.i(TAG, "add First Splash ad ");
        TTATRequestInfo requestInfo = new TTATRequestInfo("YOUR_TT_APP_ID", "887487142", false);
        requestInfo.setAdSourceId("530540");
        // Passing this as the listener means the callbacks below drive the rest of the flow.
        splashAd = new a_2(this, "b60bdb6807f771", requestInfo, this);
        //判断广告是否有效
        if (splashAd.b()) {
            Log.i(TAG, "SplashAd is ready to show.");

            splashAd.a(SplashActivity.this, container);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.a();
        }



    }

    @Override
    public void onNoAdError(m error) {
        Log.i(TAG, "onNoAdError:" + error.e());
        jumpToMainActivity(false, null);
    }

    @Override
    public void onAdLoaded() {
        // b() is checked again after loading; a false result goes straight to the game instead of
        // showing.
        if (!splashAd.b()) {
            Log.i(TAG, "SplashAd isAdReady false");
            jumpToMainActivity(false, null);
        } else {
            Log.i(TAG, "SplashAd onAdLoaded");

            splashAd.a(this, findViewById(R.id.splash_ad_container));
        }

    }

    @Override
    public void onAdShow(com.anythink.core.b.a_2 adInfo) {
        Log.i(TAG, "SplashAd onAdShow");
        adInfo.b();
        adInfo.a();
        adInfo.k();//代码位/广告源id
        adInfo.d();
        adInfo.j();//ECPM precision
        adInfo.g();//货币类型
    }

    @Override
    public void onAdClick(com.anythink.core.b.a_2 adInfo) {

    }

    @Override
    public void onAdDismiss(com.anythink.core.b.a_2 adInfo) {
        Log.i(TAG, "SplashAd onAdDismiss");
        jumpToMainActivity(true, adInfo);
    }

    /**
     * Ensures that AppActivity is started and closeSplashAd is called only once, even if several
     * terminal callbacks arrive.
     */
    boolean hasHandleJump = false;

    public void jumpToMainActivity(boolean hasAD, com.anythink.core.b.a_2 adInfo){
        Log.i(TAG, "SplashAd jumpToMainActivity");
        if(!hasHandleJump) {
            hasHandleJump = true;
            finish();
            startActivity(new Intent(SplashActivity.this, AppActivity.class));
            // hasAD is true only on the dismiss path, which is also the only path that passes a
            // non-null adInfo.
            SplashManager.getInstance().closeSplashAd(hasAD, adInfo);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // c() runs only once onCreate has created the ad.
        if(splashAd!=null)
        splashAd.c();
    }
}
