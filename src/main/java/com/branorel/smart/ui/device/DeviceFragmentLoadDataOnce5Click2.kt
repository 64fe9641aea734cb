/*
 * Prompts for notification access on a settings-item click: when DeviceFragment reports no access,
 * it shows a centered dialog and wires the dialog's confirm text to a ClickDispatcher.
 */
package com.branorel.smart.ui.device

import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.ui.base.view.QSettingItem
import com.realsil.sdk.bbpro.click.ClickDispatcher

class DeviceFragmentLoadDataOnce5Click2(val deviceFragment: DeviceFragment) : QSettingItem.OnLSettingItemClick {
    override fun click() {
        // When access is already granted, the click does nothing.
        if (!DeviceFragment.hasNotificationAccess()) { 
            val builder = CenterDialog.Builder(deviceFragment.activity)
            builder.setLayout(R.layout.layout_dialog_notification)
            val dialog = builder.build()
            dialog.show()
            val contentView = dialog.contentView
            // The !! throws if the layout lacks tv_confirm, so this id and
            // layout_dialog_notification must stay in step.
            val textView = contentView.findViewById<TextView>(R.id.tv_confirm)!!
            textView.setOnClickListener(ClickDispatcher(dialog, 19, deviceFragment))
        }
    }
}
