/*
 * Switches the screen light between all-day and custom hours. Mode 0 checks the all-day box, hides
 * the start and end time rows and sets lightAllDay to true; any other mode does the reverse.
 */
package com.realsil.sdk.bbpro.screensettings

import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.databinding.ActivityScreenLightBinding
import com.branorel.smart.ui.device.screen.ScreenLightActivity

class ScreenLightClickListener(
    val binding: ActivityScreenLightBinding,
    val activity: ScreenLightActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The two check images are always set as a pair, so exactly one option appears
                // selected.
                binding.customCheck.setBackgroundResource(R.mipmap.qc_check_off)
                binding.allDayCheck.setBackgroundResource(R.mipmap.qc_check_on)
                hide(binding.qcLightEnd)
                hide(binding.qcLightStart)
                // Only the in-memory device setting changes here; this listener saves nothing.
                activity.deviceSetting.lightAllDay = true
            }
            else -> {
                binding.allDayCheck.setBackgroundResource(R.mipmap.qc_check_off)
                binding.customCheck.setBackgroundResource(R.mipmap.qc_check_on)
                show(binding.qcLightEnd)
                show(binding.qcLightStart)
                activity.deviceSetting.lightAllDay = false
            }
        }
    }
}
