/*
 * Opens DisturbActivity on a settings-item click, but only while the fragment is attached to an
 * activity.
 */
package com.branorel.smart.ui.device

import android.content.Intent
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.device.disturb.DisturbActivity

class DeviceFragmentLoadDataOnce5Click4(val deviceFragment: DeviceFragment) : QSettingItem.OnLSettingItemClick {
    override fun click() {

        // let skips the launch when activity is null, such as before attach or after detach.
        deviceFragment.activity?.let {
            val intent = Intent(it, DisturbActivity::class.java)
            deviceFragment.startActivity(intent)
        }
    }
}
