/* Stand-in for the ad SDK's native load listener. */
package com.anythink.nativead.api;

import com.anythink.core.b.m;

public interface f {
    void a();              // loaded
    void a(m error);       // load failed
}
