/*
 * Concrete TouchableBaseSpan that getTouchedSpan can find in text; it overrides the click,
 * long-click and drawing callbacks in place of the base behaviour.
 */
package com.branorel.smart.ui.newy.link_builder

import android.text.TextPaint
import android.view.View

class TouchableSpan : TouchableBaseSpan() {
    override fun onLongClick(widget: View) {
        throw NullPointerException()
    }

    override fun onClick(widget: View) {
        throw NullPointerException()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        throw NullPointerException()
    }

    companion object {
    }
}
