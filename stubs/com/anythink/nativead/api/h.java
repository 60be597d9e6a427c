/*
 * Stand-in for the ad SDK's native ad: rendering fills the renderer's view with the material and
 * adds a close control; prepare reports the impression and makes the click view report clicks.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.b.AdStandIn;

public class h {
    private final Context context;
    private final com.anythink.core.b.a_2 info;
    private e eventListener;
    private c closeListener;

    h(Context context, com.anythink.core.b.a_2 info) {
        this.context = context;
        this.info = info;
    }

    public void a(e listener) {
        eventListener = listener;
    }

    public void a(c listener) {
        closeListener = listener;
    }

    public void a(final ATNativeAdView adView, NativeRenderer renderer) {
        View view = renderer.createView(context);
        // The material is fixed text here, unlike the SDK's native ad, which hands the renderer
        // the ad's own title and call to action.
        renderer.renderAdView(view, "Stand-in native ad", "Play now");
        adView.removeAllViews();
        adView.addView(view);
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.a(adView, info);
            }
        });
        adView.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void a(final ATNativeAdView adView, View clickView, FrameLayout.LayoutParams params) {
        clickView.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.b(adView, info);
            }
        });
        AdStandIn.post(() -> {
            if (eventListener != null) {
                eventListener.a(adView, info);
            }
        });
    }

    public void a() {
        eventListener = null;
        closeListener = null;
    }
}
