/*
 * Moves a year switch view's current date one year back or forward on click and shows the new year
 * number as the label.
 */
package com.realsil.sdk.bbpro.listeners3

import android.view.View
import com.branorel.smart.ui.base.view.QDateYearSwitchView

class DateYearClickListener(
    private val view: QDateYearSwitchView,
    private val mode: Int,
) : View.OnClickListener {
    // Mode 0 steps back one year, any other mode steps forward one year.
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                view.currentDate?.let { dt ->
                    dt.addMonth(-12)
                    view.dateTextView!!.text = dt.year.toString()
                }
                view.currentDate?.let {
                    // onDateChanged takes no date, so the listener must read currentDate itself;
                    // the let only skips it when the date is null.
                    view.dateBeforeListener?.onDateChanged()
                }
            }

            else -> {
                view.currentDate?.let { dt ->
                    dt.addMonth(12)
                    view.dateTextView!!.text = dt.year.toString()
                }
                view.currentDate?.let {
                    view.dateBeforeListener?.onDateChanged()
                }
            }
        }
    }

}
