/*
 * Fills list rows from PressureDetailBean items, pairing each reading's hrv value with its
 * formatted timestamp.
 */
package com.branorel.smart.ui.home.heart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.home.pressure.bean.PressureDetailBean

/**
 * The base adapter gets layout id 0 and a null data list from this constructor.
 */
class AppManualHrvDetailAdapter protected constructor() :
    BaseQuickAdapter<PressureDetailBean, BaseViewHolder>(0, null) {
    override fun convert(
        holder: BaseViewHolder,
        bean: PressureDetailBean
    ) {
        holder.setText(R.id.pressure_value, bean.hrv.toString())
        // The timestamp goes into DateUtil with true, and is then formatted with a null second
        // argument and 14, unlike the one-argument formatting the heart rate adapters use.
        holder.setText(
            R.id.pressure_time, ClockTimeFormatter.formatCurrentTime(
                DateUtil(bean.timeStamp, true),
                null,
                14
            )
        )
    }
}
