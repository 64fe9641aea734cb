package com.branorel.smart.ui.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of a settings list: a label on the left, a value on the right, and a click that goes to
 * [OnLSettingItemClick]. Written from its callers (the mine, profile, goal and about screens).
 */
class QSettingItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** What a tap on the row does. */
    fun interface OnLSettingItemClick {
        fun click()
    }

    private val leftView = TextView(context)
    private val rightView = TextView(context)
    /** The mark before the value telling that the row's setting does not work (setErrorIcon). */
    val errorIcon = TextView(context)
    /** The mark after the value (a row that opens nothing may hide it). */
    val rightIcon: ImageView? = ImageView(context)
    /** What a tap does; the shared click listener of the rows reads it. */
    var clickListener: OnLSettingItemClick? = null
    /** The row's right-hand kind: 0/1 a plain row (tap goes to [clickListener]), 2 and 3 a row
     *  whose tap flips [toggle] / [switchButton]. No row of this kind carries a switch yet. */
    val type = 0
    val toggle: CompoundButton? = null
    val switchButton: CompoundButton? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dp(52)
        setPadding(dp(16), dp(8), dp(16), dp(8))
        setBackgroundColor(Color.WHITE)
        leftView.setTextColor(Color.parseColor("#FF222222"))
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        rightView.setTextColor(Color.parseColor("#FF888888"))
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        rightView.gravity = Gravity.END
        addView(leftView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        errorIcon.text = "!"
        errorIcon.setTextColor(Color.parseColor("#FFB3261E"))
        errorIcon.visibility = GONE
        addView(errorIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rightIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The row's own id names it until a label is set.
        if (id != NO_ID) {
            leftView.text = runCatching { resources.getResourceEntryName(id) }.getOrDefault("")
        }
        setOnClickListener { clickListener?.click() }
    }

    var leftText: CharSequence?
        @JvmName("leftTextValue") get() = leftView.text
        @JvmName("leftTextAssign") set(value) {
            leftView.text = value
        }

    var rightText: CharSequence?
        @JvmName("rightTextValue") get() = rightView.text
        @JvmName("rightTextAssign") set(value) {
            rightView.text = value
        }

    fun setLeftText(text: CharSequence?) {
        leftText = text
    }

    fun setRightText(text: CharSequence?) {
        rightText = text
    }

    fun setErrorIcon(show: Boolean) {
        errorIcon.visibility = if (show) VISIBLE else GONE
    }

    fun setmOnLSettingItemClick(click: OnLSettingItemClick?) {
        clickListener = click
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
