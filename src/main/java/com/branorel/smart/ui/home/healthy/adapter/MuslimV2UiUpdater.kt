/*
 * Works out from a list of daily worship times which prayer comes next. It fills the card with
 * that prayer's name, adjusted time, today's date and a signed hh:mm:ss countdown, plus the
 * following prayer's name and time. Each time is worshipTime minutes of the day plus offsetTime
 * minus 100, so an offsetTime of 100 means no adjustment. The object is a function of
 * CoroutineScope: each call does one synchronous refresh, and the scope argument is not used.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.ui.base.ext.NumberExt.formatTwoDigits
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import java.util.Calendar
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope

/**
 * 穆斯林时间UI更新器
 * 负责处理穆斯林礼拜时间的计算和UI更新逻辑
 *
 * @param allTimes 所有穆斯林时间列表
 * @param tvMuslimTime 穆斯林时间显示TextView
 * @param tvMuslim 穆斯林名称显示TextView
 * @param date 日期显示TextView
 * @param tvMuslimTimeCount 时间倒计时显示TextView
 * @param homeMuslimValue 首页穆斯林数值显示TextView
 * @param homeMuslimTime 首页穆斯林时间显示TextView
 */
class MuslimV2UiUpdater(
    private val allTimes: List<WorshipTimeEntity>,
    private val tvMuslimTime: TextView,
    private val tvMuslim: TextView,
    private val date: TextView,
    private val tvMuslimTimeCount: TextView,
    private val homeMuslimValue: TextView,
    private val homeMuslimTime: TextView
) : (CoroutineScope) -> Unit {

    /**
     * An empty list leaves currentIndex at -1 and skips every update.
     */
    @SuppressLint("SetTextI18n")
    override fun invoke(scope: CoroutineScope) {
        // 获取当前系统时间
        val rightNow = Calendar.getInstance()
        // The Calendar is read once, so hour, minute and second all come from the same instant.
        val hour = rightNow.get(Calendar.HOUR_OF_DAY)
        val minute = rightNow.get(Calendar.MINUTE)
        val second = rightNow.get(Calendar.SECOND)

        // 将当前时间转换为总分钟数，便于比较
        val nowTotalMinues = hour * 60 + minute

        // 找出下一个穆斯林礼拜时间
        var currentIndex = -1

        // Picks the first entry whose adjusted minute is later than now, which assumes the list is
        // in day order; if no entry is later, the loop ends on the last one. Example: with entries
        // at 300 and 720 and now at 600 (10:00), index 1 is selected.
        for (entity in allTimes) {
            currentIndex++
            if (nowTotalMinues < entity.offsetTime - 100 + entity.worshipTime) {
                break
            }
        }

        // 如果找到了下一个礼拜时间，则更新UI显示
        if (currentIndex != -1) {
            // 防止越界
            if (currentIndex >= allTimes.size) currentIndex = 0

            // Names are matched to entries by position, so the order of allTimes must follow this
            // list.
            val muslimList = listOf(
                getStringRes(R.string.qc_muslim_worship_1),
                getStringRes(R.string.qc_muslim_worship_2),
                getStringRes(R.string.qc_muslim_worship_3),
                getStringRes(R.string.qc_muslim_worship_4),
                getStringRes(R.string.qc_muslim_worship_5),
                getStringRes(R.string.qc_muslim_worship_6)
            )

            // 获取下一个礼拜时间信息
            allTimes.getOrNull(currentIndex)?.run {
                // With worshipTime 330 and offsetTime 105, the adjusted minute is 335, which is
                // shown as 05:35.
                val hourSingle: Int = (offsetTime - 100 + worshipTime) / 60
                val minuteSingle: Int = (offsetTime - 100 + worshipTime) % 60

                tvMuslimTime.text = ClockTimeFormatter.formatDayMinute(
                    worshipTime + (offsetTime - 100),
                    "${formatTwoDigits(hourSingle)}:${formatTwoDigits(minuteSingle)}"
                )
                // getOrNull leaves the name null rather than throwing when the index has no
                // matching name.
                tvMuslim.text = muslimList.getOrNull(currentIndex)
                // 更新当前日期
                date.text = DisplayDateFormatter.formatDisplayDate(DateUtil())

                // 计算并显示倒计时
                var diffTotalMinues = (worshipTime + (offsetTime - 100)) * 60 -
                        ((hour * 60 + minute) * 60 + second)

                // The difference is in seconds despite its name. A target of 335 minutes is 20100
                // s and a current time of 05:00:30 is 18030 s, giving 2070.
                val isPositive: Boolean = diffTotalMinues > 0
                diffTotalMinues = diffTotalMinues.absoluteValue

                // Splits the absolute seconds into parts: 2070 gives 0 hours and 34 minutes,
                // leaving 30 seconds in diffTotalMinues.
                val diffHours: Int = diffTotalMinues / 3600
                diffTotalMinues -= diffHours * 3600

                val diffMinues: Int = diffTotalMinues / 60
                diffTotalMinues -= diffMinues * 60

                // A prayer still ahead is shown with a leading minus, as in -00:34:30; one already
                // passed, or due exactly now, is shown with a plus.
                if (isPositive) {
                    tvMuslimTimeCount.text =
                        "-${formatTwoDigits(diffHours)}:${formatTwoDigits(diffMinues)}:${formatTwoDigits(diffTotalMinues)}"
                } else {
                    tvMuslimTimeCount.text =
                        "+${formatTwoDigits(diffHours)}:${formatTwoDigits(diffMinues)}:${formatTwoDigits(diffTotalMinues)}"
                }
            }

            // 更新首页穆斯林时间显示
            var nextIndex = currentIndex + 1
            // After the last entry, the next prayer wraps to index 0.
            if (nextIndex >= allTimes.size) nextIndex = 0

            // Unlike the block above, this indexes muslimList directly, so more than six entries
            // would throw.
            allTimes[nextIndex].run {
                val hourSingle: Int = (offsetTime - 100 + worshipTime) / 60
                val minuteSingle: Int = (offsetTime - 100 + worshipTime) % 60


                homeMuslimValue.text = muslimList[nextIndex]

                homeMuslimTime.text = ClockTimeFormatter.formatDayMinute(
                    worshipTime + (offsetTime - 100),
                    "${formatTwoDigits(hourSingle)}:${formatTwoDigits(minuteSingle)}"
                )
            }
        }
    }
}
