/*
 * Binds each BpDetailBean to a list row, showing the reading as "sbp/dbp" and a time label built
 * from the item's min field; unixTime is not read here.
 */
package com.branorel.smart.ui.home.bp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.home.bp.bean.BpDetailBean
import kotlin.math.abs

class BloodPressureDetailAdapter(layoutResId: Int, data: MutableList<BpDetailBean>?) :
    BaseQuickAdapter<BpDetailBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: BpDetailBean) {
        // Both values pass through abs with no range check, so sbp -120 and dbp 80 render as
        // "120/80".
        val bloodPressure = abs(item.sbp).toString() + "/" + abs(item.dbp)
        holder.setText(R.id.blood_pressure_value, bloodPressure)

        // The time text depends on min alone, passed to formatDayMinute with 6 and null.
        val clockStr =
            ClockTimeFormatter.formatDayMinute(item.min, 6, null)

        holder.setText(R.id.blood_pressure_time, clockStr)
    }
}
