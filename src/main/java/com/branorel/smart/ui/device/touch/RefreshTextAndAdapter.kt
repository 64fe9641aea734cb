/*
 * Sets the minute label from the activity's count, then redraws every list row through
 * notifyDataSetChanged, so text and list reflect the same state.
 */
package com.branorel.smart.ui.device.touch

import com.branorel.smart.R

internal object RefreshTextAndAdapter : Function1<TouchActivity, Unit> {
    override fun invoke(activity: TouchActivity) = activity.run {
        binding.textMin.text = getString(R.string.ring_text_mine_180,count.toString())
        adapter.notifyDataSetChanged()
    }


}
