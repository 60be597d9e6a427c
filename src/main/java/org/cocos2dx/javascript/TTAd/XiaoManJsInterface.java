/*
 * Connects the web page to the native ad flow: the page sends JSON messages to showInterface,
 * which routes them to send device parameters, play an ad or step back in history. Native code
 * answers by loading a "javascript:callback(json)" URL into the page. showAd stores the page's
 * response data and callback name, and dealAdEvent later sends each log type to that stored
 * callback, using the stored request id. All view work is posted to the UI thread, because
 * showInterface does not run there.
 */
package org.cocos2dx.javascript.TTAd;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.anythink.b.b.a_2;
import com.google.gson.Gson;

import org.cocos2dx.javascript.SDKManager;
import org.cocos2dx.javascript.TTAd.bean.XiaoManAdBean;
import org.cocos2dx.javascript.TTAd.bean.XiaoManAdResponseBean;
import org.cocos2dx.javascript.TTAd.bean.XiaoManCallBackBean;
import org.cocos2dx.javascript.webView.AftWebView;
import org.json.JSONObject;

public class XiaoManJsInterface {
    private static final String TAG = "XiaoManJsInstance";
    /**
     * Static, so each new interface replaces the view that every existing instance writes to.
     */
    private static AftWebView aftWebView;

    private XiaoManAdResponseBean response;
    private Activity activity;
    private a_2 mRewardVideoAd;
    private String curPlaceId;

    private Gson mGson;
    private String mCallback;

    /**
     * Starts an ad load at once, before the page has sent any message.
     */
    public XiaoManJsInterface(AftWebView webView, Activity activity, String placeId){
        aftWebView = webView;
        this.activity = activity;
        this.curPlaceId = placeId;
        mGson = new Gson();

        XiaoManManager.loadRewardAd();
    }

    /**
     * WebView calls this on its own background thread. A message looks like
     * {"method":"showAd","params":"...","callback":"cb"}; a missing callback or params becomes an
     * empty string, an unknown method is ignored, and malformed JSON or a missing "method" is
     * caught and only printed.
     */
    @JavascriptInterface
    public void showInterface(String messages){
        Log.d(TAG, "aftWebView>>>"+messages);
        try {
            JSONObject json = new JSONObject(messages);
            String method = json.getString("method");
            String callback = json.has("callback") ? json.getString("callback") : "";
            String params = json.has("params") ? json.getString("params") : "";
            switch (method){
                case "setAdParams":
                    setAdParams(callback);
                    break;
                case "showAd":
                    showAd(params, callback);
                    break;
                case "goBack":
                    goBack(params, callback);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the view's thread through post; with no history nothing happens, otherwise the page
     * goes back and is reloaded 200 ms later.
     */
    private void goBack(String params, String callback){
        Log.d(TAG, "goBack - "+params+" - "+callback);
        aftWebView.post(new Runnable() {
            @Override
            public void run() {
                if(aftWebView.canGoBack()){
                    aftWebView.goBack();
                    aftWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aftWebView.reload();
                        }
                    }, 200);
                }
            }
        });
    }

    /**
     * Collects device values from SDKManager into a bean and passes it as a JSON literal argument,
     * so callback "cb" yields a URL of the form "javascript:cb({...})".
     */
    private void setAdParams(String callback){
        Log.d(TAG, "setAdParams - "+callback);
        XiaoManAdBean bean = new XiaoManAdBean();
        bean.setNetworkType(SDKManager.getNetworkType());
        bean.setVersionName("1.0.1");
        bean.setImei(SDKManager.getIMEI());
        bean.setMac(SDKManager.getMAC());
        bean.setOaid(SDKManager.getIMEI());
        bean.setUserAgent(SDKManager.getUserAgent());

        final String script = String.format("javascript:%s(%s)", callback, mGson.toJson(bean));
        // loadUrl must be called on the UI thread, so the script is posted there instead of being
        // run on the bridge thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aftWebView.loadUrl(script);
            }
        });
    }

    /**
     * A malformed params string makes Gson throw, which showInterface catches; an empty params
     * string parses to null, so dealAdEvent then falls back to the placement id.
     */
    private void showAd(String params, String callback){
        Log.d(TAG, "showAd - "+params+" - "+callback);
        response = mGson.fromJson(params, XiaoManAdResponseBean.class);
        mCallback = callback;

        XiaoManManager.playVideoAd();
    }

    /**
     * Takes the request id from the response stored by showAd, or the placement id when none is
     * stored, and sends the log type with the WebView's user agent and os type "1" to the stored
     * callback.
     */
    public void dealAdEvent(int logsType) {
        Log.d(TAG, "dealAdEvent - into "+logsType);
        String requestId = curPlaceId;
        if (response != null) {
            requestId = response.getRequestId();
        }
        // Copied into a final local so the runnable can capture it.
        final String finalRequestId = requestId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "dealAdEvent - start "+logsType);
                XiaoManCallBackBean bean = new XiaoManCallBackBean();
                bean.setUa(aftWebView.getSettings().getUserAgentString());
                bean.setOsType("1");
                bean.setLogType(logsType);
                bean.setRequestId(finalRequestId);
                aftWebView.loadUrl(String.format("javascript:%s(%s)", mCallback, mGson.toJson(bean)));
                Log.d(TAG, "dealAdEvent - end "+logsType);
            }
        });
    }
}
