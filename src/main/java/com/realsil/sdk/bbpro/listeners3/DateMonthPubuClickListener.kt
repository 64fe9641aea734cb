/*
 * Handles the back and forward buttons of a month switch view by shifting its current date one
 * month, rewriting the month label, refreshing the view and passing the new date to its listener.
 */
package com.realsil.sdk.bbpro.listeners3

import android.view.View
import com.elvishew.xlog.XLog
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView

class DateMonthPubuClickListener(
    private val view: QDateMonthSwitchPubuView,
    private val mode: Int,
) : View.OnClickListener {
    // Mode 0 steps back one month, any other mode steps forward one month.
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The date object changes in place; if currentDate is null, nothing changes and no
                // listener is called.
                view.currentDate?.let { dt ->
                    dt.addMonth(-1)
                    view.dateTextView!!.text = DisplayDateFormatter.formatMonth(dt)
                    view.refreshView()
                }
                XLog.e("-----click")
                view.currentDate?.let { dt ->
                    view.dateBeforeListener?.onDateChanged(dt)
                }
            }

            else -> {
                // Follows the same path as the back case, with a +1 month step.
                view.currentDate?.let { dt ->
                    dt.addMonth(1)
                    view.dateTextView!!.text = DisplayDateFormatter.formatMonth(dt)
                    view.refreshView()
                }
                view.currentDate?.let { dt ->
                    view.dateBeforeListener?.onDateChanged(dt)
                }
            }
        }
    }

}
