/*
 * Handles the start button: if no Bluetooth device is connected it shows a toast and stops,
 * otherwise it asks the activity to confirm and then finishes it.
 */
package com.branorel.smart.ui.home.muslim

import android.view.View
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast

class GoalStartClickListener(private val activity: CustomerGoalStartActivity):View.OnClickListener {


    override fun onClick(v: View) {
        activity.apply {
            if (!BleOperateManager.getInstance().isConnected) {
              showToast(getString(R.string.qc_text_75), 0)
                return
            }

            confirmFinish { finish() }
        }
    }
}
