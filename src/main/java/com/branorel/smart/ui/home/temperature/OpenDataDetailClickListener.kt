/*
 * Builds an intent to the detail activity carrying the selected day's timestamp and the skin
 * display mode, with mode switching turned off.
 */
package com.branorel.smart.ui.home.temperature

import android.content.Intent
import android.os.Bundle
import com.branorel.smart.ui.base.view.QSettingItem

/**
 * Opens the skin temperature detail screen for the currently selected date.
 */
class OpenDataDetailClickListener(
    private val activity: TemperatureActivity
) : QSettingItem.OnLSettingItemClick {
    override fun click() {
        val bundle = Bundle().apply {
            // The timestamp comes from the date last stored on the activity by DateUtilListener
            // and is passed as an Int extra.
            putInt("timestamp", activity.dateUtil.unixTimestamp.toInt())
            putString("extra_temperature_mode", TemperatureDisplayMode.SKIN.value)
            putBoolean("extra_enable_mode_switch", false)
        }
        activity.startActivity(
            Intent(activity, TemperatureDataDetailActivity::class.java).apply {
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                putExtras(bundle)
            },
        )
    }
}
