/*
 * Binds each lunch sleep record to a list row. The row shows the start and end times joined by
 * "~", and the length of the nap as text. The length comes from the minute-of-day values of both
 * timestamps and is rendered by formatMinutes into one of two resource templates, depending on
 * whether the nap lasted at least an hour.
 */
package com.branorel.smart.ui.home.sleep.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.ble.base.communication.rsp.SleepNewProtoResp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.view.globalString

class LunchSleepAdapter(layoutResId: Int,data:MutableList<SleepNewProtoResp.LunchSleepBean>):BaseQuickAdapter<SleepNewProtoResp.LunchSleepBean, BaseViewHolder>(layoutResId,data) {
    override fun convert(holder: BaseViewHolder, item: SleepNewProtoResp.LunchSleepBean) {
        val lunchRange = holder.getView<TextView>(R.id.tv_lunch_range)
        val lunchDuration = holder.getView<TextView>(R.id.tv_lunch_value)

        // The second argument marks the value as a timestamp; both ends follow the app's clock format.
        val startTimeDate = DateUtil(item.startTime, true)
        val endTimeDate = DateUtil(item.endTime, true)
        // Each end is formatted by ClockTimeFormatter.formatCurrentTime from its DateUtil and that
        // date's hHmmDate value.
        lunchRange.text = "${
            ClockTimeFormatter.formatCurrentTime(
                startTimeDate,
                startTimeDate.hHmmDate
            )
        }~${
            ClockTimeFormatter.formatCurrentTime(
                endTimeDate,
                endTimeDate.hHmmDate
            )
        }"
        // The two timestamps are compared only by day of the month. When the days differ, the end
        // is treated as falling on the next day.
        val block =
            DateUtil(item.endTime, true).day == DateUtil(item.startTime, true).day
        // For a nap that crosses midnight, 1440 is added so the result stays positive. For
        // example, a start at 1410 and an end at 20 give 20 + 1440 - 1410 = 50 minutes.
        lunchDuration.text = if (block) formatMinutes(
            DateUtil(item.endTime, true).todayMin -
                    DateUtil(
                        item.startTime,
                        true
                    ).todayMin
        ) else formatMinutes(
            DateUtil(item.endTime, true).todayMin + 1440 -
                    DateUtil(
                        item.startTime,
                        true
                    ).todayMin
        )
    }

    companion object{
        /**
         * Splits the total into whole hours and leftover minutes and pads each part below 10 with
         * a leading zero. For example, 125 fills the hours template with 02 and 05, while 45 fills
         * the minutes-only template with 45.
         */
        @SuppressLint("StringFormatInvalid")
        fun formatMinutes(totalMinutes: Int): String {
            val hours = totalMinutes / 60
            val minutes: Int = totalMinutes % 60
            // 创建格式化字符串
            if (hours == 0) {
                // 只有分钟
                val minuteStr = if (minutes < 10) "0${minutes}" else "" + minutes.toString()
                return String.format(globalString(R.string.qc_text_8053), minuteStr)
            } else {
                // 有小时和分钟
                val hourStr = if (hours < 10) "0${hours}" else "" + hours.toString()
                val minuteStr = if (minutes < 10) "0${minutes}" else "" + minutes.toString()
                return String.format(globalString(R.string.qc_text_8052), hourStr, minuteStr)
            }
        }

    }
}
