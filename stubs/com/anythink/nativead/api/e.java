/* Stand-in for the ad SDK's native event listener. */
package com.anythink.nativead.api;

public interface e {
    void a(ATNativeAdView view, com.anythink.core.b.a_2 info);   // impression
    void b(ATNativeAdView view, com.anythink.core.b.a_2 info);   // click
    void a(ATNativeAdView view);                                 // video start
    void b(ATNativeAdView view);                                 // video end
    void a(ATNativeAdView view, int progress);                   // video progress
}
