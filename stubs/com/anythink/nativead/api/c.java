/* Stand-in for the ad SDK's native close-button (dislike) listener. */
package com.anythink.nativead.api;

public interface c {
    void a(ATNativeAdView view, com.anythink.core.b.a_2 info);
}
