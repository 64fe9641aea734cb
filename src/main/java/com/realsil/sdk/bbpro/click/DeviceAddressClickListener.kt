/*
 * Handles the confirm button of a dialog about a device address. It acts once, dismisses the
 * dialog and then, only if targetAddress matches the fragment's current address ignoring case,
 * resets the sync time and redraws the device section, loading the device picture when an address
 * is present.
 */
package com.realsil.sdk.bbpro.click

import android.view.View
import android.widget.TextView
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.mine.MineFragment

/**
 * Confirms an action on [targetAddress] and refreshes the fragment if it is still the current device.
 */
class DeviceAddressClickListener(
    val button: TextView,
    val dialog: BottomDialog,
    val fragment: MineFragment,
    val targetAddress: String,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (button.isEnabled) {
            // Disabling the button first turns later taps into no-ops, because the enabled check
            // guards the whole body.
            button.isEnabled = false
            dialog.dismiss()
            val currentAddress = fragment.currentDeviceAddress()
            if (targetAddress.equals(currentAddress, ignoreCase = true)) {
                DeviceSettingRepository.getInstance().resetSyncTime(0L)
                fragment.resetDeviceState()
                fragment.deviceBound = currentAddress.isNotEmpty()
                fragment.refreshDeviceViews()
                if (currentAddress.isNotEmpty()) {
                    fragment.devicePresenter().loadDevicePicture(currentAddress)
                } else {
                    // Reached only when the current address is empty: the unbound state is shown
                    // instead of a picture.
                    fragment.deviceBound = false
                    fragment.showUnboundState()
                }
            }
        }
    }
}
