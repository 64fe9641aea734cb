/*
 * Clickable span base whose click and long-click each post a DeferredTask to a Handler on the
 * calling thread's Looper, running it 500 ms later; subclasses may override either.
 */
package com.branorel.smart.ui.newy.link_builder

import android.os.Handler
import android.text.style.ClickableSpan
import android.view.View
import com.realsil.sdk.bbpro.callbacks2.DeferredTask

abstract class TouchableBaseSpan : ClickableSpan() {
    open fun onLongClick(widget: View) {
        Handler().postDelayed(
            DeferredTask(
                4
            ), TOUCH_DELAY_DURATION.toLong()
        )
    }

    override fun onClick(widget: View) {
        // Post a deferred task once the touch delay has passed
        Handler().postDelayed(
            DeferredTask(
                3
            ), TOUCH_DELAY_DURATION.toLong()
        )
    }

    companion object {
        const val idle = 0
        /**
         * Delay in milliseconds before each posted task runs.
         */
        private const val TOUCH_DELAY_DURATION = 500
    }
}
