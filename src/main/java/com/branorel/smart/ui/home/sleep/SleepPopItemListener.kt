/*
 * Maps popup item clicks to screens. Position 0 opens SleepGuideActivity and 1 opens
 * SleepTargetActivity, and any other position does nothing.
 */
package com.branorel.smart.ui.home.sleep

import android.content.Intent
import android.view.View
import com.branorel.smart.ui.base.view.pop.WPopup

class SleepPopItemListener(private val sleepFragment: SleepFragment) :
    WPopup.Builder.OnItemClickListener {

    override fun onItemClick(anchor: View, position: Int) {
        when (position) {
            0 -> {
                // activity is null while the fragment is detached; then nothing is launched.
                sleepFragment.activity?.apply {
                    sleepFragment.startActivity(Intent(this, SleepGuideActivity::class.java))
                }
            }

            1 -> {
                sleepFragment.activity?.apply {
                    sleepFragment.startActivity(Intent(this, SleepTargetActivity::class.java))
                }
            }
        }
    }
}
