/* Stand-in for the ad SDK's interstitial listener. */
package com.anythink.a.b;

import com.anythink.core.b.m;

public interface c {
    void a();                                   // loaded
    void a(com.anythink.core.b.a_2 info);       // video start
    void a(m error);                            // load failed
    void b(com.anythink.core.b.a_2 info);       // video end
    void b(m error);                            // video error
    void c(com.anythink.core.b.a_2 info);       // closed
    void d(com.anythink.core.b.a_2 info);       // clicked
    void e(com.anythink.core.b.a_2 info);       // shown
}
