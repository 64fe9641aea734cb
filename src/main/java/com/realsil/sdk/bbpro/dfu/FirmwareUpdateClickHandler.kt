/*
 * Click listener for two buttons on the update screen. Action 0 starts the OTA flow. Any other
 * value resets the application-wide firmwareUpdateFlag to 0 and closes the activity.
 */
package com.realsil.sdk.bbpro.dfu

import android.view.View

import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.device.dfu.ChinaDeviceFirmwareUpdateActivity

class FirmwareUpdateClickHandler(
    private val activity: ChinaDeviceFirmwareUpdateActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        with(activity) {
            when (action) {

                0 -> {
                    // 启动 OTA
                    if (!NetWorkUtils.isNetworkAvailable(this)) {
                        showToast(getString(R.string.qc_text_223), 0)
                        return
                    }

                    binding.tvNotice.visibility = View.GONE
                    viewModel.startOta(firmwareOta)
                    binding.btnGoTo.setEnabled(false)

                    // Removing the callback before posting keeps at most one timeoutRunnable
                    // pending, so a repeat start restarts the 10000 ms delay instead of stacking
                    // callbacks.
                    handler.removeCallbacks(timeoutRunnable)
                    handler.postDelayed(timeoutRunnable, 10000)
                }

                else -> {
                    QCApplication.getInstance().firmwareUpdateFlag = 0
                    finish()
                }

            }
        }
    }
}
