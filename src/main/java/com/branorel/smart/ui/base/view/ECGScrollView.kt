package com.branorel.smart.ui.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView

/**
 * An ECG record too long for the screen: the waveform ([ECGView]) is drawn [pointWidthPx] pixels
 * per sample and scrolls sideways. With [autoScrollToLatest] the newest sample is brought into
 * view after each update; with [userScrollEnabled] false the record cannot be dragged.
 */
class ECGScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    val ecgView = ECGView(context)
    var autoScrollToLatest = true
    var userScrollEnabled = true
    var pointWidthPx = 2f

    init {
        isHorizontalScrollBarEnabled = false
        addView(ecgView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setDataPointList(list: List<Float>) {
        if (list.size > ecgView.maxDataSize) {
            ecgView.setMaxDataPoints(list.size)
        }
        ecgView.setDataPointList(list)
        ecgView.layoutParams = ecgView.layoutParams.apply {
            width = maxOf((list.size * pointWidthPx).toInt(), this@ECGScrollView.width)
        }
        requestLayout()
        if (autoScrollToLatest) {
            post { fullScroll(View.FOCUS_RIGHT) }
        }
    }

    /** Samples as the ring sends them (whole numbers); null shows an empty record. */
    fun show(list: ArrayList<Int>?) {
        setDataPointList(list.orEmpty().map { it.toFloat() })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        userScrollEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        userScrollEnabled && super.onTouchEvent(ev)
}
