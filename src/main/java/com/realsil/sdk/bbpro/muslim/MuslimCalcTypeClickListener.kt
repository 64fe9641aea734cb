package com.realsil.sdk.bbpro.muslim

import android.content.Intent
import android.view.View
import com.branorel.smart.ui.home.muslim.MuslimCalculateTypeActivity
import com.branorel.smart.ui.home.muslim.MuslimTypeAsrActivity
import com.branorel.smart.ui.home.muslim.MuslimTypeCalcActivity

/**
 * The two rows of the calculation type screen: kind 0 opens the calculation method choice, any
 * other kind the Asr method choice; both are handed the indexes the ring last reported.
 */
class MuslimCalcTypeClickListener(
    private val activity: MuslimCalculateTypeActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val target = if (kind == 0) MuslimTypeCalcActivity::class.java else MuslimTypeAsrActivity::class.java
        activity.startActivity(
            Intent(activity, target)
                .putExtra("algorithm_index", activity.calcTypeIndex)
                .putExtra("algorithm_asr_index", activity.asrTypeIndex)
        )
    }
}
