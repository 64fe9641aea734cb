// Stand-in for the Realtek SDK's logger (vendor SDK, served by no registry): the calls the bbpro
// peripheral code makes, written to android.util.Log under the tag "ZLogger".
package com.realsil.sdk.core.logger;

import android.util.Log;

public final class ZLogger {
    private static final String TAG = "ZLogger";

    private ZLogger() {}

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
