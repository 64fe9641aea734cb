/*
 * Reacts to taps on the import controls of the WiFi recording list, with mode choosing the
 * behavior. Mode 0 opens a language picker, preselected with the saved fast-file language, and
 * attaches FileLanguageSelectListener to it. Any other mode checks the BLE connection and free
 * storage, then sends a battery request whose reply goes to BatteryResponseHandler in its WiFi
 * mode.
 */
package com.branorel.smart.ui.mt.activity

import android.os.Environment
import android.os.StatFs
import android.view.View
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.SelectFastFileLanguageDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast

class ImportClickListener(
    val activity: RecordingListWifiActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val builder = SelectFastFileLanguageDialog.Builder()
                builder.title(activity.getString(R.string.qc_mt_9))
                builder.defaultSelect(UserConfig.getInstance().translateFromFastFile)
                val selectFileLanguageDialog = builder.build()
                selectFileLanguageDialog.show(activity.supportFragmentManager, "showSelectFileLanguageDialog")
                selectFileLanguageDialog.lambdaHolder = FileLanguageSelectListener
            }
            else -> {
                XLog.e("import click")
                // Each failed precondition shows a toast and returns before any command is sent.
                if (!BleOperateManager.getInstance().isConnected) {
                    showToast(activity.getString(R.string.ble_glass_18), 0)
                    return
                }
                // 至少需要 2GB 可用空间
                val hasEnoughSpace = try {
                    // 2147483648 bytes is 2 × 1024³. If StatFs throws, the space is treated as too
                    // little, so the import is blocked rather than attempted.
                    StatFs(Environment.getDataDirectory().path).availableBytes >= 2147483648L
                } catch (e: Exception) {
                    false
                }
                if (!hasEnoughSpace) {
                    showToast(activity.getString(R.string.video_water_6), 0)
                    return
                }
                // BatteryResponseHandler's WiFi mode casts its payload to a no-argument function.
                // SetupViewsWifiStateAction runs only when the reading is above 20.
                CommandHandle.getInstance().executeReqCmd(
                    SimpleKeyReq(
                        3.toByte()
                    ), BatteryResponseHandler(activity, SetupViewsWifiStateAction(activity), 2)
                )
            }
        }
    }
}
