/*
 * Handles five different clicks on the temperature screen, picked by the integer action: opening a
 * description screen, opening a detail screen for the current date, expanding or collapsing the
 * description text, building and styling a calendar dialog, or starting and stopping a
 * measurement. All state it reads or changes lives on the TemperatureActivity it is given,
 * including dateUtil, resultMap, binding, calendarDialog and the measurement fields (measuring,
 * completionGate, countDownTimer, handler and its timeout and refresh tasks). The measurement
 * branch is a toggle: one click sends a start request and arms a 30-second timeout, and the next
 * click sends a stop request and tears down timers and animations.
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
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.view.QCalendarViewRangeLimiter
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.home.temperature.AppTemperatureDetailActivity
import com.branorel.smart.ui.home.temperature.CalendarDateListener
import com.branorel.smart.ui.home.temperature.CalendarMonthListener
import com.branorel.smart.ui.home.temperature.HeartRateCallback
import com.branorel.smart.ui.home.temperature.SecondsDownTimer
import com.branorel.smart.ui.home.temperature.TemperatureActivity
import com.branorel.smart.ui.home.temperature.TemperatureDescActivity
import com.branorel.smart.ui.home.temperature.TemperatureDisplayMode
import skin.support.content.res.SkinCompatResources

// Click handler for the temperature screen; [action] selects which click is handled.
class TemperatureClickListener(
    val activity: TemperatureActivity,
    val action: Int,
) : View.OnClickListener {
    /**
     * The clicked view v is ignored, so behaviour depends only on the action fixed at
     * construction; each button needs its own listener instance.
     */
    override fun onClick(v: View?) {
        val a = activity
        when (action) {
            0 -> {
                a.startActivity(Intent(a, TemperatureDescActivity::class.java))
            }
            1 -> {
                val bundle = Bundle()
                // The activity's current date becomes the detail screen's timestamp, cut to Int by
                // toInt() before it is stored in the bundle.
                val endTime = a.dateUtil.getUnixTimestamp()
                val degree = TemperatureDisplayMode.SKIN.value
                bundle.putInt("timestamp", endTime.toInt())
                bundle.putString("extra_temperature_mode", degree)
                //是否能切换
                bundle.putBoolean("extra_enable_mode_switch", false)
                val intent = Intent(a, AppTemperatureDetailActivity::class.java)
                intent.flags = 1
                intent.putExtras(bundle)
                a.startActivity(intent)
            }
            2 -> {
                val binding = a.binding
                // The current line count is the only state for the toggle. Exactly 2 lines means
                // collapsed, so it expands to 20 lines and sets the angle to 180. Any other count
                // collapses back to 2 lines with angle 360.
                if (binding.descriptionText.getTextLines() == 2) {
                    binding.descriptionText.setAngle(180f)
                    binding.descriptionText.setTextLines(20)
                } else {
                    binding.descriptionText.setAngle(360f)
                    binding.descriptionText.setTextLines(2)
                }
            }
            // Every click builds a new dialog and overwrites a.calendarDialog, so only the latest
            // dialog stays referenced from the activity.
            3 -> {
                // 展示日历 Dialog
                //获取有这些数据日期的列表
                val dateArray = a.resultMap
                //初始化日期Dialog
                val dateUtil = a.dateUtil
                XLog.e(dateUtil.getY_M_D())
                val builder = CenterDialog.Builder(a)
                //设置Dialog的显示layout
                builder.setLayout(com.branorel.smart.R.layout.layout_dialog_calendar)
                a.calendarDialog = builder.build()
                a.calendarDialog.show()
                //获取Dialog的可以交互的布局
                val dialogView = a.calendarDialog.getContentView()
                val dialogDateChangeCalendarView =
                    dialogView.findViewById<QDateMonthSwitchPubuView>(
                        com.branorel.smart.R.id.qc_dialog_date_change,
                    )
                val dialogCalendarView = dialogView.findViewById<CalendarView>(com.branorel.smart.R.id.calendarView)
                // The !! throws if the dialog layout has no calendarView, so the range limit, and
                // all calendar setup after it, depend on that id being present.
                QCalendarViewRangeLimiter.limitRange(dateUtil, dialogCalendarView!!)
                dialogDateChangeCalendarView.setShowFuture(true)
                dialogDateChangeCalendarView.setMonth(dateUtil)
                dialogDateChangeCalendarView.setDateListener(
                    CalendarDateListener(dialogCalendarView, a),
                )
                // Dates from the activity's resultMap are passed as scheme dates, so the calendar
                // can mark the days that have data.
                dialogCalendarView.setSchemeDate(dateArray)
                dialogCalendarView.b(dateUtil.year, dateUtil.month, dateUtil.day)
                        // The month listener gets both the month switcher and the calendar, which
                        // lets paging in either one reach the other through the activity.
                        dialogCalendarView.setOnMonthChangeListener(
                    CalendarMonthListener(
                        dateUtil,
                        dialogDateChangeCalendarView,
                        a,
                        dialogCalendarView,
                        0,
                    ),
                )
                dialogCalendarView.setOnCalendarSelectListener(a.CalendarSelectListener())
                // calendar colours taken from the current skin
                val todayColorPositive =
                    SkinCompatResources.getColor(a, com.branorel.smart.R.color.menstruation_show_5)
                val todayColorNegative =
                    SkinCompatResources.getColor(a, com.branorel.smart.R.color.menstruation_show_5)
                val todayColorDefault =
                    SkinCompatResources.getColor(a, com.branorel.smart.R.color.menstruation_show_5)
                dialogCalendarView.c(todayColorPositive, todayColorNegative, todayColorDefault)
                val backColor = SkinCompatResources.getColor(a, com.branorel.smart.R.color.pubu_dialog_1)
                val backTextColor = SkinCompatResources.getColor(a, com.branorel.smart.R.color.white)
                val lunarTextColor = SkinCompatResources.getColor(a, com.branorel.smart.R.color.black)
                dialogCalendarView.f(
                    backColor,
                    backTextColor,
                    lunarTextColor,
                )
                val weekBackColor =
                    SkinCompatResources.getColor(a, com.branorel.smart.R.color.pubu_dialog_1)
                val selectedThemeColor =
                    SkinCompatResources.getColor(a, com.branorel.smart.R.color.menstruation_common_1)
                val selBackColor =
                    SkinCompatResources.getColor(a, com.branorel.smart.R.color.menstruation_show_4)
                val weekTextColor =
                    SkinCompatResources.getColor(a, com.branorel.smart.R.color.menstruation_common_1)
                val selTextColor =
                    SkinCompatResources.getColor(a, com.branorel.smart.R.color.menstruation_common_1)
                dialogCalendarView.g(
                    weekBackColor,
                    selectedThemeColor,
                    selBackColor,
                    weekTextColor,
                    selTextColor,
                )
            }

            else -> {
                // Without a connection it shows a toast and returns before any display or
                // measurement state is touched.
                if (!BleOperateManager.getInstance().isConnected) {
                    val msg = a.getString(com.branorel.smart.R.string.qc_text_75)
                    showToast(msg, 0)
                    return
                }
                // The completion gate is checked only when starting. With measuring false and
                // canMeasure() false, the click does nothing. With measuring true, it goes on to
                // stop whatever the gate says.
                if (!a.measuring && !a.completionGate.canMeasure()) return
                val binding = a.binding
                // The value is reset to "--" and the pulse animation starts on both start and
                // stop. The stop branch then clears that animation, so after stopping the value
                // still reads "--".
                binding.tvTemperatureValue.text = "--"
                binding.tvValueSuffix.text = ""
                binding.measureIcon.startAnimation(a.pulseAnimation)
                val timeoutTask = a.heartRateTimeoutTask
                val handler = a.handler
                if (!a.measuring) {
                    // The previous reading is cleared and the gate begun before measuring is set,
                    // so later callbacks start from a zero temperature.
                    a.lastTemperature = 0f
                    a.completionGate.begin()
                    a.measuring = true
                    //启动测试
                    val startLabel = a.getString(com.branorel.smart.R.string.qc_text_76660011)
                    binding.btnMeasure.text = startLabel
                    binding.tvTemperatureValue.startAnimation(a.alphaAnimation)
                    // The countdown timer is created only here. The stop branch cancels it and
                    // relies on this start having run first.
                    a.countDownTimer = SecondsDownTimer(a).start()
                    //开始测试体温
                    val cmd = StartHeartRateReq.getSimpleReq(11.toByte())
                    // HeartRateCallback(a) receives the device's responses to the start request.
                    CommandHandle.getInstance().executeReqCmd(
                        cmd,
                        HeartRateCallback(a),
                    )
                    // Removing any pending timeout before posting keeps repeated starts from
                    // stacking timeouts. The new one fires 30000 ms (30 s) later unless a stop
                    // removes it.
                    handler.removeCallbacks(timeoutTask)
                    handler.postDelayed(timeoutTask, 30000)
                } else {
                    // State is reset and the gate ended before the stop request is sent, so a
                    // second click counts as a fresh start.
                    a.measuring = false
                    a.completionGate.end()
                    //结束测试
                    val stopLabel = a.getString(com.branorel.smart.R.string.qc_text_76660010)
                    binding.btnMeasure.text = stopLabel
                    handler.removeCallbacks(timeoutTask)
                    // The refresh task is removed along with the timeout, so no scheduled update
                    // runs after stopping.
                    handler.removeCallbacks(a.refreshTask)
                    binding.measureIcon.clearAnimation()
                    binding.tvTemperatureValue.clearAnimation()
                    a.countDownTimer.cancel()
                    // The stop request is sent with a null callback, so no response to it is
                    // handled here.
                    CommandHandle.getInstance().executeReqCmd(
                        StopHeartRateReq.stopTemperatureCheck(),
                        null,
                    )
                }
            }
        }
    }
}
