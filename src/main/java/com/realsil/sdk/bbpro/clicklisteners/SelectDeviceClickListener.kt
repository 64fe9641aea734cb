/*
 * Handles clicks on the device-type selection screen. It saves in the shared user config whether a
 * band or a smartwatch is being bound, then opens the bind screen and closes this one. Mode 0
 * means smartwatch and every other value means band. Only the band path adds is_scan_band, and
 * both paths pass on the activity's needUnbindDevice.
 */
package com.realsil.sdk.bbpro.clicklisteners

import android.content.Intent
import android.view.View
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.SelectDeviceActivity
import com.branorel.smart.ui.device.connect.DeviceBindActivity

class SelectDeviceClickListener(@JvmField val activity: SelectDeviceActivity, @JvmField val mode: Int) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        when (mode) {
            MODE_SMARTWATCH -> {
                UserConfig.instance!!.apply {
                    bindDeviceTypeIsBand = false
                    // Saved before the bind screen is started.
                    save()
                }
                val values = listOf(
                    Pair("need_unbind_device", activity.needUnbindDevice)
                )
                val intent = Intent(activity, DeviceBindActivity::class.java)
                // Each pair becomes a Boolean extra keyed by its first value.
                values.forEach { it?.let { intent.putExtra(it.first, it.second) } }
                activity.startActivity(intent)
                // Finishing after the start removes the selection screen from the back stack.
                activity.finish()
            }
            
            else -> {
                UserConfig.instance!!.apply {
                    bindDeviceTypeIsBand = true
                    save()
                }
                val values = listOf(
                    Pair("is_scan_band", true),
                    Pair("need_unbind_device", activity.needUnbindDevice)
                )
                val intent = Intent(activity, DeviceBindActivity::class.java)
                values.forEach { it?.let { intent.putExtra(it.first, it.second) } }
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
    
    companion object {
        private const val MODE_SMARTWATCH = 0
    }
}
