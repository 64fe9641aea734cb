/*
 * Inserts the received state, as text, into a format string resource for the target-completion
 * label; a null state prints "null". Then refreshes the completion adapter.
 */
package com.branorel.smart.ui.home.sleep.day

import com.branorel.smart.R

internal class RingDaySleepFragmentLoadDataOnce8(

    private val fragment: RingDaySleepFragment

) : (Int?) -> Unit {
    override fun invoke(state: Int?) {

        val binding = fragment.binding
        binding.tvTargetCompletion.text = "${
            String.format(
                fragment.getString(R.string.ring_text_mine_66),
                state.toString()
            )
        }"
        fragment.targetCompletionAdapter.notifyDataSetChanged()
    }
}
