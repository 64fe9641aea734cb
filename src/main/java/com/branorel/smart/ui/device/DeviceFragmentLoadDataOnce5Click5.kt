/*
 * Opens ContactActivity on a settings-item click, passing an int extra "type" of 1, but only while
 * the fragment has an activity.
 */
package com.branorel.smart.ui.device

import android.content.Intent
import android.os.Bundle
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.device.contact.ContactActivity

class DeviceFragmentLoadDataOnce5Click5(val deviceFragment: DeviceFragment) : QSettingItem.OnLSettingItemClick {
    override fun click() {
        // The bundle is built before the null check, so it is created even when the launch is
        // skipped.
        val mBundleEmpty = Bundle().apply {
            putInt("type", 1)
        }
        deviceFragment.activity?.let {
            val intent = Intent(it, ContactActivity::class.java).apply {
                // putExtras copies the bundle's entries into the intent, where ContactActivity
                // reads them as extras.
                putExtras(mBundleEmpty)
            }
            deviceFragment.startActivity(intent)
        }
    }
}
