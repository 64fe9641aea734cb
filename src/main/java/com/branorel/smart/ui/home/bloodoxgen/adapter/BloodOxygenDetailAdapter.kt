/*
 * Binds one blood oxygen reading to a row of recycle_view_blood_oxygen_detail: the value text and
 * the time of day the reading was taken.
 */
package com.branorel.smart.ui.home.bloodoxgen.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.home.bloodoxgen.bean.BloodOxyDetailBean

/**
 * The blood oxygen readings of one day, newest last, as "value%" and the time of the reading.
 */
class BloodOxygenDetailAdapter(list: MutableList<BloodOxyDetailBean>?) :
    BaseQuickAdapter<BloodOxyDetailBean, BaseViewHolder>(R.layout.recycle_view_blood_oxygen_detail, list) {
    /**
     * A reading with min 97 and max 97 shows "97%", while min 95 and max 98 shows "95-98%". The
     * timestamp is in seconds and is turned into a clock time by ClockTimeFormatter.
     */
    override fun convert(holder: BaseViewHolder, item: BloodOxyDetailBean) {
        val daily = DateUtil(item.timestamp, true)
        val value = if (item.minValue == item.maxValue) "${item.minValue}%"
        else "${item.minValue}-${item.maxValue}%"
        holder.setText(R.id.blood_oxygen_value, value)
        holder.setText(R.id.blood_oxygen_time, ClockTimeFormatter.formatCurrentTime(daily))
    }
}
