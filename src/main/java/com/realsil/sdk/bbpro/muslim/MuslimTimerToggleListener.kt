/*
 * Opens the activity's screen dialog on click, passing true when built with mode 0 and false for
 * any other mode.
 */
package com.realsil.sdk.bbpro.muslim

import android.view.View
import com.branorel.smart.ui.home.muslim.MuslimTimerSettingActivity

class MuslimTimerToggleListener(
    val activity: MuslimTimerSettingActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.showScreenDialog(true)
            else -> activity.showScreenDialog(false)
        }
    }
}
