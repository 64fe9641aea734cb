/*
 * Static wrappers that set insets on a WindowInsets builder, create an insets animation and its
 * bounds, and fetch the app's recorded process exit reasons from ActivityManager.
 */
package com.realsil.sdk.bbpro.imagedecode;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

/**
 * Helper utilities for window insets, insets animations and process exit reasons.
 */
public abstract class WindowInsetsHelper {

    /**
     * types is a bit mask of WindowInsets.Type values, and every type in it gets the same insets.
     */
    public static void setInsets(WindowInsets.Builder builder, int types, Insets insets) {
        builder.setInsets(types, insets);
    }

    public static void noOp() {
    }

    public static WindowInsetsAnimation createInsetsAnimation(int typeMask,
                                                               Interpolator interpolator, long duration) {
        // duration is in milliseconds, and typeMask names the inset types the animation covers.
        return new WindowInsetsAnimation(typeMask, interpolator, duration);
    }

    public static WindowInsetsAnimation.Bounds createInsetsBounds(Insets lower, Insets upper) {
        // lower and upper are the smallest and largest insets the animation can reach.
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    public static List getHistoricalExitReasons(ActivityManager am) {
        // A null package means the caller's own package, pid 0 matches every process, and a
        // maximum of 0 returns every available record.
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
