/*
 * Handles clicks in the daily ring sleep fragment. Type 0 opens a calendar at the fragment's
 * current date on whichever host activity holds it. Any other type starts SleepContinuityActivity
 * for that date.
 */
package com.realsil.sdk.bbpro.sleeplisteners

import android.os.Bundle
import android.view.View
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.home.sleep.SleepActivity
import com.branorel.smart.ui.home.sleep.SleepContinuityActivity
import com.branorel.smart.ui.home.sleep.day.RingDaySleepFragment

class RingDaySleepClickListener(
    val fragment: RingDaySleepFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The host is checked by its runtime class, and a host that is neither
                // MainActivity nor SleepActivity gets no calendar, so the click does nothing.
                if (fragment.activity is MainActivity) {
                    val act = fragment.activity as MainActivity
                    act.showCalendarForDate(2, fragment.currentDate)
                } else if (fragment.activity is SleepActivity) {
                    val act = fragment.activity as SleepActivity
                    act.showCalendarForDate(fragment.currentDate)
                }
                return
            }

            else -> {
                val bundle = Bundle()
                // toInt keeps only the low 32 bits of the timestamp, and the started activity
                // receives that value under the key startTime.
                bundle.putInt("startTime", fragment.currentDate.unixTimestamp.toInt())
                fragment.startCarouselAct<SleepContinuityActivity>(
                    bundle
                )
                return
            }
        }
    }
}
