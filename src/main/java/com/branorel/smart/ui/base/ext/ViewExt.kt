package com.branorel.smart.ui.base.ext

import android.os.SystemClock
import android.view.View

/** Taps on views, guarded against double taps. */
object ViewExt {
    private const val MIN_CLICK_GAP_MS = 500L
    private var lastTap = 0L

    /** Runs block on a tap; a tap within 500 ms of the last guarded tap is ignored. */
    @JvmStatic
    fun onClick(view: View, block: (View) -> Unit) {
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastTap == 0L || now - lastTap >= MIN_CLICK_GAP_MS) {
                lastTap = now
                block(it)
            }
        }
    }
}
