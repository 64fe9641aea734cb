package com.branorel.smart.ui.home.sleep

import android.content.Intent
import android.view.View
import com.branorel.smart.ui.base.view.pop.WPopup

/**
 * The sleep screen's title-bar menu (the same two entries as the sleep tab's): 0 opens the sleep
 * guide, 1 the sleep target; other positions do nothing.
 */
class SleepActivityPopWindowListener(private val sleepActivity: SleepActivity) :
    WPopup.Builder.OnItemClickListener {

    override fun onItemClick(anchor: View, position: Int) {
        when (position) {
            0 -> sleepActivity.startActivity(Intent(sleepActivity, SleepGuideActivity::class.java))
            1 -> sleepActivity.startActivity(Intent(sleepActivity, SleepTargetActivity::class.java))
        }
    }
}
