/*
 * Handles each countdown tick by storing its time in the adapter and broadcasting it as a
 * MuslimCountDownEvent. It then refreshes one adapter row with a partial payload. When the clock
 * minute changes, it queries on the IO dispatcher whether a prayer reminder is due.
 */
package com.branorel.smart.ui.home.healthy

import androidx.lifecycle.lifecycleScope
import com.elvishew.xlog.XLog
import com.branorel.smart.base.event.MuslimCountDownEvent
import com.branorel.smart.base.utils.time.Interval
import com.branorel.smart.ui.home.healthy.bean.LastMuslimV2Item
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MuslimRemindCountDownListener(private val fragment: HealthyFragment) : Function2<Interval, Long, Unit> {

  override fun invoke(interval: Interval, time: Long) {
    // toInt keeps only the low 32 bits of the Long time.
    fragment.healthyAdapter.muslimTimeOffset = time.toInt()
    EventBus.getDefault().post(MuslimCountDownEvent(time.toInt()))
    // Ends as the position of the last LastMuslimV2Item in the data, or -1 when there is none,
    // which skips the refresh.
    var index = -1
    fragment.healthyAdapter.data.forEachIndexed { i, muslimTime ->
      if (muslimTime is LastMuslimV2Item) {
        index = i
      }
    }
    if (index != -1) {
      fragment.healthyAdapter.notifyItemChanged(index+1, "muslimV2Time")
    }
    val instance = Calendar.getInstance()
    val hour = instance.get(Calendar.HOUR_OF_DAY)
    val minute = instance.get(Calendar.MINUTE)

    // Check the prayer reminders only once per minute
    if (fragment.lastMinute != minute){
      // Stored before the launch, so later ticks within the same minute skip the query.
      fragment.lastMinute = minute
      XLog.e("一分钟监测一次礼拜提醒：$minute")
      fragment.lifecycleScope.launch(Dispatchers.IO){
        fragment.queryCurrentTimeHasRemind(hour,minute)
      }
    }
  }
}
