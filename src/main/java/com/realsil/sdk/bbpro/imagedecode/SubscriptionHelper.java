/*
 * Static wrappers that read the subscription ids bound to the first or second SIM slot, and
 * forward attribute data to a CoordinatorLayout for saving.
 */
package com.realsil.sdk.bbpro.imagedecode;

import android.content.Context;
import android.content.res.TypedArray;
import android.telephony.SubscriptionManager;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Helper for multi-SIM subscription ids and CoordinatorLayout attribute data.
 */
public abstract class SubscriptionHelper {

    /**
     * Slot indexes start at 0, so this reads the first slot and the next method reads the second.
     */
    public static int[] getSubscriptionIdsSlotZero(SubscriptionManager mgr) {
        return mgr.getSubscriptionIds(0);
    }

    public static int[] getSubscriptionIdsSlotOne(SubscriptionManager mgr) {
        return mgr.getSubscriptionIds(1);
    }

    public static void saveStyleableAttributes(CoordinatorLayout cl, Context ctx,
            int[] attrs, AttributeSet attrsSet, TypedArray values, int resStyle) {
        // The 0 is the default style attribute, so only resStyle supplies default values.
        cl.saveAttributeDataForStyleable(ctx, attrs, attrsSet, values, 0, resStyle);
    }
}
