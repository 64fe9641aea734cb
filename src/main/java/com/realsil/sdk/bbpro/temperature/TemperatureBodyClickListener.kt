/*
 * Routes taps on the body-temperature screen to one action, chosen by the actionId fixed at
 * construction, and reads and changes the owning activity's fields directly. Ids 0 and 1 open
 * description or detail screens, 2 toggles the description text, 3 builds a calendar dialog, and
 * any other id starts or stops a measurement. The measurement path shares the activity's measuring
 * flag, gate, handler tasks and countdown timer. The start branch sets these up and the stop
 * branch tears them down, so stop depends on objects created by an earlier start.
 */
package com.realsil.sdk.bbpro.temperature

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StartHeartRateReq
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.view.QCalendarViewRangeLimiter
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.home.temperature.AppTemperatureDetailActivity
import com.branorel.smart.ui.home.temperature.BodyTemperatureDescActivity
import com.branorel.smart.ui.home.temperature.CalendarDateListener
import com.branorel.smart.ui.home.temperature.CalendarMonthListener
import com.branorel.smart.ui.home.temperature.HeartRateCommandCallback
import com.branorel.smart.ui.home.temperature.TemperatureBodySecondsDownTimer
import com.branorel.smart.ui.home.temperature.TemperatureBodyActivity
import com.branorel.smart.ui.home.temperature.TemperatureDescActivity
import com.branorel.smart.ui.home.temperature.TemperatureDisplayMode
import com.branorel.smart.ui.home.temperature.TemperatureFeatureSupport
import skin.support.content.res.SkinCompatResources

/**
 * Each instance serves exactly one action, so every clickable view gets its own listener with a
 * distinct actionId; the activity is held as a strong reference.
 */
class TemperatureBodyClickListener(val activity: TemperatureBodyActivity, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                // Both flags come from the user configuration singleton, and the !! throws if
                // getInstance returns null.
                val hasFlagTemperature = UserConfig.getInstance()!!.supportSkinTemperature
                val newFlag = UserConfig.getInstance()!!.supportTemperatureBoth
                // When isFirstWithoutSecond is true for this pair of flags, the general
                // temperature description opens; any other combination opens the body temperature
                // description.
                if (TemperatureFeatureSupport.isFirstWithoutSecond(hasFlagTemperature, newFlag)) {
                    val intent = Intent(activity, TemperatureDescActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, BodyTemperatureDescActivity::class.java)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                var bundle = Bundle()
                // The timestamp of the day the activity currently shows is narrowed to Int, so the
                // detail screen opens on the same day, fixed to BODY mode with mode switching
                // turned off.
                bundle.putInt("timestamp", activity.dateUtil.unixTimestamp.toInt())
                bundle.putString("extra_temperature_mode", TemperatureDisplayMode.BODY.value)
                bundle.putBoolean("extra_enable_mode_switch", false)
                val intent = Intent(activity, AppTemperatureDetailActivity::class.java)
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }

            2 -> {
                // Toggle between the collapsed (2 lines) and expanded (20 lines) description
                if (activity.binding.descriptionText.textLines == 2) {
                    activity.binding.descriptionText.rotateArrow(180f)
                    activity.binding.descriptionText.textLines = 20
                } else {
                    activity.binding.descriptionText.rotateArrow(360f)
                    activity.binding.descriptionText.textLines = 2
                }
            }

            3 -> {
                // The activity's cached detail list becomes the calendar's scheme data, which
                // marks the days in the dialog.
                val calendarSchemeList = activity.detailCache
                val calendar = activity.dateUtil
                XLog.e(calendar.y_M_D)
                val builder = CenterDialog.Builder(activity)
                builder.setLayout(R.layout.layout_dialog_calendar)
                // A fresh dialog is built on every tap and stored on the activity, replacing any
                // earlier reference; it is shown before its content views are looked up.
                activity.calendarDialog = builder.build()
                activity.calendarDialog.show()
                val contentView = activity.calendarDialog.contentView
                val qDateMonthSwitchPubuView =
                    contentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)
                val calendarView = contentView.findViewById<CalendarView>(R.id.calendarView)

                // The !! throws if the dialog layout has no view with this id.
                QCalendarViewRangeLimiter.limitRange(calendar = calendar, calendarView = calendarView!!)
                qDateMonthSwitchPubuView.setShowFuture(true)
                qDateMonthSwitchPubuView.setMonth(calendar)
                // The month switch view and the calendar are linked both ways: its date listener
                // drives calendarView, and the month change listener below updates the switch
                // view.
                qDateMonthSwitchPubuView.setDateListener(CalendarDateListener(calendarView = calendarView, activity))
                calendarView.setSchemeDate(calendarSchemeList)
                // Receives the year, month and day taken from the activity's dateUtil.
                calendarView.b(
                    calendar.year,
                    calendar.month,
                    calendar.day
                )
                calendarView.setOnMonthChangeListener(CalendarMonthListener(calendar, qDateMonthSwitchPubuView, activity, calendarView, 1))
                // Date selections are handled by the activity's inner CalendarSelectListener.
                calendarView.setOnCalendarSelectListener(activity.CalendarSelectListener())
                // Every colour here is resolved through the skin resources, so it follows the
                // active skin rather than fixed resource values.
                calendarView.c(
                    SkinCompatResources.a(
                        activity,
                        R.color.menstruation_show_5
                    ),
                    SkinCompatResources.a(
                        activity,
                        R.color.menstruation_show_5
                    ),
                    SkinCompatResources.a(activity, R.color.menstruation_show_5)
                )
                calendarView.f(
                    SkinCompatResources.a(activity, R.color.pubu_dialog_1),
                    SkinCompatResources.a(activity, R.color.white),
                    SkinCompatResources.a(activity, R.color.black)
                )
                calendarView.g(
                    SkinCompatResources.a(
                        activity,
                        R.color.pubu_dialog_1
                    ),
                    SkinCompatResources.a(
                        activity,
                        R.color.menstruation_common_1
                    ),
                    SkinCompatResources.a(
                        activity,
                        R.color.menstruation_show_4
                    ),
                    SkinCompatResources.a(
                        activity,
                        R.color.menstruation_common_1
                    ),
                    SkinCompatResources.a(activity, R.color.menstruation_common_1)
                )
            }

            else -> {
                // Without a connection only a toast appears, and no measurement state changes.
                val isConnected = BleOperateManager.getInstance().isConnected
                if (!isConnected) {
                    showToast(activity.getString(R.string.qc_text_75), 0)
                } else {
                    var isScanning = activity.measuring
                    val gate = activity.measurementGate
                    // Returns early only when idle and the gate reports not ready, so a tap in that
                    // state starts nothing and changes no UI; a tap while measuring always reaches
                    // the stop branch below.
                    if (!isScanning && !gate.isReady()) {
                        return
                    }
                    // These resets and the icon animation run on both start and stop taps, before
                    // the branch is chosen.
                    activity.binding.temperatureValue.setText("--")
                    activity.binding.temperatureUnit.text = ""
                    val scaleAnimation = activity.animation
                    activity.binding.measureIcon.startAnimation(scaleAnimation)
                    // Nothing since the earlier read writes measuring, so this read gives the same
                    // value as before.
                    isScanning = activity.measuring
                    val timeoutTask = activity.timeoutTask
                    val handler = activity.handler
                    if (!isScanning) {
                        // Clears the previous reading so a value from an earlier run does not
                        // carry into this one.
                        activity.currentTemperature = 0f
                        // The gate is started before measuring is set, which matches the stop
                        // branch, where both are undone together.
                        gate.start()
                        activity.measuring = true
                        activity.binding.measureButton.text = activity.getString(R.string.qc_text_76660011)
                        val alphaAnimation = activity.alphaAnimation
                        activity.binding.temperatureValue.startAnimation(alphaAnimation)
                        // The timer is kept on the activity so the stop branch can cancel it.
                        activity.countDownTimer = TemperatureBodySecondsDownTimer(activity).start()
                        // The start request is sent with byte 11, and its responses go to a
                        // callback bound to the activity.
                        CommandHandle.getInstance()
                            .executeReqCmd(
                                StartHeartRateReq.getSimpleReq(11.toByte()),
                                HeartRateCommandCallback(activity)
                            )
                        // Stop the measurement automatically after 30 seconds
                        handler.removeCallbacks(timeoutTask)
                        // 30 * 1000 gives 30000 ms. Because any pending timeout is removed first,
                        // repeated starts keep only one scheduled timeout.
                        handler.postDelayed(timeoutTask, (30 * 1000).toLong())
                    } else {
                        // Reverses the start branch: it clears the flag and the gate, restores the
                        // button label, drops both pending handler tasks so neither fires after
                        // stopping, and clears both animations.
                        activity.measuring = false
                        gate.stop()
                        activity.binding.measureButton.text = activity.getString(R.string.qc_text_76660010)
                        handler.removeCallbacks(timeoutTask)
                        handler.removeCallbacks(activity.refreshTask)
                        activity.binding.measureIcon.clearAnimation()
                        activity.binding.temperatureValue.clearAnimation()
                        // In the code shown, measuring is set to true only in the start branch,
                        // right next to where this timer is created.
                        activity.countDownTimer.cancel()
                        // The stop request passes no callback, so no response to it is handled
                        // here.
                        CommandHandle.getInstance().executeReqCmd(StopHeartRateReq.stopTemperatureCheck(), null)
                    }
                }
            }
        }
    }
}
