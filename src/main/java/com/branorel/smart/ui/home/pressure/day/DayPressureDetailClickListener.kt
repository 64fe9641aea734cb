/*
 * Opens the pressure detail screen for the fragment's current date when the item is clicked,
 * passing that date and a type of 1 as extras.
 */
package com.branorel.smart.ui.home.pressure.day

import android.content.Intent
import android.os.Bundle
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.home.pressure.RingPressureDetailActivity

class DayPressureDetailClickListener(private val fragment: DayPressureFragment):
    QSettingItem.OnLSettingItemClick {
    override fun click() {
        val bundle = Bundle()
        // The Unix timestamp is narrowed to Int.
        bundle.putInt("timestamp", fragment.date.unixTimestamp.toInt())
        bundle.putInt("type", 1)
        // Nothing starts while the fragment has no activity.
        fragment.activity?.let {

            val intent = Intent(it, RingPressureDetailActivity::class.java)
            intent.flags = 1
            intent.putExtras(bundle)

            fragment.startActivity(intent)
        }
    }
}
