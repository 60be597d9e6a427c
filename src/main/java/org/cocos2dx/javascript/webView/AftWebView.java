package org.cocos2dx.javascript.webView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView that XiaoManActivity's layout shows the XiaoMan page in. */
public class AftWebView extends WebView {
    public AftWebView(Context context) {
        super(context);
    }

    public AftWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
