package com.branorel.smart.ui.home.heart

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An arrow beside the heart screen's calendar that pages it back or forward when tapped. */
class CalendarArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun setLeftClick(action: () -> Unit) {
        setOnClickListener { action() }
    }

    fun setRightClick(action: () -> Unit) {
        setOnClickListener { action() }
    }
}
