/*
 * Stand-in for the ad SDK's interstitial: a load answers on the main looper, the ad is ready from a
 * good load until it is shown, and a show plays show, video start, video end and close.
 */
package com.anythink.a.b;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.b.AdStandIn;

public class a_2 {
    private final String placementId;
    private c listener;
    private boolean ready;

    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void a() {
        AdStandIn.load(() -> {
            ready = true;
            listener.a();
        }, listener::a);
    }

    public boolean b() {
        return ready;
    }

    public void a(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2(placementId, "Interstitial", null);
        AdStandIn.post(() -> {
            listener.e(info);
            listener.a(info);
            listener.b(info);
            listener.c(info);
        });
    }
}
