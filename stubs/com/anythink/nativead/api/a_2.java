/*
 * Stand-in for the ad SDK's native ad loader: a load answers on the main looper, and b() hands the
 * loaded ad out once (null when none is loaded).
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.b.AdStandIn;

import java.util.Map;

public class a_2 {
    private final Context context;
    private final String placementId;
    private final f listener;
    private Map<String, Object> localExtra;
    private h loaded;

    public a_2(Context context, String placementId, f listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void a(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void a() {
        AdStandIn.load(() -> {
            loaded = new h(context, new com.anythink.core.b.a_2(placementId, "Native", null));
            listener.a();
        }, listener::a);
    }

    public h b() {
        h ad = loaded;
        loaded = null;
        return ad;
    }
}
