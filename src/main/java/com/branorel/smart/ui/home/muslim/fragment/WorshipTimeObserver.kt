/*
 * Reacts to each worship-time list by picking one entry to feature and showing its time, name and
 * a signed hh:mm:ss gap to now on the fragment's binding. It then marks that entry selected and
 * passes the list to the fragment's adapter. The chosen entry is the first whose adjusted
 * minute-of-day still lies ahead, or the last one once all have passed. When the entry lies ahead,
 * any countdown already held in fragment.interval is cancelled and a new one is started, which
 * reports ticks and completion back to the fragment.
 */
package com.branorel.smart.ui.home.muslim.fragment

import androidx.lifecycle.Observer

import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.time.Interval
import com.branorel.smart.ui.base.ext.NumberExt
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity

import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 同步朝拜的时间
 */
class WorshipTimeObserver(private val fragment: MuslimDetailFragment) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The LiveData starts at 0; only a list of times is a result.
        val realAllTimes = (value as? List<*>)?.filterIsInstance<WorshipTimeEntity>() ?: return
        XLog.e("同步设置时间点：worshipTimesLD")


        val calendar = Calendar.getInstance()
        val getHours = calendar.get(Calendar.HOUR_OF_DAY)
        val getMinutes = calendar.get(Calendar.MINUTE)
        val getSeconds = calendar.get(Calendar.SECOND)
        // Current time as minutes since midnight, compared with each entry's worshipTime plus
        // offsetTime minus 100.
        val getTotalMinute = getHours * 60 + getMinutes


        // 当前的时间，去找到那个时间点的对象。跟新key判断
        var updateKey = -1
        val worshipTimeEntityList = realAllTimes
        var worshipTime: Int


        // 遍历找到要更新的位置
        for (worshipTimeEntity in worshipTimeEntityList) {
            updateKey++
            worshipTime = worshipTimeEntity.worshipTime

            if (getTotalMinute < worshipTime + worshipTimeEntity.offsetTime - 100) {
                break
            }
        }

        // Stays -1 only for an empty list, where nothing is updated.
        if (updateKey != -1) {
            // Past every entry, updateKey is the last index (it is counted before the test), so the
            // last entry stays shown, with the time since it.
            if (updateKey >= worshipTimeEntityList.size) {
                updateKey = 0
            }

            // The label is read with the same index as the entry, so list order is taken to match
            // these six strings.
            val nametag = listOf(
                fragment.getString(R.string.qc_muslim_worship_1),
                fragment.getString(R.string.qc_muslim_worship_2),
                fragment.getString(R.string.qc_muslim_worship_3),
                fragment.getString(R.string.qc_muslim_worship_4),
                fragment.getString(R.string.qc_muslim_worship_5),
                fragment.getString(R.string.qc_muslim_worship_6)
            )

            // 设置下一个朝拜时间点
            val open = worshipTimeEntityList[updateKey]
            val totalMinute = open.worshipTime + open.offsetTime - 100

            fragment.binding.tvNextWorshipTime.text = ClockTimeFormatter.formatDayMinute(totalMinute)
            fragment.binding.tvNextWorshipName.text = nametag[updateKey]

            // 计算相差的秒数
            val total = totalMinute * 60 - (getTotalMinute * 60 + getSeconds)
            val absTotal = abs(total)

            // 计算要同步的小时
            val computeHours: Int = absTotal / 3600


            // 计算要同步的分钟
            val computeMinutes: Int = (absTotal - (computeHours * 3600)) / 60

            // 计算要同步的秒
            val computeSeconds: Int = absTotal - (computeHours * 3600) - (computeMinutes * 60)

            // A minus sign marks time still to go, a plus sign time already passed.
            val postfix = if (total > 0) "-" else "+"

            if (total > 0) {
                fragment.binding.tvWorshipCountdown.text =
                    "$postfix${NumberExt.toTwoDigits(computeHours)}:${NumberExt.toTwoDigits(computeMinutes)}:${NumberExt.toTwoDigits(computeSeconds)}"
            } else {
                fragment.binding.tvWorshipCountdown.text =
                    "$postfix${NumberExt.toTwoDigits(computeHours)}:${NumberExt.toTwoDigits(computeMinutes)}:${NumberExt.toTwoDigits(computeSeconds)}"
            }

            // 如果结束的时间比较晚还在后面 需要计时
            if (total > 0) {
                // Cancelling first keeps a single countdown running when the list is emitted
                // again.
                fragment.interval?.cancel()
                XLog.e("开始朝拜倒计时提醒：$absTotal")
                // 自己开定时器去间隔更新当前的秒的状态
                fragment.interval = Interval(1, 1, TimeUnit.SECONDS, absTotal.toLong())
                    .life(fragment)
                fragment.interval
                    ?.subscribe { time -> fragment.showRemainingTime(this, time) }
                    ?.finish { time -> fragment.onCountdownFinished(this, time) }
                    ?.start()
            }

            // Only the chosen entry's flag is set here before the adapter receives the whole list.
            worshipTimeEntityList[updateKey].selected = true

            fragment.mAdapter.setList(worshipTimeEntityList)

        }
    }
}
