/*
 * Stand-in for the ad SDK's rewarded video: a load answers on the main looper, the ad is ready from
 * a good load until it is shown, and a show plays start, reward, end and close.
 */
package com.anythink.b.b;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.b.AdStandIn;

import java.util.Map;

public class a_2 {
    private final String placementId;
    private c listener;
    private boolean ready;
    private Map<String, Object> localExtra;

    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void a(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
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
        Object custom = localExtra == null ? null : localExtra.get("user_custom_data");
        com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2(placementId, "RewardedVideo",
                custom == null ? null : custom.toString());
        AdStandIn.post(() -> {
            listener.a(info);
            listener.e(info);
            listener.b(info);
            listener.c(info);
        });
    }
}
