/*
 * Opens the temperature detail screen for the activity's current date and display mode.
 */
package com.branorel.smart.ui.home.temperature

import android.content.Intent
import android.os.Bundle

import com.branorel.smart.ui.base.view.QSettingItem

class SettingItemClickListener(
    val activity: TemperatureBothActivity
) : QSettingItem.OnLSettingItemClick {
    override fun onItemClick() {
        val bundle =
            Bundle().apply {
                // The timestamp is narrowed from Long to Int, so values beyond the Int range wrap
                // around.
                putInt("timestamp", activity.dateUtil.unixTimestamp.toInt())
                putString(
                    "extra_temperature_mode",
                    activity.displayMode.value
                )
                // The detail screen is always told that mode switching is allowed.
                putBoolean(
                    "extra_enable_mode_switch",
                    true
                )
            }
        val intent = Intent(activity, TemperatureDataDetailActivity::class.java)
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }
}
