/*
 * Logs the new tag state along with each week tag from the view model, then tells the tag adapter
 * to redraw all rows.
 */
package com.branorel.smart.ui.home.sleep.day

import com.elvishew.xlog.XLog

internal class RingDaySleepFragmentLoadDataOnce7(

    private val fragment: RingDaySleepFragment

) : (Int?) -> Unit {
    override fun invoke(state: Int?) {

        XLog.tag("SleepTTest").b("RingDaySleepFragment tagState=$state, weekTags=${fragment.viewModel.tags.joinToString(transform = RingDaySleepFragmentLoadDataOnce71)}")

        fragment.tagAdapter.notifyDataSetChanged()
    }
}
