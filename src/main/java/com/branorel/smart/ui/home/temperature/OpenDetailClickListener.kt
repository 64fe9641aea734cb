/*
 * Opens the temperature detail screen for the host activity's currently selected day when the
 * setting item is clicked. The selected timestamp, the body display mode and a disabled mode
 * switch go into a bundle. Any extra key/value pairs are then copied onto the intent one by one,
 * choosing the putExtra overload by each value's runtime type, before the activity is started.
 */
package com.branorel.smart.ui.home.temperature

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.branorel.smart.ui.base.view.QSettingItem
import java.io.Serializable

class OpenDetailClickListener(val activity: TemperatureBodyActivity) : QSettingItem.OnLSettingItemClick{
    override fun openDetailActivity() {
        val bundle = Bundle()
        // The date util's timestamp is narrowed with toInt, so the detail screen reads it back as
        // an Int.
        bundle.putInt("timestamp", activity.dateUtil.unixTimestamp.toInt())
        bundle.putString("extra_temperature_mode", TemperatureDisplayMode.BODY.value)
        bundle.putBoolean("extra_enable_mode_switch", false)
        // extra key/value pairs, copied onto the intent by type; none are passed here
        val values = ArrayList<Pair<String, Any?>?>()
        val intent = Intent(activity, TemperatureDataDetailActivity::class.java)
        // Assigning flags replaces any that are already set, leaving only the read grant.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.putExtras(bundle)
        for (pair in values) {
            if (pair != null) {
                val key = pair.first
                // The first matching branch wins, so String is checked before CharSequence, and
                // arrays and lists are cast to Serializable before the general Serializable case;
                // a value matching no branch adds nothing to the intent.
                when (val value = pair.second) {
                    is Int -> intent.putExtra(key, value)
                    is Byte -> intent.putExtra(key, value)
                    is Char -> intent.putExtra(key, value)
                    is Short -> intent.putExtra(key, value)
                    is Boolean -> intent.putExtra(key, value)
                    is Long -> intent.putExtra(key, value)
                    is Float -> intent.putExtra(key, value)
                    is Double -> intent.putExtra(key, value)
                    is String -> intent.putExtra(key, value)
                    is CharSequence -> intent.putExtra(key, value)
                    is Parcelable -> intent.putExtra(key, value)
                    is Array<*> -> intent.putExtra(key, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(key, value as Serializable)
                    is Serializable -> intent.putExtra(key, value)
                    is BooleanArray -> intent.putExtra(key, value)
                    is ByteArray -> intent.putExtra(key, value)
                    is ShortArray -> intent.putExtra(key, value)
                    is CharArray -> intent.putExtra(key, value)
                    is IntArray -> intent.putExtra(key, value)
                    is LongArray -> intent.putExtra(key, value)
                    is FloatArray -> intent.putExtra(key, value)
                    is DoubleArray -> intent.putExtra(key, value)
                    is Bundle -> intent.putExtra(key, value)
                    is Intent -> intent.putExtra(key, value as Parcelable)
                }
            }
        }
        activity.startActivity(intent)
    }
}
