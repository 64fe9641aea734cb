/*
 * Refreshes the fragment's whole tag list and ignores the index it is given.
 */
package com.branorel.smart.ui.home.step.day

internal class TagAdapterNotifyLambda(
    private val fragment: RingDayStepFragment
) : (Int?) -> Unit {
    override fun invoke(index: Int?) {
        fragment.tagAdapter.notifyDataSetChanged()
    }
}
