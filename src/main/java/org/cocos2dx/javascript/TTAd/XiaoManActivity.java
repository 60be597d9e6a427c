/*
 * Shows a web page in an AftWebView with scripts, DOM storage and pinch zoom enabled, loads the
 * "url" extra, and exposes a XiaoManJsInterface to the page as the "android" object. Creating that
 * interface starts an ad load and registers it with this activity in XiaoManManager, so native ad
 * events can be sent back into this page.
 */
package org.cocos2dx.javascript.TTAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.flowers.battle.idle.plants.R;

import org.cocos2dx.javascript.webView.AftWebView;

public class XiaoManActivity extends Activity {
    private static final String TAG = "XiaoManActivity";
    private static final String JS_INSTANCE_NAME = "android";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiao_man_layout);

        AftWebView webView = findViewById(R.id.xmWebView);

        WebSettings webSettings = webView.getSettings();
        // The page talks to native code only through the injected object, which needs JavaScript
        // enabled; DOM storage lets the page keep its local storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 设置是否支持缩放
        webSettings.setSupportZoom(true); // 支持缩放
        // 设置是否使用内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        //  隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // Together these lay the page out at its declared viewport width and start zoomed out so
        // it fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d(TAG, "webview>>>"+newProgress);
            }
        });

        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());

        Log.d(TAG, "aftWebView>>>initDone");

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String placeId = intent.getStringExtra("placeId");

        Log.d(TAG, "aftWebView>>>" + url);
        // The interface is added before loadUrl so the "android" object exists when the page's
        // scripts first run; the placeId extra becomes its fallback request id.
        XiaoManJsInterface jsInterface = new XiaoManJsInterface(webView, this, placeId);
        XiaoManManager.setXiaoManActive(this, jsInterface);
        webView.addJavascriptInterface(jsInterface, JS_INSTANCE_NAME);
        webView.loadUrl(url);
    }
}
