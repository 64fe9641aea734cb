/*
 * When a countdown ends, asks the view model for the reminder state of timeIndex, then posts
 * IntervalFinishRunnable on the recycler view 3000 ms later.
 */
package com.branorel.smart.ui.home.healthy

import com.branorel.smart.base.utils.time.Interval
import com.elvishew.xlog.XLog

class MuslimRemindFinishListener(private val timeIndex: Int, private val fragment: HealthyFragment) :
  Function2<Interval, Long, Unit> {

  override fun invoke(interval: Interval, time: Long) {
    XLog.e("倒计时结束，查询当前朝拜是否禁用提醒：$timeIndex")
    fragment.viewModel.queryMuslimRemindState(timeIndex)
    fragment.binding.recyclerView.postDelayed(IntervalFinishRunnable(interval,fragment),3000L)
  }
}
