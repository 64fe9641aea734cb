/*
 * Opens MoreSettingActivity from the fragment when a settings item is clicked.
 */
package com.branorel.smart.ui.device

import android.content.Intent
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.device.more.MoreSettingActivity

class DeviceFragmentLoadDataOnce5Click16(val deviceFragment: DeviceFragment) : QSettingItem.OnLSettingItemClick {
    override fun click() {
        val activity = deviceFragment.activity
        // A detached fragment has no activity, so the click does nothing rather than build an
        // Intent without a context.
        if (activity != null) {
           val intent = Intent(activity, MoreSettingActivity::class.java)
           deviceFragment.startActivity(intent)
        }
    }
}
