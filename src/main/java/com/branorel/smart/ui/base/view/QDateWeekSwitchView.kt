package com.branorel.smart.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.realsil.sdk.bbpro.listeners3.DateWeekClickListener

/**
 * The week switch above a week chart: the week's first and last day between a back and a forward
 * arrow. An arrow moves seven days (DateWeekClickListener) and tells the listener the new first
 * day; a week after the current one is not offered. A tap on the dates opens the screen's
 * calendar.
 */
class QDateWeekSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Told the first day of the week moved to. */
    interface QDateBefore {
        fun onDateChanged(dateUtil: DateUtil)
    }

    private val beforeView = ImageView(context)
    private val nextView = ImageView(context)
    var dateTextView: TextView? = TextView(context)
    var startDate: DateUtil? = DateUtil.firstDayOfWeekRing(DateUtil())
    var endDate: DateUtil? = DateUtil(startDate!!.unixTimestamp, true).apply { addDay(6) }
    var dateBeforeListener: QDateBefore? = null

    /** The range shown, e.g. the title of an empty week. */
    val titleText: String
        get() = dateTextView!!.text.toString()

    init {
        addArrowRow(beforeView, dateTextView!!, nextView) {}
        beforeView.setOnClickListener(DateWeekClickListener(this, 0))
        nextView.setOnClickListener(DateWeekClickListener(this, 1))
        refreshView()
    }

    /** Shows the week that starts on [date]. */
    fun setWeekDayStart(date: DateUtil) {
        startDate = DateUtil(date.unixTimestamp, true)
        endDate = DateUtil(date.unixTimestamp, true).apply { addDay(6) }
        refreshView()
    }

    fun setDateListener(listener: QDateBefore) {
        dateBeforeListener = listener
    }

    fun setCalendarClick(click: View.OnClickListener?) {
        dateTextView!!.setOnClickListener(click)
    }

    fun setCalendarClick(click: () -> Unit) {
        dateTextView!!.setOnClickListener { click() }
    }

    private var imageNone = false

    /** Hides both arrows, so the week stays where it was set. */
    fun setImageNone(imageNone: Boolean) {
        this.imageNone = imageNone
        refreshView()
    }

    /** Shows the range and offers the forward arrow only while the week shown is a past one. */
    fun refreshView() {
        val start = startDate ?: return
        val end = endDate ?: return
        dateTextView!!.text = DisplayDateFormatter.formatDateRange(start, end)
        beforeView.visibility = if (imageNone) View.INVISIBLE else View.VISIBLE
        nextView.visibility = if (!imageNone && DateUtil(end.unixTimestamp, true).apply { addDay(1) }.unixTimestamp <= DateUtil().unixTimestamp) View.VISIBLE else View.INVISIBLE
    }
}
