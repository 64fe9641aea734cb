package com.branorel.smart.ui.device.contact.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale

/**
 * The index letters beside a contact (or e-book) list, A to Z and "#": touching or sliding over a
 * letter hands it to [OnSideBarLayoutListener.scrollToMatch], which scrolls the list to the first
 * item of that letter; [scrollToKeyword] marks the letter of the list's first visible item.
 */
class SideBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface OnSideBarLayoutListener {
        fun scrollToMatch(content: String)
    }

    private var listener: OnSideBarLayoutListener? = null
    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private var selected = ""

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        letters.forEach { letter ->
            addView(TextView(context).apply {
                text = letter
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                setTextColor(NORMAL_COLOR)
            }, LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f))
        }
    }

    fun setSideBarLayout(listener: OnSideBarLayoutListener?) {
        this.listener = listener
    }

    /** Marks the letter of [keyword] (its first character, upper case; "#" if it has none). */
    fun scrollToKeyword(keyword: String) {
        val head = keyword.take(1).uppercase(Locale.ROOT)
        mark(if (head in letters) head else "#")
    }

    private fun mark(letter: String) {
        if (letter == selected) return
        selected = letter
        for (i in 0 until childCount) {
            val child = getChildAt(i) as TextView
            child.setTextColor(if (child.text == letter) SELECTED_COLOR else NORMAL_COLOR)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (height == 0) return true
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                val letter = letters[index]
                if (letter != selected) {
                    mark(letter)
                    listener?.scrollToMatch(letter)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    companion object {
        private val NORMAL_COLOR = Color.parseColor("#FF888888")
        private val SELECTED_COLOR = Color.parseColor("#FF3478F6")
    }
}
