/*
 * Tracks one span through a touch gesture: ACTION_DOWN finds and selects the span under the finger
 * and schedules a ConnectTask, moving onto other text cancels, and ACTION_UP calls the span's
 * onClick. currentSpan belongs to each instance, while longPressActive lives in the companion and
 * is shared by all of them.
 */
package com.branorel.smart.ui.newy.link_builder

import android.os.Handler
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import com.realsil.sdk.bbpro.tasks2.ConnectTask

class TouchableMovementMethod : LinkMovementMethod() {
    /**
     * Read by LinkConsumableTextView to decide whether it consumed a touch.
     */
    var currentSpan: TouchableBaseSpan? = null

    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            currentSpan = getTouchedSpan(textView, spannable, event)
            if (currentSpan != null) {
                longPressActive = true
                // The ConnectTask gets this method, the view and the text, and runs 500 ms after
                // the press.
                Handler().postDelayed(
                    ConnectTask(
                        this,
                        9, textView, spannable
                    ), TOUCH_DELAY_DURATION.toLong()
                )
                // We link our span with the Selection
                Selection.setSelection(
                    spannable, spannable.getSpanStart(currentSpan),
                    spannable.getSpanEnd(currentSpan)
                )
                return true
            }
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val touchedSpan = getTouchedSpan(textView, spannable, event)
            // Moving onto a different span, or off every span, cancels; moving within the same
            // span keeps it.
            if (currentSpan != null && currentSpan != touchedSpan) {
                // We have moved from the original span, so lets cancel the action
                currentSpan = null
                longPressActive = false
                Selection.removeSelection(spannable)
                return true
            }
        } else if (event.action == MotionEvent.ACTION_UP) {
            // Every release counts as handled, whether or not a span was pressed.
            if (currentSpan != null) {
                currentSpan!!.onClick(textView)
                currentSpan = null
                Selection.removeSelection(spannable)
            }
            return true
        } else {
            // Other actions, such as ACTION_CANCEL, reach LinkMovementMethod only while a span was
            // tracked.
            if (currentSpan != null) {
                longPressActive = false
                // Pass the event on to LinkMovementMethod
                super.onTouchEvent(textView, spannable, event)
            }
            currentSpan = null
            Selection.removeSelection(spannable)
        }
        return true
    }

    companion object {
        var longPressActive = false
        private const val TOUCH_DELAY_DURATION = 500
        fun getTouchedSpan(
            widget: TextView,
            buffer: Spannable, event: MotionEvent
        ): TouchableBaseSpan? {
            // Converts to layout coordinates: x 120 with 16 px of left padding and scrollX 30
            // gives 134.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off: Int = try {
                layout.getOffsetForHorizontal(line, x.toFloat())
            } catch (e: IndexOutOfBoundsException) {
                return null
            }
            val lineEnd = layout.getLineEnd(line)

            // Ignore touches on the end or the last character of the line
            if (off == lineEnd || off == lineEnd - 1) {
                return null
            }

            // When several spans overlap at the offset, only the first one in the array is used.
            val spans =
                buffer.getSpans(
                    off, off,
                    TouchableBaseSpan::class.java
                )
            return if (spans.size == 0) {
                null
            } else spans[0]
        }
    }
}
