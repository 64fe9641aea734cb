/*
 * Opens the record list screen when its settings item is clicked.
 */
package com.branorel.smart.ui.device

import android.content.Intent
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.device.record.RecordListActivity

class RecordListClickListener(private val fragment: DeviceFragment) : QSettingItem.OnLSettingItemClick {

    override fun click() {
        // Does nothing if the fragment has no activity.
        fragment.activity?.let { fragment.startActivity(Intent(it, RecordListActivity::class.java)) }
    }
}
