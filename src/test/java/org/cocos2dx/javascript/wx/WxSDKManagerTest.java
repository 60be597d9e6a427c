/*
 * Robolectric tests check that WxSDKManager's WeChat login starts a WeChat auth activity only when
 * WeChat is installed. The started intent is read from the application's shadow.
 */
package org.cocos2dx.javascript.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.cocos2dx.javascript.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WxSDKManagerTest {
    private final GameHost host = new GameHost();

    @Test
    public void wxLoginSendsTheAuthRequestToWeChat() throws Exception {
        // Installed before launch, so the WeChat package is already present when the host starts
        // and when checkWxSupport is asked.
        GameHost.installWeChat();
        host.launch();
        assertTrue(WxSDKManager.getInstance().checkWxSupport());
        WxSDKManager.getInstance().wxLogin("abc");
        Intent sent = shadowOf(host.app.get()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"));
        // The state is wechat_sdk_ followed by the argument given to wxLogin, so "abc" gives
        // wechat_sdk_abc.
        assertEquals("wechat_sdk_abc", sent.getStringExtra("_wxapi_sendauth_req_state"));
    }

    @Test
    public void withoutWeChatNothingIsSent() throws Exception {
        host.launch();
        assertFalse(WxSDKManager.getInstance().checkWxSupport());
        WxSDKManager.getInstance().wxLogin("abc");
        // null means no activity of any kind was started.
        assertNull(shadowOf(host.app.get()).getNextStartedActivity());
    }
}
