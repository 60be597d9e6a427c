/*
 * Drives AppActivity through GameHost and checks the printed JS lines to count splash results and
 * hot-update starts.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.cocos2dx.javascript.TTAd.RewardVideoManager;
import org.cocos2dx.javascript.TTAd.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final GameHost host = new GameHost();

    @Test
    public void startInitialisesTheManagersAndShowsTheSplashOnce() throws Exception {
        host.launch();
        assertSame(host.app, host.stack.peek());
        assertNotNull(AppActivity.nativeAdView);
        assertNotNull(RewardVideoManager.getContext());
        // The launch splash succeeds once, with an event map.
        assertEquals(1, host.count("jsCallbackSplashResult(true, {"));
        assertEquals(1, host.count("\"adunit_format\":\"Splash\""));
        // Hot update starts only after the launch splash.
        assertEquals(1, host.count("jsCallbackStartHotUpdate()"));
    }

    @Test
    public void aSplashFollowsAReturnFromTheBackgroundButNotAnAd() throws Exception {
        host.launch();
        // Stopping and restarting the game triggers a second splash.
        host.command("home");
        assertEquals(2, host.count("jsCallbackSplashResult(true"));
        assertEquals("no hot update after a returning splash", 1, host.count("jsCallbackStartHotUpdate()"));

        host.command("RewardVideoManager.loadAd");
        RewardVideoManager.playVideoAd(1);
        // While the video is playing, the game is stopped and restarted directly. No activity must
        // start, and the splash count must stay at 2.
        host.app.pause().stop(); // the ad covers the game
        host.pump();
        host.app.restart().resume();
        assertNull(shadowOf(host.app.get()).getNextStartedActivity());
        assertTrue(host.seen.toString().contains("jsCallbackAdDidClose()"));
        assertEquals(2, host.count("jsCallbackSplashResult(true"));
    }
}
