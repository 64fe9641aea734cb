/*
 * Text view that hands every touch to its movement method but claims the touch only while a
 * TouchableMovementMethod is tracking a span, so touches elsewhere fall through to the parent
 * view.
 */
package com.branorel.smart.ui.newy.link_builder

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class LinkConsumableTextView :
    AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Reporting no focusable content keeps parent containers such as list rows clickable.
     */
    override fun hasFocusable(): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        val method = movementMethod
        return method is TouchableMovementMethod && method.currentSpan != null
    }
}
