package com.branorel.smart.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.realsil.sdk.bbpro.listeners3.DateMonthClickListener

/**
 * The month switch above a month chart: the month shown between a back and a forward arrow. An
 * arrow moves one month (DateMonthClickListener) and tells the listener the new month; a month
 * after the current one is not offered unless [setShowFuture] allows it. A tap on the month opens
 * the screen's calendar.
 */
class QDateMonthSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Told the month moved to (a day of it). */
    interface QDateBefore {
        fun onDateChanged(dateUtil: DateUtil)
    }

    private val beforeView = ImageView(context)
    private val nextView = ImageView(context)
    var dateTextView: TextView? = TextView(context)
    var currentDate: DateUtil? = DateUtil.getFirstDayOfMonth(DateUtil())
    var dateBeforeListener: QDateBefore? = null
    private var showFuture = false
    private var imageNone = false

    /** The listener as a property (same as [setDateListener]). */
    var dateListener: QDateBefore?
        get() = dateBeforeListener
        @JvmName("assignDateListener") set(value) {
            dateBeforeListener = value
        }

    init {
        addArrowRow(beforeView, dateTextView!!, nextView) {}
        beforeView.setOnClickListener(DateMonthClickListener(this, 0))
        nextView.setOnClickListener(DateMonthClickListener(this, 1))
        refreshView()
    }

    fun setMonth(date: DateUtil) {
        currentDate = DateUtil.getFirstDayOfMonth(date)
        dateTextView!!.text = DisplayDateFormatter.formatMonth(currentDate!!)
        refreshView()
    }

    fun setDateListener(listener: QDateBefore) {
        dateBeforeListener = listener
    }

    /** Told only the month moved to. */
    fun setDateListener(listener: (DateUtil) -> Unit) {
        dateBeforeListener = object : QDateBefore {
            override fun onDateChanged(dateUtil: DateUtil) = listener(dateUtil)
        }
    }

    fun setCalendarClick(click: View.OnClickListener?) {
        dateTextView!!.setOnClickListener(click)
    }

    fun setCalendarClick(click: () -> Unit) {
        dateTextView!!.setOnClickListener { click() }
    }

    /** Whether months after the current one may be shown (they are not by default). */
    fun setShowFuture(showFuture: Boolean) {
        this.showFuture = showFuture
        refreshView()
    }

    /** Hides both arrows, so the month stays where it was set. */
    fun setImageNone(imageNone: Boolean) {
        this.imageNone = imageNone
        refreshView()
    }

    /** Shows the month and offers the forward arrow only while a later month may be shown. */
    fun refreshView() {
        val date = currentDate ?: return
        dateTextView!!.text = DisplayDateFormatter.formatMonth(date)
        val thisMonth = DateUtil.getFirstDayOfMonth(DateUtil())
        val canNext = showFuture || DateUtil.getFirstDayOfMonth(date).unixTimestamp < thisMonth.unixTimestamp
        beforeView.visibility = if (imageNone) View.INVISIBLE else View.VISIBLE
        nextView.visibility = if (imageNone || !canNext) View.INVISIBLE else View.VISIBLE
    }
}
