/*
 * Click handler that opens the training screen's exit dialog; both type values lead to the same
 * call.
 */
package com.realsil.sdk.bbpro.breath

import android.view.View
import com.branorel.smart.ui.breath.BreathTrainingActivity

class BreathTrainingClickListener(
    @JvmField val activity: BreathTrainingActivity,
    @JvmField val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> activity.showExitDialog()
            else -> activity.showExitDialog()
        }
    }
}
