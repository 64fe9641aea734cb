/*
 * Rewrites the activity's minute label from its current count; TouchActivity's tap handler calls
 * it after each step.
 */
package com.branorel.smart.ui.device.touch

import com.branorel.smart.R

internal object RefreshPopText : Function1<TouchActivity, Unit> {
    override fun invoke(activity: TouchActivity) = activity.run {
        binding.textMin.text = getString(R.string.ring_text_mine_180,count.toString())
    }


}
