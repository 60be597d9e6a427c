/* Stand-in for the ad SDK's native renderer: makes the ad's view and fills it with the material. */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface NativeRenderer {
    View createView(Context context);

    void renderAdView(View view, String title, String callToAction);
}
