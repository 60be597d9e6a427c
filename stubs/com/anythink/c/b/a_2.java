/*
 * Stand-in for the ad SDK's splash ad: a load answers on the main looper; a show puts a plain ad
 * view into the container, reports the show, and dismisses itself after a short countdown.
 */
package com.anythink.c.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.b.AdStandIn;
import com.anythink.network.toutiao.TTATRequestInfo;

public class a_2 {
    /** How long a shown splash stays before it dismisses itself. */
    public static final long COUNTDOWN_MS = 2000;

    private final String placementId;
    private final b listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public a_2(Context context, String placementId, TTATRequestInfo requestInfo, b listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public boolean b() {
        return ready;
    }

    public void a() {
        AdStandIn.load(() -> {
            ready = true;
            listener.onAdLoaded();
        }, listener::onNoAdError);
    }

    public void a(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        TextView adView = new TextView(activity);
        adView.setText("AD");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(200, 60, 30));
        adView.setGravity(Gravity.CENTER);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2(placementId, "Splash", null);
        handler.post(() -> listener.onAdShow(info));
        handler.postDelayed(() -> listener.onAdDismiss(info), COUNTDOWN_MS);
    }

    public void c() {
        handler.removeCallbacksAndMessages(null);
    }
}
