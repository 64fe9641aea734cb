/*
 * Adds a click listener that ignores any tap coming within the interval of the last accepted tap.
 */
package com.branorel.smart.ui.friends.ext

import android.view.View

/**
 * @ Description: View扩展功能
 */


fun View.setSingleClickListener(
    interval: Long = 500,
    action: (View) -> Unit
) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // With 500 ms, taps at 1000 and 1300 ms run the action once.
            if (now - lastClickTime >= interval) {
                lastClickTime = now
                action(v)
            }
        }
    })
}
