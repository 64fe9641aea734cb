/*
 * Moves a day switch view's current date one day back or forward on click, shows it as a formatted
 * day and reports it to the view's listener.
 */
package com.realsil.sdk.bbpro.listeners3

import android.view.View
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.view.QDateSwitchView

class DateDayClickListener(
    private val view: QDateSwitchView,
    private val mode: Int,
) : View.OnClickListener {

    // Mode 0 steps back one day, any other mode steps forward one day.
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The date changes in place, so the view's own currentDate moves; a null date
                // skips both the update and the notification.
                view.currentDate?.let { dt ->
                    dt.addDay(-1)
                    // With useTimeZone set, the text uses the view's shared timeZone, otherwise a
                    // null zone.
                    if (view.useTimeZone) {
                        view.dateTextView!!.text =
                            DisplayDateFormatter.formatDay(dt, QDateSwitchView.timeZone)
                    } else {
                        view.dateTextView!!.text = DisplayDateFormatter.formatDay(dt, null)
                    }

                }
                // This runs after the shift, so the listener gets the new date, with true marking
                // the back button.
                view.currentDate?.let { dt ->
                    view.dateBeforeListener?.clickBefore(true, dt)
                }
            }

            else -> {
                view.currentDate?.let { dt ->
                    dt.addDay(1)
                    if (view.useTimeZone) {
                        view.dateTextView!!.text =
                            DisplayDateFormatter.formatDay(dt, QDateSwitchView.timeZone)
                    } else {
                        view.dateTextView!!.text = DisplayDateFormatter.formatDay(dt, null)
                    }
                }
                view.currentDate?.let { dt ->
                    view.dateBeforeListener?.clickBefore(false, dt)
                }
            }
        }
    }

}
