/*
 * Handles a tap on the settings row that checks for device firmware updates. When a device is
 * connected and the network is up, it sends the stored hardware and firmware versions to
 * OTARepository and reacts to each result code. The work runs in a GlobalScope coroutine, which
 * can outlive the fragment, so each UI step checks fragment.isAdded before touching it. A result
 * of 0 leads either to a low-battery tip or to a confirm dialog whose confirm button calls
 * fragment.DFU().
 */
package com.branorel.smart.ui.mine

import android.widget.TextView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.repository.device.OTARepository
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.base.view.QSettingItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MineFragmentItem16(private val fragment: MineFragment) : QSettingItem.OnLSettingItemClick {

    override fun click() {
        if (BleOperateManager.getInstance().isConnected) {
            // The network is only checked once the device is known to be connected, so a
            // disconnected device gets showDeviceNotConnected and never this qc_text_223 toast.
            if (!NetWorkUtils.isNetworkAvailable(fragment.activity)) {
                showToast(fragment.getString(R.string.qc_text_223), 0)
                return
            }

            GlobalScope.launch {
                val repository = OTARepository.instance
                val hardwareVersion = UserConfig.instance!!.hardwareVersion
                val firmwareVersion = UserConfig.instance!!.firmwareVersion
                // Each emitted state is handled on its own, and codes other than 60001 and 0 give
                // the user no feedback.
                repository.checkOtaUpdate(hardwareVersion,firmwareVersion).collect{ netState ->
                    if (netState.retCode == 60001) {
                        repository.ktxRunOnUi {
                            if (!fragment.isAdded) return@ktxRunOnUi
                            fragment.showLongToast(fragment.getString(R.string.qc_text_676))
                        }
                    } else if (netState.retCode == 0) {
                        // A battery level below 10, for example 9, shows band_sync_tip, and
                        // return@collect ends handling of this emission only, so no update dialog
                        // opens.
                        if (UserConfig.instance!!.battery?.toInt()!! < 10) {
                            repository.ktxRunOnUi {
                                if (!fragment.isAdded) return@ktxRunOnUi
                                fragment.showLongToast(fragment.getString(R.string.band_sync_tip))
                            }
                            return@collect
                        } else {
                            repository.ktxRunOnUi {
                                if (!fragment.isAdded) return@ktxRunOnUi
                                // The dialog is built from the fragment's activity only after the
                                // isAdded check, because the result may arrive after the user has
                                // left the screen.
                                val bottomDialog = BottomDialog.Builder(fragment.activity)
                                    .setContentLayout(R.layout.layout_dialog_dfu).build()
                                bottomDialog.show()
                                val dialogContent = bottomDialog.contentView
                                dialogContent.findViewById<TextView>(R.id.tv_dialog_cancel)!!
                                    .setOnClickListener {
                                        bottomDialog.dismiss()
                                    }
                                dialogContent.findViewById<TextView>(R.id.tv_dialog_confirm)!!
                                    .setOnClickListener {
                                        // DFU() is called before dismiss(), so the update starts
                                        // from inside the click handler while the dialog is still
                                        // showing.
                                        fragment.DFU()
                                        bottomDialog.dismiss()
                                    }
                            }
                        }
                    }
                }
            }
        }else{
            fragment.showDeviceNotConnected()
        }
    }
}
