/*
 * Shifts a week switch view's seven-day range back or forward by one week on click, rebuilds the
 * end date from the start, updates the range label and notifies the listener with the new start
 * date.
 */
package com.realsil.sdk.bbpro.listeners3

import android.view.View
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.view.QDateWeekSwitchView

class DateWeekClickListener(
    private val view: QDateWeekSwitchView,
    private val mode: Int,
) : View.OnClickListener {
    // Mode 0 steps back one week, any other mode steps forward one week.
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                view.startDate?.let { dt ->
                    dt.addDay(-7)
                    // endDate is a new DateUtil built from the start timestamp plus six days, so
                    // it never shares the start object; for example, a start moved back to the 1st
                    // gives an end on the 7th.
                    view.endDate = DateUtil(dt.unixTimestamp,true).apply {
                        addDay(6)
                    }
                    view.dateTextView!!.text = DisplayDateFormatter.formatDateRange(dt, view.endDate!!)
                    view.refreshView()
                }
                view.startDate?.let { dt ->
                    view.dateBeforeListener?.onDateChanged(dt)
                }
            }

            else -> {
                view.startDate?.let { dt ->
                    dt.addDay(7)
                    view.endDate = DateUtil(dt.unixTimestamp,true).apply {
                        addDay(6)
                    }
                    view.dateTextView!!.text = DisplayDateFormatter.formatDateRange(dt, view.endDate!!)
                    view.refreshView()
                }
                view.startDate?.let { dt ->
                    view.dateBeforeListener?.onDateChanged(dt)
                }
            }
        }
    }

}
