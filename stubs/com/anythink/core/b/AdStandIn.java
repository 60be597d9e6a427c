/*
 * Stand-in for the TopOn/AnyThink ad SDK (not served by any registry; ad services are not rebuilt):
 * the switches a test may set, and the main-looper posting every stand-in callback goes through.
 */
package com.anythink.core.b;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdStandIn {
    /** When a test sets it, every load fails with this error. */
    public static m noFill;
    /** The revenue every ad info reports. */
    public static double revenue = 0.0012;

    private AdStandIn() {
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Answers a load on the main looper: loaded, or failed with the no-fill error. */
    public static void load(Runnable loaded, Consumer<m> failed) {
        post(() -> {
            if (noFill != null) {
                failed.accept(noFill);
            } else {
                loaded.run();
            }
        });
    }
}
