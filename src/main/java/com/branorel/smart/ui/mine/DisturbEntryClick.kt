/*
 * Opens the do-not-disturb screen from a settings item once a device address has been saved. The
 * guard reads the stored address from UserConfig rather than the live Bluetooth state, so a saved
 * but disconnected device still passes. The intent is built against the fragment's activity,
 * filled from a list of key/value pairs, and started through the fragment.
 */
package com.branorel.smart.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.device.disturb.DisturbActivity
import java.io.Serializable

/**
 * 打扰模式
 */
class DisturbEntryClick(private val fragment: MineFragment) :
    QSettingItem.OnLSettingItemClick {
    override fun click() {
        // UserConfig.instance must be set, or the !! throws; an empty address shows the
        // not-connected message and stops here.
        if (UserConfig.instance!!.deviceAddress.isEmpty()) {
            fragment.showDeviceNotConnected()
            return
        }
        // If the fragment is detached, activity is null and the click does nothing.
        fragment.activity?.let {
            val extras = ArrayList<Pair<String, Any?>?>()
            val intent = Intent(it, DisturbActivity::class.java)
            // 将附加参数逐个写入 Intent
            for (pair in extras) {
                if (pair != null) {
                    val first = pair.first
                    // Picks the putExtra overload by runtime type in branch order: Int before the
                    // wider types, String before CharSequence, Array before Serializable (arrays
                    // are cast to Serializable), and ArrayList before Serializable; a null value
                    // or an unmatched type adds nothing.
                    when (val second = pair.second) {
                        is Int -> intent.putExtra(first, second)
                        is Byte -> intent.putExtra(first, second)
                        is Char -> intent.putExtra(first, second)
                        is Short -> intent.putExtra(first, second)
                        is Boolean -> intent.putExtra(first, second)
                        is Long -> intent.putExtra(first, second)
                        is Float -> intent.putExtra(first, second)
                        is Double -> intent.putExtra(first, second)
                        is String -> intent.putExtra(first, second)
                        is CharSequence -> intent.putExtra(first, second)
                        is Parcelable -> intent.putExtra(first, second)
                        is Array<*> -> intent.putExtra(first, second as Serializable)
                        is ArrayList<*> -> intent.putExtra(first, second)
                        is Serializable -> intent.putExtra(first, second)
                        is BooleanArray -> intent.putExtra(first, second)
                        is ByteArray -> intent.putExtra(first, second)
                        is ShortArray -> intent.putExtra(first, second)
                        is CharArray -> intent.putExtra(first, second)
                        is IntArray -> intent.putExtra(first, second)
                        is LongArray -> intent.putExtra(first, second)
                        is FloatArray -> intent.putExtra(first, second)
                        is DoubleArray -> intent.putExtra(first, second)
                        is Bundle -> intent.putExtra(first, second)
                        is Intent -> intent.putExtra(first, second)
                    }
                }
            }
            fragment.startActivity(intent)
        }
    }
}
