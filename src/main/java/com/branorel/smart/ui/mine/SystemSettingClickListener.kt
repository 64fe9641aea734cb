/*
 * Handles a tap on a settings item by opening the system settings screen, but only while the BLE
 * device is connected. Otherwise the fragment's disconnected tip is shown and nothing is launched.
 * The screen opens by building an Intent, copying any entries of an extras list into it by value
 * type, and starting it from the fragment.
 */
package com.branorel.smart.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.device.more.SystemSettingActivity

import java.io.Serializable

import kotlin.Pair

class SystemSettingClickListener internal constructor(private val fragment: MineFragment) :
    QSettingItem.OnLSettingItemClick {
    override fun click() {
        // The connection check runs first, so no Intent is built for a disconnected device.
        if (!BleOperateManager.getInstance().isConnected) {
            fragment.showDisconnectedTip()
            return
        }
        // When fragmentActivity is null, the let block is skipped and the user gets no feedback at
        // all.
        fragment.fragmentActivity?.let { activity ->
            // No extras are passed to the started activity
            val extras = ArrayList<Pair<String, Any?>?>()
            val intent = Intent(activity, SystemSettingActivity::class.java)
            for (pair in extras) {
                if (pair != null) {
                    val first = pair.first
                    // Types are tested in order, so a String takes the String overload before
                    // CharSequence and a Parcelable takes its overload before Serializable; a null
                    // value or an unlisted type adds no extra.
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
                        is Intent -> intent.putExtra(first, second as Parcelable)
                    }
                }
            }
            // Started through the fragment, which passes the launch to its host activity.
            fragment.startActivity(intent)
        }
    }
}
