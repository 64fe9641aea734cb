/*
 * Handles the clicks on the heart-rate screen, and the integer action fixed at construction picks
 * the behaviour. Action 0 builds and shows a calendar dialog, 1 opens the exercise guide and 2
 * expands or collapses the description text. Action 3 opens the detail screen for the current
 * date, and any other value starts or stops a manual measurement. The measurement path reads and
 * writes state kept on HeartActivity: isMeasuring, measurementGate, handler, measureRunnable,
 * clearRunnable and countDownTimer. Starting a measurement posts measureRunnable for 30 seconds
 * later, and stopping removes that runnable and clearRunnable again.
 */
package com.realsil.sdk.bbpro.hrv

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
import com.branorel.smart.ui.home.heart.AppHeartDetailActivity
import com.branorel.smart.ui.home.heart.CalendarDateListener
import com.branorel.smart.ui.home.heart.CalendarMonthChangeListener
import com.branorel.smart.ui.home.heart.ExerciseHeartGuideActivity
import com.branorel.smart.ui.home.heart.HeartActivity
import com.branorel.smart.ui.home.heart.HeartRateCommandCallback
import com.branorel.smart.ui.home.heart.SecondsDownTimer
import skin.support.content.res.SkinCompatResources

/**
 * 这是一个点击事件
 */
class HeartActivityClickListener(
    val activity: HeartActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view v is never read, so the same listener class can sit on different buttons
     * with different action values.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // One calendarDate feeds the range limit, the month switcher, the first selected
                // day and the month-change listener.
                val calendarDate = activity.calendarDate
                // 创建日历弹框
                XLog.e(calendarDate.y_M_D)
                val builder = CenterDialog.Builder(activity).apply {
                    setLayout(R.layout.layout_dialog_calendar)
                }
                // The dialog is kept in activity.calendarDialog, and its contentView is read from
                // that field only after build() and show().
                activity.calendarDialog = builder.build().apply {
                    show()
                }

                // 日历弹框
                val contentView = activity.calendarDialog.contentView

                val dateChangePubu =
                    contentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)
                val calendarView = contentView.findViewById<CalendarView>(R.id.calendarView)
                // The range limit is applied before the month and the listeners are set on the
                // views.
                QCalendarViewRangeLimiter.applyRange(calendarDate, calendarView)
                dateChangePubu.setShowFuture(true)
                dateChangePubu.setMonth(calendarDate)
                // CalendarDateListener gets both calendarView and the activity, which ties date
                // changes in the switcher to the calendar.
                dateChangePubu.setDateListener(CalendarDateListener(calendarView, activity))

                // activity.heartRateCache is handed to the calendar as its scheme dates.
                calendarView.setSchemeDate(activity.heartRateCache)
                calendarView.b(
                    calendarDate.year,
                    calendarDate.month,
                    calendarDate.day
                )
                // The month listener gets the same calendarDate, switcher, activity and calendar,
                // plus the value 0.
                calendarView.setOnMonthChangeListener(
                    CalendarMonthChangeListener(calendarDate,dateChangePubu,activity,calendarView,0)
                )
                calendarView.setOnCalendarSelectListener(activity.CalendarSelectListener())
                // Each colour argument comes from an R.color resource, looked up through
                // SkinCompatResources with the activity.
                calendarView.c(
                    SkinCompatResources.a(activity,R.color.menstruation_show_5),
                    SkinCompatResources.a(activity,R.color.menstruation_show_5),
                    SkinCompatResources.a(activity,R.color.menstruation_show_5))
                calendarView.f(
                    SkinCompatResources.a(activity,R.color.pubu_dialog_1),
                    SkinCompatResources.a(activity,R.color.white),
                    SkinCompatResources.a(activity,R.color.black))
                calendarView.g(
                    SkinCompatResources.a(activity,R.color.pubu_dialog_1),
                    SkinCompatResources.a(activity,R.color.menstruation_common_1),
                    SkinCompatResources.a(activity,R.color.menstruation_show_4),
                    SkinCompatResources.a(activity,R.color.menstruation_common_1),
                    SkinCompatResources.a(activity,R.color.menstruation_common_1)
                )
            }
            // 健康指导
            1 -> {
                val intent = Intent(activity, ExerciseHeartGuideActivity::class.java)
                activity.startActivity(intent)
            }
            // 展开或收起说明文字
            2 -> {
                // The line count acts as the state. Exactly 2 means collapsed, so the text expands
                // to 20 lines and the arrow turns 180. Any other count collapses back to 2 lines
                // with a 360 rotation.
                if (activity.binding.descriptionView.textLines == 2) {
                    activity.binding.descriptionView.rotateArrow(180f)
                    activity.binding.descriptionView.setTextLines(20)
                } else {
                    activity.binding.descriptionView.rotateArrow(360f)
                    activity.binding.descriptionView.setTextLines(2)
                }
            }
            // 切换成 By App Heart Detail
            3 -> {
                val bundle = Bundle().apply {
                    // The timestamp goes in as an Int under the key "timestamp", so the receiver
                    // must read it with getInt.
                    putInt("timestamp",activity.currentDate.unixTimestamp.toInt())
                }
                val intent = Intent(activity, AppHeartDetailActivity::class.java)
                intent.flags = 1
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
            // 测心率
            else -> {
                // With no connection only a toast is shown, and no measurement state changes.
                if (BleOperateManager.getInstance().isConnected) {
                    val isMeasuring = activity.isMeasuring
                    val measurementGate = activity.measurementGate

                    // When idle and the gate reports completing, the click is ignored. A click
                    // during a measurement still goes on to the stop path.
                    if (!isMeasuring && measurementGate.isCompleting()) {
                        return
                    }

                    // 清空心率值
                    activity.binding.heartValueText.text = "--"
                    activity.binding.measureTimeText.text = ""
                    // 心率波纹动画
                    activity.binding.heartRipple.startAnimation(activity.scaleAnimation)

                    val isMeasuring2 = activity.isMeasuring
                    val measurePostRunnable = activity.measureRunnable
                    val handler = activity.handler
                    // Stop path: both pending runnables are removed, so neither the 30-second
                    // finish nor the clear step runs after a manual stop.
                    if (isMeasuring2) {
                        // 正在测量
                        activity.isMeasuring = false
                        measurementGate.cancel()
                        activity.binding.measureButton.text =
                            activity.getString(R.string.qc_text_76660010)
                        handler.removeCallbacks(measurePostRunnable)
                        handler.removeCallbacks(activity.clearRunnable)


                        activity.binding.heartRipple.clearAnimation()
                        activity.binding.heartValueText.clearAnimation()
                        activity.countDownTimer.cancel()

                        // A manual stop sends 0 and no callback. The timed stop in
                        // HeartMeasurementRunnable sends the current value instead.
                        CommandHandle.getInstance().executeReqCmd(StopHeartRateReq.stopHeartRate(0.toByte()), null)
                    } else {
                        // 没有测量
                        activity.isMeasuring = true
                        // The value is reset to 0 so that the finish step, which only shows and
                        // saves values above 0, treats a missing reading as none.
                        activity.currentHeartValue = 0
                        measurementGate.start()
                        activity.binding.measureButton.text = activity.getString(R.string.qc_text_76660011)
                        activity.binding.heartValueText.startAnimation(activity.alphaAnimation)
                        // A new timer replaces countDownTimer, and it is the one the stop paths
                        // cancel.
                        activity.countDownTimer=SecondsDownTimer(activity).start()

                        CommandHandle.getInstance().executeReqCmd(
                            StartHeartRateReq.getSimpleReq(0x01),
                            HeartRateCommandCallback(activity)
                        )
                        // Removing before posting leaves at most one pending measureRunnable,
                        // which fires 30000 ms (30 s) later.
                        handler.removeCallbacks(measurePostRunnable)
                        handler.postDelayed(measurePostRunnable, 30000L)
                    }
                } else {
                    showToast(activity.getString(R.string.qc_text_75), 0)
                }
            }
        }
    }
}
