/*
 * Routes a tap on a settings item through three checks before it opens the AI health analysis
 * result screen: the user must be logged in, the network must be available, and the BLE device
 * must be connected. A logged-out user gets a toast and is sent to the login screen instead. A
 * missing network ends the tap with a toast, and a missing device ends it with the fragment's
 * disconnected tip. Both screens open the same way: entries of an extras list are copied into an
 * Intent by value type, and the activity is started from the fragment.
 */
package com.branorel.smart.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.mine.ai_analysis.AiHealthAnalysisResultV2Activity
import com.branorel.smart.ui.mine.login.LoginActivity

import java.io.Serializable

import kotlin.Pair

class LoginOrAnalysisClickListener internal constructor(private val fragment: MineFragment) :
    QSettingItem.OnLSettingItemClick {
    override fun click() {
        // The !! throws if the UserConfig singleton is null; a false loginStatus takes the login
        // branch, and the tap ends there.
        if (!UserConfig.instance!!.loginStatus) {
            showToast(fragment.getString(R.string.qc_text_245), Toast.LENGTH_SHORT)
            // When fragmentActivity is null, no screen is started, although the toast above has
            // already been shown.
            fragment.fragmentActivity?.let { activity ->
                // No extras are passed to the started activity
                val extras = ArrayList<Pair<String, Any?>?>()
                val intent = Intent(activity, LoginActivity::class.java)
                for (pair in extras) {
                    if (pair != null) {
                        val first = pair.first
                        // Types are tested in order, so a String takes the String overload before
                        // CharSequence and a Parcelable takes its overload before Serializable; a
                        // null value or an unlisted type adds no extra.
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
                fragment.startActivity(intent)
            }
            // A logged-out tap returns here, so it never reaches the network or connection checks.
            return
        } else {
            // The network is checked before the BLE link, so a logged-in user with neither sees
            // only the network toast.
            val context = fragment.requireContext()
            if (!NetWorkUtils.isNetworkAvailable(context)) {
                showToast(fragment.getString(R.string.qc_text_223), Toast.LENGTH_SHORT)
                return
            }
        }
        // Only a logged-in user with a network gets this far; a disconnected device stops here
        // with the fragment's tip.
        if (!BleOperateManager.getInstance().isConnected) {
            fragment.showDisconnectedTip()
            return
        }
        // Uses the same launch pattern as the login branch but targets the analysis result screen;
        // a null fragmentActivity again skips the launch without any feedback.
        fragment.fragmentActivity?.let { activity ->
            // No extras are passed to the started activity
            val extras = ArrayList<Pair<String, Any?>?>()
            val intent = Intent(activity, AiHealthAnalysisResultV2Activity::class.java)
            for (pair in extras) {
                if (pair != null) {
                    val first = pair.first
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
            fragment.startActivity(intent)
        }
    }
}
