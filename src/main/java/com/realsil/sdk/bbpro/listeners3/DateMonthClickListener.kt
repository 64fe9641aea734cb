/*
 * Steps a month switch view's current date one month back or forward on click, refreshes the shown
 * month and view, then notifies the view's date listener.
 */
package com.realsil.sdk.bbpro.listeners3

import android.view.View
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.view.QDateMonthSwitchView

class DateMonthClickListener(
    private val view: QDateMonthSwitchView,
    private val mode: Int,
) : View.OnClickListener {
    // Mode 0 steps back one month, any other mode steps forward one month.
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // addMonth changes the view's own date object in place; dateTextView must be set
                // or the !! throws.
                view.currentDate?.let { dt ->
                    dt.addMonth(-1)
                    view.dateTextView!!.text = DisplayDateFormatter.formatMonth(dt)
                    view.refreshView()
                }
                // The date is read again after the shift, so onDateChanged receives the updated
                // month.
                view.currentDate?.let { dt ->
                    view.dateBeforeListener?.onDateChanged(dt)
                }
            }

            else -> {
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
