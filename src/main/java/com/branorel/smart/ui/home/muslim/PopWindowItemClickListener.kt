/*
 * Routes taps on a two-item popup for the counter screen: position 0 opens MuslimGoalV2Activity,
 * position 1 opens MuslimGoalCustomerActivity, and any other position does nothing.
 */
package com.branorel.smart.ui.home.muslim

import android.content.Intent
import android.view.View
import com.branorel.smart.ui.base.view.pop.WPopup

class PopWindowItemClickListener(private val activity: MuslimActivity) : WPopup.Builder.OnItemClickListener {
    override fun onItemClick(
        view: View,
        position: Int
    ) {
        when(position){
            0 -> {
                activity.startActivity(Intent(activity, MuslimGoalV2Activity::class.java))
            }
            1 -> {
                activity.startActivity(Intent(activity, MuslimGoalCustomerActivity::class.java))
            }
        }
    }
}
