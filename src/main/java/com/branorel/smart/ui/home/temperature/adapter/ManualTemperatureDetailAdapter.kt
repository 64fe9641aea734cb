package com.branorel.smart.ui.home.temperature.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.temperature.TemperatureDisplayMode
import com.branorel.smart.ui.home.temperature.bean.AppTemperatureDetailBean
import java.util.Locale

/**
 * The temperature readings of a day, one row each: its time and its value, in °F when the user
 * chose Fahrenheit (the readings are kept in °C). [displayMode] names which temperature the rows
 * are (skin or body), shown beside the time.
 */
class ManualTemperatureDetailAdapter(
    private val activity: BaseActivity,
    data: ArrayList<AppTemperatureDetailBean>,
    var displayMode: TemperatureDisplayMode
) : BaseQuickAdapter<AppTemperatureDetailBean, BaseViewHolder>(R.layout.recycle_view_temperature_detail, data) {

    override fun convert(holder: BaseViewHolder, item: AppTemperatureDetailBean) {
        holder.setText(R.id.temperature_time, ClockTimeFormatter.formatCurrentTime(DateUtil(item.time.toLong(), true)))
        holder.setText(
            R.id.temperature_mode,
            activity.getString(if (displayMode == TemperatureDisplayMode.BODY) R.string.qc_text_93 else R.string.qc_text_801031)
        )
        val text = if (UserConfig.getInstance().temperatureEnabled) {
            String.format(Locale.ENGLISH, "%.1f", item.value * 1.8f + 32f) + activity.getString(R.string.qc_text_28)
        } else {
            String.format(Locale.ENGLISH, "%.1f", item.value) + activity.getString(R.string.qc_text_27)
        }
        holder.setText(R.id.temperature_value, text)
    }
}
