/*
 * Binds manual blood-sugar readings to list rows, showing the stored value divided by ten in
 * mmol/L and the timestamp as a clock time.
 */
package com.branorel.smart.ui.home.bloodsugar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.home.bloodsugar.bean.AppSugarDetailBean

class ManualSugarDetailAdapter(layoutResId: Int, data: MutableList<AppSugarDetailBean>) :
    BaseQuickAdapter<AppSugarDetailBean, BaseViewHolder>(layoutResId, data){
    override fun convert(holder: BaseViewHolder, item: AppSugarDetailBean) {
        val timestamp = item.timestamp
        val value = item.value
        val timeStart = ClockTimeFormatter.formatCurrentTime(DateUtil(timestamp, true))
        // The value is kept in tenths; e.g. 56 becomes 5.6 before the unit is added.
        holder.setText(R.id.blood_oxygen_value, "${value * 1.0f / 10}mmol/L")
        holder.setText(R.id.blood_oxygen_time, timeStart)
    }

}
