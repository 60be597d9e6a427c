/* Stand-in for the ad SDK's splash listener. */
package com.anythink.c.b;

import com.anythink.core.b.m;

public interface b {
    void onAdLoaded();
    void onNoAdError(m error);
    void onAdShow(com.anythink.core.b.a_2 info);
    void onAdClick(com.anythink.core.b.a_2 info);
    void onAdDismiss(com.anythink.core.b.a_2 info);
}
