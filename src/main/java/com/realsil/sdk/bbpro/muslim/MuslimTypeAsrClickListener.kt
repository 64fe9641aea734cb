/*
 * Handles the two choices on the ASR type screen. Mode 0 selects enabled and any other mode
 * selects disabled; either way the choice goes into the activity's asrEnabled flag and the two
 * check images are swapped.
 */
package com.realsil.sdk.bbpro.muslim

import android.view.View
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityMuslimTypeAsrBinding
import com.branorel.smart.ui.home.muslim.MuslimTypeAsrActivity

class MuslimTypeAsrClickListener(
    val activity: MuslimTypeAsrActivity,
    val binding: ActivityMuslimTypeAsrBinding,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.asrEnabled = true
                // Both images are set on every click, so exactly one shows as on, whatever the
                // state was before.
                binding.enabledCheck.setImageResource(R.mipmap.qc_check_on)
                binding.disabledCheck.setImageResource(R.mipmap.qc_check_off)
            }
            else -> {
                activity.asrEnabled = false
                binding.enabledCheck.setImageResource(R.mipmap.qc_check_off)
                binding.disabledCheck.setImageResource(R.mipmap.qc_check_on)
            }
        }
    }
}
