/*
 * Shows the fragment's qc_text_229 string as a toast, the same message LoadDataTouchListener gives
 * when it refuses a forward week move.
 */
package com.branorel.smart.ui.home.step.day

import com.branorel.smart.R
import com.branorel.smart.base.view.showToast

internal object ShowDataToastLambda : (RingDayStepFragment) -> Unit {
    override fun invoke(current: RingDayStepFragment) {
        val warning = current.getString(R.string.qc_text_229)
        showToast(warning, 0)
    }
}
