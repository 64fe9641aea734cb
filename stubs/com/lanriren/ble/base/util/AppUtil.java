package com.lanriren.ble.base.util;

import android.content.Context;

/** Stand-in for the ring SDK's app helper (com.lanriren.ble, the ring maker's SDK that no registry serves): the same checks as qc_utils' AppUtil. */
public final class AppUtil {

    private AppUtil() {
    }

    public static boolean isBackground(Context context) {
        return com.lanriren.qc_utils.app.AppUtil.isBackground(context);
    }

    public static boolean isApplicationBroughtToBackground(Context context) {
        return com.lanriren.qc_utils.app.AppUtil.isApplicationBroughtToBackground(context);
    }
}
