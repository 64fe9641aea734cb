/*
 * Finishes a pending temperature measurement by reading and clearing state held in
 * TemperatureBothActivity: pendingMode, pendingValue, measureCount and the per-mode stateByMode
 * entries. It does nothing unless a mode is pending and completionGate is open. A reading above 0
 * is stored with the current time, shown if its mode is on display, announced by a dialog and
 * saved. Otherwise the outcome depends on the BLE connection. Every path past the two early checks
 * ends with pendingMode null and measureCount 0.
 */
package com.branorel.smart.ui.home.temperature

import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.dialog.showMeasurementFinishedDialog
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository

class MeasurementFinishRunnable(
    private val activity: TemperatureBothActivity
) : Runnable {
    override fun run() {
        // An early return here or on the next line leaves pendingValue and measureCount untouched.
        val mode = activity.pendingMode ?: return
        if (!activity.completionGate.isOpen()) return

        // A missing result while disconnected clears the mode's reading, but while still connected
        // it keeps the previous reading and stores nothing.
        if (activity.pendingValue <= 0f) {
            if (!BleOperateManager.getInstance().isConnected) {
                val clearedState = activity.stateByMode.getValue(mode)
                clearedState.value = null
                clearedState.timeText = ""
                if (mode == activity.displayMode) {
                    activity.updateMeasurementDisplay()
                }
                activity.pendingMode = null
                activity.measureCount = 0
                activity.updateMeasureButtonText()
                return
            }
            // While still connected, no reading is shown or saved for this run.
            activity.pendingMode = null
            activity.measureCount = 0
            activity.updateMeasureButtonText()
            return
        }

        val state = activity.stateByMode.getValue(mode)
        state.value = activity.pendingValue
        // The time recorded is when this runnable ran, not a time reported with the value.
        state.timeText = DisplayDateFormatter.formatDateTime(DateUtil())
        if (mode == activity.displayMode) {
            activity.updateMeasurementDisplay()
        }
        activity.pendingMode = null
        activity.updateMeasureButtonText()
        if (activity.pendingValue > 0) {
            showMeasurementFinishedDialog(activity)
            // measureCount is read here, before the reset below, so the save gets this run's
            // count.
            TemperatureRepository.getInstance().saveManualTemperature(
                DateUtil().getUnixTimestamp(),
                activity.pendingValue,
                activity.measureCount
            )
        }
        activity.measureCount = 0
    }
}
