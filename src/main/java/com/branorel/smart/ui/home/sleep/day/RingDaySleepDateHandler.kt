/*
 * Applies a newly chosen day to the sleep fragment. It stores the date on the fragment, points the
 * date view at it, and asks the view model for that day's sleep view and lunch data. It then
 * repaints the progress bars' background colors from the current skin resources and turns on
 * marquee scrolling for the text labels. Because it writes fragment state and reads the fragment's
 * activity, it must run while the binding and activity are available.
 */
package com.branorel.smart.ui.home.sleep.day

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import kotlin.Unit
import kotlin.jvm.functions.Function1
import skin.support.content.res.SkinCompatResources

internal class RingDaySleepDateHandler(
    private val fragment: RingDaySleepFragment,
) : Function1<DateUtil, Unit> {
    override fun invoke(dateUtil: DateUtil) {
        // The fragment's currentDate is replaced on every call, even when the same day is chosen
        // again.
        fragment.currentDate = dateUtil
        XLog.f("SleepTTest").b("RingDaySleepFragment lastDate=" + dateUtil.getY_M_D())
        fragment.binding.sleepDateView.setDateUtil(dateUtil)
        fragment.viewModel.showDaySleepView(dateUtil)
        fragment.viewModel.showDaySleepLunch(dateUtil)
        // Colors are looked up through SkinCompatResources on each call, so the bars take whatever
        // skin is active at that moment. The step, heart rate, blood oxygen and HRV bars all share
        // one color.
        fragment.binding.sleepProgressBar7.setBgColor(SkinCompatResources.getColor(fragment.activity, R.color.sleep_item_progress_7))
        fragment.binding.sleepProgressBar9.setBgColor(SkinCompatResources.getColor(fragment.activity, R.color.sleep_item_progress_9))
        fragment.binding.sleepProgressBar10.setBgColor(SkinCompatResources.getColor(fragment.activity, R.color.sleep_item_progress_10))
        fragment.binding.sleepProgressBar15.setBgColor(SkinCompatResources.getColor(fragment.activity, R.color.sleep_item_progress_15))
        fragment.binding.stepColorProgressBar1.setBgColor(SkinCompatResources.getColor(fragment.activity, R.color.q_view_step_7))
        fragment.binding.stepColorProgressBar2.setBgColor(SkinCompatResources.getColor(fragment.activity, R.color.q_view_step_7))
        fragment.binding.heartRateProgressBar.setBgColor(SkinCompatResources.getColor(fragment.activity, R.color.q_view_step_7))
        fragment.binding.bloodOxygenProgressBar.setBgColor(SkinCompatResources.getColor(fragment.activity, R.color.q_view_step_7))
        fragment.binding.hrvProgressBar.setBgColor(SkinCompatResources.getColor(fragment.activity, R.color.q_view_step_7))

        RingDaySleepFragment.enableMarquee(fragment.binding.marqueeLabel1)
        RingDaySleepFragment.enableMarquee(fragment.binding.marqueeLabel2)
        RingDaySleepFragment.enableMarquee(fragment.binding.marqueeLabel3)
        RingDaySleepFragment.enableMarquee(fragment.binding.marqueeLabel4)
        RingDaySleepFragment.enableMarquee(fragment.binding.marqueeLabel5)
        RingDaySleepFragment.enableMarquee(fragment.binding.marqueeLabel5)
        RingDaySleepFragment.enableMarquee(fragment.binding.marqueeLabel6)
        RingDaySleepFragment.enableMarquee(fragment.binding.marqueeLabel7)
        RingDaySleepFragment.enableMarquee(fragment.binding.heartRateText)
    }
}
