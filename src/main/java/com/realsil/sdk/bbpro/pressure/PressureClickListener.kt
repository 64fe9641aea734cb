/*
 * Handles taps on the day pressure screen, and the constructor's mode picks the action. Mode 0
 * asks the hosting RingPressureActivity to show its date picker, 1 folds or unfolds the text, 2
 * opens the detail screen for the shown day, and any other value starts or stops a manual
 * measurement. The measurement path works only through state kept on DayPressureFragment: the
 * measuring flag, completionGate, secondsLeft, countDownTimer and the handler with refreshRunnable
 * and checkRunnable. The refresh runnable later reads this same state to finish the measurement.
 */
package com.realsil.sdk.bbpro.pressure

import android.os.Bundle
import android.view.View
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StartHeartRateReq
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.home.pressure.RingPressureActivity
import com.branorel.smart.ui.home.pressure.RingPressureDetailActivity
import com.branorel.smart.ui.home.pressure.day.DayPressureFragment
import com.branorel.smart.ui.home.pressure.day.DayPressureResponse
import com.branorel.smart.ui.home.pressure.day.SecondsDownTimer
import android.content.Intent

class PressureClickListener(
    private val fragment: DayPressureFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                (fragment.activity as RingPressureActivity).showDatePicker(fragment.dateUtil)
            }
            1 -> {
                // Exactly 2 lines counts as folded, so it expands to 20 lines with the arrow
                // turned to 180 degrees. Any other count folds back to 2 lines with the arrow at
                // 360.
                if (fragment.binding.foldText.textLines == 2) {
                    fragment.binding.foldText.rotateArrow(180f)
                    fragment.binding.foldText.textLines = 20

                } else {
                    fragment.binding.foldText.rotateArrow(360f)
                    fragment.binding.foldText.textLines = 2

                }
            }
            2 -> {
                val bundle = Bundle()
                // The day's Long timestamp is narrowed to Int and sent with type 2 as the detail
                // screen's extras.
                bundle.putInt("timestamp", fragment.dateUtil.unixTimestamp.toInt())
                bundle.putInt(
                    "type",
                    2
                )
                // With no attached activity the click does nothing.
                fragment.activity?.let { act ->
                    val newIntent = Intent(act, RingPressureDetailActivity::class.java)
                    newIntent.flags = 1
                    newIntent.putExtras(bundle)
                    fragment.startActivity(newIntent)

                }

            }
            else -> {
                // Without a BLE connection only a toast is shown, and no measurement state is
                // touched.
                if (!BleOperateManager.getInstance().isConnected) {
                    showToast(fragment.getString(R.string.qc_text_75), 0)
                    return
                }
                // A new measurement may only start once the previous one has completed
                if (fragment.measuring || !fragment.completionGate.isPending()) {
                    // Both branches first reset the value to "--", clear the time and start the
                    // animations. The stop branch clears the animations again a few steps later.
                    fragment.binding.tvPressureValue.text = "--"
                    fragment.binding.tvMeasureTime.text = ""
                    fragment.binding.ivPressure.startAnimation(fragment.animation)
                    fragment.binding.tvPressureValue.startAnimation(fragment.alphaAnimation)
                    if (fragment.measuring) {
                        // Stopping cancels the gate and removes both pending runnables, so neither
                        // the timeout nor the check fires afterwards. It then sends the stop
                        // command with 0.
                        fragment.measuring = false
                        fragment.completionGate.cancel()
                        fragment.binding.btnMeasure.text = fragment.getString(R.string.qc_text_76660010)
                        fragment.handler.removeCallbacks(fragment.refreshRunnable)
                        fragment.handler.removeCallbacks(fragment.checkRunnable)
                        fragment.binding.ivPressure.clearAnimation()
                        fragment.binding.tvPressureValue.clearAnimation()
                        fragment.countDownTimer.cancel()
                        CommandHandle.getInstance().executeReqCmd(
                            StopHeartRateReq.stopPressure(0),
                            null
                        )
                    } else {
                        // secondsLeft starts at 0, which the refresh runnable reads as no value
                        // received.
                        fragment.secondsLeft = 0
                        fragment.completionGate.start()
                        fragment.measuring = true
                        // The new timer replaces the stored one, so the stop path cancels this
                        // instance.
                        fragment.countDownTimer = SecondsDownTimer(fragment).start()
                        fragment.binding.btnMeasure.text = fragment.getString(R.string.qc_text_76660011)
                        CommandHandle.getInstance()
                            .executeReqCmd(
                                StartHeartRateReq.getSimpleReq(8.toByte()),
                                DayPressureResponse(fragment)
                            )
                        // Removing before posting keeps a single refresh pending, due 30000 ms (30
                        // seconds) after the start.
                        fragment.handler.removeCallbacks(fragment.refreshRunnable)
                        fragment.handler.postDelayed(
                            fragment.refreshRunnable,
                            30000L
                        )
                    }
                }
            }
        }
    }

}
