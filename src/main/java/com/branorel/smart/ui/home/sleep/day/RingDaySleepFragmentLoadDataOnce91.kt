/*
 * Shows a toast built from one string resource of the given fragment; its text does not depend on
 * any state.
 */
package com.branorel.smart.ui.home.sleep.day

import com.branorel.smart.R
import com.branorel.smart.base.view.showToast

internal object RingDaySleepFragmentLoadDataOnce91 : (RingDaySleepFragment) -> Unit {
    override fun invoke(fragment: RingDaySleepFragment) {

        showToast(fragment.getString(R.string.qc_text_229), 0)

    }
}
