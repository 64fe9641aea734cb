// Stand-in for the logx library (com.github.jenly1314:logx is not served): the calls the app's
// merged camera-scan code makes, written to the Android log.
package com.king.logx

import android.util.Log

object LogX {
    private const val TAG = "LogX"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun e(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.toString(), throwable)
    }
}
