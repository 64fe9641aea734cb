/*
 * Handles clicks on the blood-sugar screen and picks its behaviour from the action id fixed at
 * construction: open the guide, show a calendar dialog, open the data detail screen, or, for any
 * other id, toggle a measurement. All state lives on the activity. The calendar branch stores its
 * dialog there and reads its views back from it. The measurement branch reads and writes the
 * activity's measuring flag, gate, countdown timer, handler callbacks and on-screen text, and
 * sends start or stop commands through the command handler.
 */
package com.realsil.sdk.bbpro.bloodsugar

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StartHeartRateReq
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.view.QCalendarViewRangeLimiter
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.home.bloodsugar.BloodSugarActivity
import com.branorel.smart.ui.home.bloodsugar.BloodSugarDataDetailActivity
import com.branorel.smart.ui.home.bloodsugar.BloodSugarGuideActivity
import com.branorel.smart.ui.home.bloodsugar.BloodSugarMonthChangeListener
import com.branorel.smart.ui.home.bloodsugar.BloodSugarCommandResponse
import com.branorel.smart.ui.home.bloodsugar.SecondsDownTimer
import com.branorel.smart.ui.home.bloodsugar.BloodSugarCalendarDateListener
import skin.support.content.res.SkinCompatResources

/**
 * One instance is bound to a single action. The activity is the holder of every piece of state the
 * handler touches.
 */
class BloodSugarClickListener(
    val activity: BloodSugarActivity,
    val actionId: Int
) : View.OnClickListener {
    companion object {
        //打开血糖引导页
        const val ACTION_GUIDE = 0

        //显示日历弹窗
        const val ACTION_CALENDAR = 1

        //打开血糖数据详情
        const val ACTION_DATA_DETAIL = 2
    }
    /**
     * The clicked view is ignored, so only actionId decides what happens.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            ACTION_GUIDE -> {
                //打开血糖引导页
                val intent = Intent(activity, BloodSugarGuideActivity::class.java).apply {
                }
                activity.startActivity(intent)
            }

            ACTION_CALENDAR -> {
                // Despite its name, this holds the activity's schemeMap, which is handed to
                // setSchemeDate below. minDay is the activity's current date, used both as the
                // range limit and as the month first shown.
                val currentDate = activity.schemeMap
                val minDay = activity.currentDate
                val popupWindow =
                    CenterDialog.Builder(activity)
                        .setLayout(R.layout.layout_dialog_calendar)
                        .build()
                // The dialog is stored on the activity before its content view is read back
                // through activity.calendarDialog, so the activity keeps a reference to the open
                // dialog.
                activity.calendarDialog = popupWindow
                popupWindow.show()
                val jumpCurrentView =
                    activity.calendarDialog.contentView
                val jumpMonthView =
                    jumpCurrentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!
                val calendarView =
                    jumpCurrentView.findViewById<com.haibin.calendarview.CalendarView>(R.id.calendarView)!!

                //限制日历可选范围
                QCalendarViewRangeLimiter.limitRange(
                    minDay,
                    calendarView
                )
                jumpMonthView.setShowFuture(true)
                jumpMonthView.setMonth(minDay)
                //切换月份时同步日历
                jumpMonthView.setDateListener(
                    BloodSugarCalendarDateListener(
                        calendarView,
                        activity
                    )
                )
                calendarView.setSchemeDate(currentDate)
                calendarView.b(minDay.year, minDay.month, minDay.day)
                //月份变化监听
                calendarView.setOnMonthChangeListener(
                    BloodSugarMonthChangeListener(minDay, jumpMonthView,activity,calendarView)
                )
                //日期选择监听
                calendarView.setOnCalendarSelectListener(
                    activity.CalendarSelectListener()
                )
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

            ACTION_DATA_DETAIL -> {
                /*打开血糖数据详情*/
                val bundle = Bundle()
                // The bundle carries the current date's unixTimestamp converted to Int under
                // "timestamp", plus a fixed "type" of 1.
                bundle.putInt("timestamp", activity.currentDate.unixTimestamp.toInt())
                bundle.putInt(
                    "type",
                    1
                )
                val intent = Intent(activity, BloodSugarDataDetailActivity::class.java).apply {
                    flags = 1
                    putExtras(bundle)
                }
                activity.startActivity(intent)
            }

            else -> {
                // 检测蓝牙是否已连接
                if (!BleOperateManager.getInstance().isConnected) {
                    //没有连接就提示
                    showToast(activity.getString(R.string.qc_text_75), 0)
                    // Returning before any display change leaves the previous value and date on
                    // screen when no device is connected.
                    return
                }
                // The value and date are cleared before branching, so both stopping and starting
                // wipe the previous reading.
                activity.binding.valueText.setText("--")
                activity.binding.dateText.text = ""
                //开启动画
                activity.binding.llValue.startAnimation(activity.animation)
                // A click during a running or pending measurement cancels it, so the same button
                // toggles between start and stop.
                if(activity.measuring||activity.measurementGate.isPending()) {
                    // The flag is captured before being cleared, so a stop command is sent only if
                    // a start had been recorded. For example, with the gate pending and measuring
                    // false, everything is cleaned up locally and nothing is sent to the device.
                    val wasStarted = activity.measuring
                    activity.measuring = false
                    activity.measurementGate.cancel()
                    activity.binding.llValue.clearAnimation()
                    activity.binding.valueText.clearAnimation()
                    activity.countDownTimer.cancel()
                    activity.binding.tvImport.text = activity.getString(R.string.qc_text_76660010)
                    //关闭定时任务
                    activity.handler.removeCallbacks(activity.timeoutRunnable)
                    activity.handler.removeCallbacks(activity.tickRunnable)
                    if (wasStarted) {
                        CommandHandle.getInstance()
                            .executeReqCmd(StopHeartRateReq.stopBloodSugar((0x00).toByte()), null)
                    }
                } else {
                    activity.measuring = true
                    // The reading is zeroed so a value from an earlier run does not carry into
                    // this one.
                    activity.sugarValue = 0
                    activity.measurementGate.start()
                    //开启动画
                    activity.binding.valueText.startAnimation(activity.alphaAnimation)
                    // The new timer replaces the stored reference, which is the one the cancel
                    // branch calls cancel on.
                    activity.countDownTimer = SecondsDownTimer(activity).start()
                    activity.binding.tvImport.text = activity.getString(R.string.qc_text_76660011)
                    //发送开始指令，执行请求命令
                    CommandHandle.getInstance()
                        .executeReqCmd(StartHeartRateReq.getSimpleReq((0x09).toByte()), BloodSugarCommandResponse(activity))
                    //开启一个超时任务
                    activity.handler.removeCallbacks(activity.timeoutRunnable)
                    activity.handler.postDelayed(activity.timeoutRunnable , 30 * 1000L)
                }
            }
        }

    }
}
