/*
 * Handles a settings-item click by opening a bottom list dialog, titled from a string resource and
 * filled with the fragment view model's listItems.
 */
package com.branorel.smart.ui.device

import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.ui.base.view.QSettingItem
import com.realsil.sdk.bbpro.device2.b

/**
 * Keeps the fragment so the click can reach its activity, strings and view model.
 */
class DeviceFragmentLoadDataOnce5Click15(val deviceFragment: DeviceFragment) : QSettingItem.OnLSettingItemClick {
    override fun click() {
        val mItemsDialog = BottomListDialog.Builder(deviceFragment.activity)
                .build()
        mItemsDialog.show()
        mItemsDialog.initViews()
        mItemsDialog.setTitle(deviceFragment.getString(R.string.qc_text_38))
        mItemsDialog.setItems(deviceFragment.getViewModel().listItems)
        // The item listener is attached last, after the title and items are set.
        mItemsDialog.itemClickListener = b(deviceFragment, 3)
    }
}
