/*
 * Keeps one WeChat OpenSDK API object for the app. init creates and registers it, and the first
 * call also registers a receiver that registers again whenever WeChat broadcasts a refresh.
 * checkWxSupport and wxLogin use that object, so init must run before them. wxLogin starts a login
 * that asks for user-info scope.
 */
package org.cocos2dx.javascript.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxSDKManager {

    private static WxSDKManager mInstance = null;
    private IWXAPI api;
    /** Registered once, on the application context, so no activity is held and no second copy is added. */
    private BroadcastReceiver refreshReceiver;

    private WxSDKManager() {
    }

    public static WxSDKManager getInstance() {
        if (mInstance == null) {
            mInstance = new WxSDKManager();
        }
        return mInstance;
    }

    public void init(final Activity activity) {
        String APP_ID = "YOUR_WECHAT_APP_ID";

        // Each init call replaces api; the receiver reads the field when a broadcast arrives, so
        // it always uses the newest one.
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);
        if (refreshReceiver != null) {
            // Later calls stop here after re-registering the new api.
            return;
        }
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        };
        activity.getApplicationContext().registerReceiver(refreshReceiver,
                new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /** 检查是否安装了微信 */
    public boolean checkWxSupport() {
        return api.isWXAppInstalled();
    }

    public void wxLogin(String customParams)
    {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string comes back with the login response; for example, "abc" becomes
        // "wechat_sdk_abc", and null becomes "wechat_sdk_null".
        req.state = "wechat_sdk_" + customParams;
        api.sendReq(req);
    }


}
