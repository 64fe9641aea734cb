/*
 * Dispatches clicks on TemperatureBothActivity by the integer action fixed at construction.
 * Actions 0 to 3 open a description or detail screen, expand or collapse the floating info text,
 * or build a calendar dialog. Any other value starts or stops a manual temperature measurement
 * over BLE. The listener reads and writes the activity's fields directly, so it shares measuring,
 * completionGate, pendingMode, countDownTimer and handler with the activity. A start sets
 * measuring and arms completionGate before the command is sent, so the next click on the same view
 * takes the stop branch instead.
 */
package com.realsil.sdk.bbpro.temperature

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.elvishew.xlog.XLog
import com.haibin.calendarview.CalendarView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StartHeartRateReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.view.QCalendarViewRangeLimiter
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.home.temperature.AppTemperatureDetailActivity
import com.branorel.smart.ui.home.temperature.BodyTemperatureDescActivity
import com.branorel.smart.ui.home.temperature.CalendarDateListener
import com.branorel.smart.ui.home.temperature.CalendarMonthListener
import com.branorel.smart.ui.home.temperature.MeasureClickCallback
import com.branorel.smart.ui.home.temperature.TemperatureBothSecondsDownTimer
import com.branorel.smart.ui.home.temperature.TemperatureBothActivity
import com.branorel.smart.ui.home.temperature.TemperatureDescActivity
import com.branorel.smart.ui.home.temperature.TemperatureDisplayMode
import skin.support.content.res.SkinCompatResources

/**
 * The same class serves several views, each with its own action, so one activity can register a
 * separate instance per control.
 */
class TemperatureBothClickListener(
    @JvmField val activity: TemperatureBothActivity,
    @JvmField val action: Int,
) : View.OnClickListener {

    /**
     * The clicked view is not used; only action decides what happens, and values outside 0 to 3
     * all fall to the measurement branch.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // BODY mode opens the body-temperature description; every other mode opens the
                // general one.
                if (activity.displayMode == TemperatureDisplayMode.BODY) {
                    activity.startActivity(Intent(activity, BodyTemperatureDescActivity::class.java))
                } else {
                    activity.startActivity(Intent(activity, TemperatureDescActivity::class.java))
                }
            }

            1 -> {
                // The bundle passes the shown date, the current mode string, an enabled mode
                // switch and the manual type that matches the mode.
                val ague = Bundle()
                ague.putInt(
                    "timestamp",
                    activity.currentDate.getUnixTimestamp().toInt()
                )
                ague.putString(
                    "extra_temperature_mode",
                    activity.displayMode.value
                )
                ague.putBoolean(
                    "extra_enable_mode_switch",
                    true
                )
                ague.putInt(
                    "extra_manual_temperature_type",
                    activity.displayMode.toManualTemperatureType()
                )
                val intent = Intent(activity, AppTemperatureDetailActivity::class.java)
                // setFlags replaces the intent's flags rather than adding to them, so this is the
                // only flag set.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtras(ague)
                activity.startActivity(intent)
            }

            2 -> {
                // Exactly 2 lines counts as collapsed and expands to 20 with the arrow turned to
                // 180; any other count collapses back to 2 with the arrow at 360.
                if (activity.binding.topFloatingInfo.textLines == 2) {
                    activity.binding.topFloatingInfo.rotateArrow(180f)
                    activity.binding.topFloatingInfo.textLines = 20
                } else {
                    activity.binding.topFloatingInfo.rotateArrow(360f)
                    activity.binding.topFloatingInfo.textLines = 2
                }
            }

            3 -> {
                // valueCache is handed to setSchemeDate below.
                val calendar = activity.valueCache
                val date = activity.currentDate
                XLog.e(date.getY_M_D())
                val context = activity
                val dialogBuilder = CenterDialog.Builder(context)
                dialogBuilder.setLayout(R.layout.layout_dialog_calendar)
                // The built dialog is stored on the activity and replaces any dialog stored there
                // earlier.
                activity.calendarDialog = dialogBuilder.build()
                // The dialog is shown before its content view is searched, so the lookups below
                // run against the shown layout.
                activity.calendarDialog.show()

                val layout = activity.calendarDialog.getContentView()
                val qDateMonthSwitchPubuView =
                    layout.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)
                val calendarView = layout.findViewById<CalendarView>(R.id.calendarView)
                // The selectable range is set from currentDate before the month view and listeners
                // are attached.
                QCalendarViewRangeLimiter.applyRange(date, calendarView)
                qDateMonthSwitchPubuView.setShowFuture(true)
                qDateMonthSwitchPubuView.setMonth(date)
                qDateMonthSwitchPubuView.setDateListener(
                    CalendarDateListener(
                        calendarView,
                        activity
                    )
                )
                calendarView.setSchemeDate(calendar)
                calendarView.b(
                    date.getYear(),
                    date.getMonth(),
                    date.getDay()
                )
                // The month listener receives the same date, the month switch view, the activity,
                // the calendar and the constant 2.
                calendarView.setOnMonthChangeListener(
                    CalendarMonthListener(
                        date,
                        qDateMonthSwitchPubuView,
                        activity,
                        calendarView,
                        2
                    )
                )
                calendarView.setOnCalendarSelectListener(activity.CalendarSelectListener())
                calendarView.c(
                    SkinCompatResources.a(activity, R.color.menstruation_show_5),
                    SkinCompatResources.a(activity, R.color.menstruation_show_5),
                    SkinCompatResources.a(activity, R.color.menstruation_show_5)
                )
                calendarView.f(
                    SkinCompatResources.a(activity, R.color.pubu_dialog_1),
                    SkinCompatResources.a(activity, R.color.white),
                    SkinCompatResources.a(activity, R.color.black)
                )
                calendarView.g(
                    SkinCompatResources.a(activity, R.color.pubu_dialog_1),
                    SkinCompatResources.a(activity, R.color.menstruation_common_1),
                    SkinCompatResources.a(activity, R.color.menstruation_show_4),
                    SkinCompatResources.a(activity, R.color.menstruation_common_1),
                    SkinCompatResources.a(activity, R.color.menstruation_common_1)
                )
            }

            else -> {
                // Without a connection the click only shows a toast and returns, leaving every
                // measurement field unchanged.
                if (!BleOperateManager.getInstance().isConnected()) {
                    val tipStr = activity.getString(R.string.qc_text_75)
                    showToast(tipStr, Toast.LENGTH_SHORT)
                    return
                }

                // A click during a measurement, or while the gate is still armed, stops it with
                // true and returns without starting a new one.
                if (activity.measuring || activity.completionGate.isArmed()) {
                    activity.stopMeasurement(true)
                    return
                }

                // The pending value is reset and the mode is captured here, so the result is tied
                // to the mode shown at the start. measureCount takes that mode's manual type.
                activity.pendingValue = 0.0f
                activity.pendingMode = activity.displayMode
                activity.measureCount = activity.pendingMode.toManualTemperatureType()
                // The gate is armed and measuring is set before updateMeasureButtonText is called.
                activity.completionGate.arm()
                activity.measuring = true
                activity.updateMeasureButtonText()
                activity.binding.body.setText("--")
                activity.binding.updownleft.setText("")
                activity.binding.ivRingOuter.startAnimation(activity.animation)
                activity.binding.body.startAnimation(activity.alphaAnimation)
                // The started timer is kept on the activity and replaces any timer stored there
                // earlier.
                activity.countDownTimer = TemperatureBothSecondsDownTimer(activity).start()
                // MeasureClickCallback receives the device's reply to this request.
                CommandHandle.getInstance().executeReqCmd(
                    StartHeartRateReq.getSimpleReq(11.toByte()),
                    MeasureClickCallback(activity)
                )
                // Removing the pending refresh first leaves at most one queued at a time; it is
                // posted again to run 30000 ms (30 s) later.
                activity.handler.removeCallbacks(activity.refreshRunnable)
                activity.handler.postDelayed(
                    activity.refreshRunnable,
                    30000L
                )
            }
        }
    }
}
