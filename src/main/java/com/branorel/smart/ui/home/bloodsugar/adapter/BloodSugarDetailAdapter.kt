/*
 * Binds blood-sugar detail items to list rows, putting a value text and a time text into each row.
 * The singleMode flag chooses between one reading (the max value and one time) and a range (min to
 * max and a one-hour window). The flag is read on every bind, so rows already on screen keep their
 * old form until they are bound again.
 */
package com.branorel.smart.ui.home.bloodsugar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.home.bloodsugar.bean.BloodSugarDetailBean

class BloodSugarDetailAdapter(layoutResId: Int, data: MutableList<BloodSugarDetailBean>) :
    BaseQuickAdapter<BloodSugarDetailBean, BaseViewHolder>(layoutResId, data){
    var singleMode = false

    override fun convert(holder: BaseViewHolder, item: BloodSugarDetailBean) {
        val maxValue = item.maxValue
        val hourSeconds = item.seconds
        if (singleMode) {
            holder.setText(R.id.blood_sugar_value, "${maxValue}mmol/L")
            // In single mode the seconds value goes to DateUtil as it is, without the zeroTime
            // offset that range mode adds.
            val timeStart =
                ClockTimeFormatter.formatCurrentTime(DateUtil(hourSeconds.toLong(), true))
            holder.setText(R.id.blood_sugar_time, timeStart)
        } else {
            val minValue = item.minValue
            val text = "$minValue-${maxValue}mmol/L"
            // Seconds since the start of the day, one-hour window
            val currentTimeLong = DateUtil().zeroTime + hourSeconds
            val timeStart =
                ClockTimeFormatter.formatCurrentTime(DateUtil(currentTimeLong, true))
            // The window ends 3600 s after it starts; e.g. seconds 7200 gives a range from two
            // hours after zeroTime to three hours after.
            val timeEnd = ClockTimeFormatter.formatCurrentTime(
                DateUtil(currentTimeLong + 3600L, true)
            )
            holder.setText(R.id.blood_sugar_value, text)
            holder.setText(R.id.blood_sugar_time, "$timeStart-$timeEnd")
        }
    }
}
