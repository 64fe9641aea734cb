/*
 * Handles clicks on the blood pressure screen, with the action code given to the constructor
 * choosing what a click does: open the guide screen, show a calendar dialog, expand or collapse
 * the tips text, start or stop a measurement, or open the manual detail screen. It reads and
 * writes state held on BloodPressureActivity, such as measuring, systolic, diastolic,
 * measurementGate, handler, countDownTimer and the runnables. Starting a measurement sends a start
 * request over BLE and posts activity.timeoutRunnable 30 seconds later. Stopping removes that
 * runnable and activity.pollRunnable.
 */
package com.realsil.sdk.bbpro.bloodpressure

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.haibin.calendarview.CalendarView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StartHeartRateReq
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.view.QCalendarViewRangeLimiter
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.home.bp.BloodPressureActivity
import com.branorel.smart.ui.home.bp.BloodPressureGuideActivity
import com.branorel.smart.ui.home.bp.CalendarMonthChangeListener
import com.branorel.smart.ui.home.bp.ManualBloodPressureDetailActivity
import com.branorel.smart.ui.home.bp.SecondsDownTimer
import com.branorel.smart.ui.home.bp.SetupViewsListener
import com.branorel.smart.ui.home.bp.ShowCalendarDateListener
import skin.support.content.res.SkinCompatResources

class BloodPressureClickListener : View.OnClickListener {
    /**
     * Picks the branch taken in onClick. Values 0 through 3 have their own branches, and any other
     * value opens the manual detail screen.
     */
    val action: Int
    val activity: BloodPressureActivity

    constructor(bloodPressureActivity: BloodPressureActivity, action: Int) {
        this.action = action
        this.activity = bloodPressureActivity
    }

    /**
     * The clicked view is not read, so the result depends only on action and the activity's state.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.startActivity(Intent(activity, BloodPressureGuideActivity::class.java))
            }

            1 -> {
                val schemeDates = activity.schemeDates
                val calendar = activity.calendar

                val builder = CenterDialog.Builder(activity)
                builder.setLayout(R.layout.layout_dialog_calendar)
                // The built dialog is stored on the activity, replacing any earlier reference,
                // before it is shown and its content view is read.
                this.activity.calendarDialog = builder.build()
                this.activity.calendarDialog.show()
                val contentView: View = this.activity.calendarDialog.contentView
                val qDateMonthSwitchPubuView =
                    contentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!
                val calendarView = contentView.findViewById<CalendarView>(R.id.calendarView)!!
                QCalendarViewRangeLimiter.limit(calendar, calendarView)
                qDateMonthSwitchPubuView.setShowFuture(true)
                qDateMonthSwitchPubuView.setMonth(calendar)
                // The header's date listener is given the calendar view, and the month listener
                // below is given the header, so each side receives the other.
                qDateMonthSwitchPubuView.setDateListener(
                    ShowCalendarDateListener(
                        calendarView,
                        this.activity
                    )
                )
                calendarView.setSchemeDate(schemeDates)
                calendarView.b(
                    calendar.getYear(),
                    calendar.getMonth(),
                    calendar.getDay()
                )
                calendarView.setOnMonthChangeListener(
                    CalendarMonthChangeListener(
                        calendar,
                        qDateMonthSwitchPubuView,
                        this.activity,
                        calendarView
                    )
                )
                // Day selection goes to a new instance of the activity's inner
                // CalendarSelectListener class.
                calendarView.setOnCalendarSelectListener(this.activity.CalendarSelectListener())
                calendarView.c(
                    SkinCompatResources.a(this.activity, R.color.menstruation_show_5),
                    SkinCompatResources.a(this.activity, R.color.menstruation_show_5),
                    SkinCompatResources.a(this.activity, R.color.menstruation_show_5)
                )
                calendarView.f(
                    SkinCompatResources.a(this.activity, R.color.pubu_dialog_1),
                    SkinCompatResources.a(this.activity, R.color.white),
                    SkinCompatResources.a(this.activity, R.color.black)
                )
                calendarView.g(
                    SkinCompatResources.a(this.activity, R.color.pubu_dialog_1),
                    SkinCompatResources.a(this.activity, R.color.menstruation_common_1),
                    SkinCompatResources.a(this.activity, R.color.menstruation_show_4),
                    SkinCompatResources.a(this.activity, R.color.menstruation_common_1),
                    SkinCompatResources.a(this.activity, R.color.menstruation_common_1)
                )
            }

            2 -> {
                val activityBloodPressureBinding = this.activity.binding
                // Toggles between a 2-line collapsed state and a 20-line expanded state, and any
                // count other than 2 is treated as expanded. Example: at 2 lines a click rotates
                // the arrow to 180 and sets 20 lines, and the next click rotates it to 360 and
                // sets 2.
                if (activityBloodPressureBinding.tipsText.textLines == 2) {
                    activityBloodPressureBinding.tipsText.rotateArrow(180.0f)
                    activityBloodPressureBinding.tipsText.textLines = 20
                } else {
                    activityBloodPressureBinding.tipsText.rotateArrow(360.0f)
                    activityBloodPressureBinding.tipsText.textLines = 2
                }
            }

            3 -> {
                // Without a BLE connection only a toast is shown, so the gate, the measuring flag
                // and the timers stay as they were.
                if (!BleOperateManager.getInstance().isConnected) {
                    val string = activity.getString(R.string.qc_text_75)
                    showToast(string, 0)
                    return
                }
                val measuring = this.activity.measuring
                val runnable = this.activity.timeoutRunnable
                val handler = this.activity.handler
                val gate = this.activity.measurementGate
                // A click counts as a stop when a measurement is running or the gate is still
                // pending. A click while measuring is false but the gate is pending also cancels.
                if (measuring || gate.isPending()) {
                    // Captured before measuring is cleared, because it decides below whether a
                    // stop request is sent.
                    val wasMeasuring = this.activity.measuring
                    this.activity.measuring = false
                    gate.cancel()
                    this.activity.binding.pulseView.clearAnimation()
                    activity.binding.resultText.clearAnimation()
                    this.activity.countDownTimer.cancel()
                    this.activity.binding.measureButton.text =
                        this.activity.getString(R.string.qc_text_76660010)
                    // Both the timeout and poll callbacks are removed, so neither runs after a
                    // manual stop.
                    handler.removeCallbacks(runnable)
                    handler.removeCallbacks(this.activity.pollRunnable)
                    this.activity.binding.resultText.text = "--"
                    // The zero-valued stop request is sent only if measuring was true. If only the
                    // gate was pending, nothing is sent to the device.
                    if (wasMeasuring) {
                        val stopReq = StopHeartRateReq.stopBloodPressure(
                            0.toByte(),
                            0.toByte()
                        )
                        CommandHandle.getInstance().executeReqCmd(stopReq, null)
                    }
                } else {
                    // Readings are zeroed first, so a completion step that gets no new reading
                    // sees values of 0 or less and shows no result.
                    this.activity.systolic = 0
                    this.activity.diastolic = 0
                    // The gate and measuring flag are both set before the start request is sent.
                    gate.start()
                    this.activity.measuring = true
                    this.activity.countDownTimer = SecondsDownTimer(activity).start()
                    activity.binding.measureButton.text =
                        this.activity.getString(R.string.qc_text_76660011)
                    this.activity.binding.pulseView.startAnimation(this.activity.animation)
                    activity.binding.resultText.startAnimation(this.activity.alphaAnimation)
                    val startReq = StartHeartRateReq.getSimpleReq(
                        2.toByte()
                    )
                    CommandHandle.getInstance()
                        .executeReqCmd(startReq, SetupViewsListener(this.activity))
                    // Removing before posting leaves at most one pending timeout, which runs 30000
                    // ms (30 seconds) later.
                    handler.removeCallbacks(runnable)
                    handler.postDelayed(runnable, 30000)
                }
            }

            else -> {
                val bundle = Bundle()
                // The detail screen gets the current mTimeUtil timestamp, converted with toInt(),
                // under the key timestamp.
                bundle.putInt(
                    "timestamp",
                    activity.mTimeUtil.unixTimestamp.toInt()
                )
                val intent = Intent(this.activity, ManualBloodPressureDetailActivity::class.java)
                intent.flags = 1
                intent.putExtras(bundle)
                this.activity.startActivity(intent)
            }
        }
    }
}
