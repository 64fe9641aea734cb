/*
 * Handles clicks on the more-device screen and picks one of two actions from the mode given at
 * construction. Mode 0 clears the activity's selected device, resets its connection state and
 * turns the Bluetooth adapter off when allowed. Any other mode opens a bind or select screen with
 * need_unbind_device set. The listener reads and writes the activity's fields directly, so both
 * share that state.
 */
package com.realsil.sdk.bbpro.clicklisteners

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MoreDeviceActivity
import com.branorel.smart.ui.activity.SelectDeviceActivity
import com.branorel.smart.ui.device.connect.DeviceBindActivity

class MoreDeviceClickListener(@JvmField val activity: MoreDeviceActivity, @JvmField val mode: Int) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        when (mode) {
            MODE_ADD_BAND -> {
                activity.selectedDevice = null
                activity.resetConnectionState()
                // From Android 12 (S), disabling the adapter needs the BLUETOOTH_CONNECT runtime
                // permission. Without it the disable step is skipped and nothing else happens.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    activity.bluetoothAdapter.disable()
                }
            }
            
            else -> {
                // 防止重复点击和异常状态
                if (!activity.connecting && !activity.connected && !activity.isFinishing && !activity.warningShown) {
                    // Set before anything else so that the guard above rejects every later click
                    // while the flag stays true.
                    activity.warningShown = true
                    activity.selectedDevice = null
                    activity.resetConnectionState()
                    UserConfig.instance!!.apply {
                        // translateFlag picks the target. When it is true, DeviceBindActivity
                        // starts for a result with request code 1002. When it is false,
                        // SelectDeviceActivity starts with no result expected.
                        if (translateFlag) {
                            val values = listOf(Pair("need_unbind_device", true))
                            val intent = Intent(activity, DeviceBindActivity::class.java)
                            values.forEach { it?.let { intent.putExtra(it.first, it.second) } }
                            activity.startActivityForResult(intent, 1002)
                        } else {
                            val values = listOf(Pair("need_unbind_device", true))
                            val intent = Intent(activity, SelectDeviceActivity::class.java)
                            values.forEach { it?.let { intent.putExtra(it.first, it.second) } }
                            activity.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
    
    companion object {
        /**
         * Only 0 selects the Bluetooth path, and every other mode value falls into the else
         * branch.
         */
        private const val MODE_ADD_BAND = 0
    }
}
