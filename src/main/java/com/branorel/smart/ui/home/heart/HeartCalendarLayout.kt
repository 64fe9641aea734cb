package com.branorel.smart.ui.home.heart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil

/**
 * The month calendar that the heart screen opens in place (btnCalendar): hidden until
 * [setVisible], it shows the month of [setContent]'s date and pages with the arrows beside it.
 */
class HeartCalendarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val calendarView = CalendarView(context)

    init {
        addView(calendarView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    fun getCalendarView(): CalendarView = calendarView

    /** Shows [date]'s month with [date] chosen; a day chosen by the user goes to [listener]. */
    fun init(date: DateUtil, listener: CalendarView.OnCalendarSelectListener) {
        calendarView.setOnCalendarSelectListener(listener)
        setContent(date)
    }

    fun setContent(date: DateUtil) {
        calendarView.scrollToCalendar(date.year, date.month, date.day)
    }

    fun setVisible() {
        visibility = View.VISIBLE
    }

    fun onCalendarClickLeft() {
        calendarView.scrollToPre()
    }

    fun onCalendarClickRight() {
        calendarView.scrollToNext()
    }
}
