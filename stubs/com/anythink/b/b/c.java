/* Stand-in for the ad SDK's rewarded-video listener. */
package com.anythink.b.b;

import com.anythink.core.b.m;

public interface c {
    void a();                                   // loaded
    void a(m error);                            // load failed
    void a(com.anythink.core.b.a_2 info);       // play start
    void b(com.anythink.core.b.a_2 info);       // play end
    void a(m error, com.anythink.core.b.a_2 info); // play failed
    void c(com.anythink.core.b.a_2 info);       // closed
    void d(com.anythink.core.b.a_2 info);       // clicked
    void e(com.anythink.core.b.a_2 info);       // reward
}
