package org.cocos2dx.javascript.TTAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.core.b.AdStandIn;
import com.anythink.core.b.m;
import com.anythink.nativead.api.ATNativeAdView;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final GameHost host = new GameHost();

    @Before
    public void launch() throws Exception {
        host.launch();
    }

    @After
    public void fill() {
        // Clearing noFill lets the next test's loads succeed.
        AdStandIn.noFill = null;
    }

    private String out() {
        return host.seen.toString();
    }

    @Test
    public void aSplashWithNoFillReturnsToTheGameWithoutAnAd() throws Exception {
        // With loads failing, the returning splash reports (false, null), and the game stays on
        // top.
        AdStandIn.noFill = new m("4001", "no fill");
        host.command("home");
        assertEquals(1, host.count("jsCallbackSplashResult(false, null)"));
        assertEquals(host.app, host.stack.peek());
    }

    @Test
    public void aSplashLoadedButNotReadyStartsTheGameOnlyOnce() {
        // Called without pump, so the test builds and drives SplashActivity itself from the intent
        // it started.
        SplashManager.getInstance().initSplashAd(false);
        Intent intent = shadowOf(host.app.get()).getNextStartedActivity();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Here the loaded callback sees an ad that is no longer ready.
        splash.get().onAdLoaded(); // the shown ad is no longer ready
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // then it dismisses
        // Exactly one start of AppActivity is allowed, checked by the null on the next line.
        assertEquals(AppActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());
        // One failure from this splash, and the single success is the launch splash.
        assertEquals(1, host.count("jsCallbackSplashResult(false, null)"));
        assertEquals(1, host.count("jsCallbackSplashResult(true"));
    }

    @Test
    public void rewardedVideoReportsItsLocationAndErrsWhenNotReady() throws Exception {
        host.command("RewardVideoManager.loadAd");
        host.command("RewardVideoManager.playVideoAd 3");
        assertTrue(out().contains("jsCallbackAnalyticsTrack(\"Topon_ilrd\", {"));
        // Takes the text after the first analytics call up to its line end: that call must not
        // carry rv_location.
        assertFalse(out().split("jsCallbackAnalyticsTrack")[1].split("\n")[0].contains("rv_location"));
        assertTrue(Pattern.compile("jsCallbackTAADEvent\\(\\{.*\"rv_location\":3").matcher(out()).find());
        // One rewarded play prints start with its revenue, reward, success and close, in this
        // order.
        assertTrue(out().contains("JS> jsCallbackAdDidStart('0.0012')\nJS> jsCallbackAdRewardVerify()\n"
                + "JS> jsCallbackAdDidSucceed()\nJS> jsCallbackAdDidClose()"));
        // The one load has been used, so a second play reports a single error.
        host.command("RewardVideoManager.playVideoAd 3");
        assertEquals(1, host.count("jsCallbackAdDidError()"));
    }

    @Test
    public void serverVerifiedVideoClosesWithItsCustomData() throws Exception {
        host.command("RewardVideoManager.loadServerAd u1 g1");
        host.command("RewardVideoManager.playVideoServerAd 2");
        assertTrue(out().contains("jsCallbackServerAdLoadFinish()"));
        // The close carries the custom data: g1, then #####, then a 36-character hex-and-dash id.
        assertTrue(Pattern.compile("jsCallbackServerAdDidClose\\('g1#####[0-9a-f-]{36}'\\)").matcher(out()).find());
        // The server close replaces the ordinary rewarded close.
        assertFalse(out().contains("jsCallbackAdDidClose"));
    }

    @Test
    public void interstitialsReportTheirOwnLocationKeys() throws Exception {
        host.command("RewardVideoManager.loadFullAd");
        host.command("RewardVideoManager.playFullVideoAd 4");
        assertTrue(Pattern.compile("jsCallbackTAADEvent\\(\\{.*\"video_Location\":4").matcher(out()).find());
        assertTrue(out().contains("jsCallbackFullAdClose()"));
        host.command("RewardVideoManager.loadImageFullAd");
        host.command("RewardVideoManager.playFullImageAd 5");
        assertTrue(Pattern.compile("jsCallbackTAADEvent\\(\\{.*\"Int_Location\":5").matcher(out()).find());
        assertTrue(out().contains("jsCallbackFullImageAdClose()"));
        // The image interstitial reports only Int_Location, never the video key.
        assertFalse(out().contains("\"video_Location\":5"));
        host.command("RewardVideoManager.playFullImageAd 5");
        assertEquals(1, host.count("jsCallbackFullImageAdError()"));
        // The second image play errs on the image callback only.
        assertFalse(out().contains("jsCallbackFullAdError()"));
    }

    @Test
    public void nativeAdShowsReportsAndCloses() throws Exception {
        host.command("NativeAdManager.loadNativeAd 400");
        host.command("NativeAdManager.showNativeAd 400 300 2");
        FrameLayout container = AppActivity.nativeAdView.findViewById(com.flowers.battle.idle.plants.R.id.native_ad_container);
        // For arguments 400 300 2 the container gets width 400 and bottom margin -100.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals(400, params.width);
        assertEquals(-100, params.bottomMargin);
        ATNativeAdView adView = (ATNativeAdView) container.getChildAt(0);
        assertTrue(Pattern.compile("jsCallbackTAADEvent\\(\\{.*\"native_location\":2").matcher(out()).find());
        assertTrue(out().contains("jsCallbackNativeAdShowSuccess()"));

        // Child 1 of the native ad view is its close control.
        adView.getChildAt(1).performClick(); // the close control
        assertEquals(0, container.getChildCount());
        host.command("NativeAdManager.showNativeAd 400 300 2");
        // The one load was used up, so showing again fails.
        assertTrue("one load shows once", out().contains("jsCallbackNativeAdShowFail()"));

        host.command("NativeAdManager.loadNativeAd 400");
        host.command("NativeAdManager.showNativeAd 400 300 0");
        assertEquals(1, container.getChildCount());
        // Location 0 adds no native_location, so the count stays at the first show's 1.
        assertEquals(1, host.count("native_location"));
        host.command("NativeAdManager.hideNativeAd");
        assertEquals(0, container.getChildCount());
        // Hiding removes the ad but leaves the container visible.
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void loadErrorsReachJsEscaped() throws Exception {
        // The error code holds a quote, double quotes, a newline and angle brackets.
        AdStandIn.noFill = new m("it's \"bad\"\n<x>", "no fill");
        host.command("RewardVideoManager.loadAd");
        host.command("RewardVideoManager.loadImageFullAd");
        assertTrue(out().contains("jsCallbackAdLoadError('it\\'s \\\"bad\\\"\\n\\u003cx\\u003e')"));
        assertTrue(out().contains("jsCallbackFullImageAdLoadError('it\\'s"));
    }
}
