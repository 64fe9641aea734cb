/*
 * Routes every click on the blood-oxygen screen through one listener type whose constructor action
 * code picks the behaviour: codes 0 and 3 open other screens, 1 builds a calendar dialog, 2 folds
 * or unfolds the notes text, and any other code starts or stops a measurement. All state lives on
 * the BloodOxygenActivity passed in, so each instance reads and writes that activity's fields
 * directly. Starting sends a BLE start request, arms a countdown and posts the activity's
 * timeRunnable 30 seconds later; stopping cancels the gate, the countdown and both pending
 * runnables before sending a stop request.
 */
package com.realsil.sdk.bbpro.bloodoxygen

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
import com.branorel.smart.ui.home.bloodoxgen.BloodOxygenActivity
import com.branorel.smart.ui.home.bloodoxgen.BloodOxygenDataDetailActivity
import com.branorel.smart.ui.home.bloodoxgen.BloodOxygenGuideActivity
import com.branorel.smart.ui.home.bloodoxgen.CalendarDateBeforeListener
import com.branorel.smart.ui.home.bloodoxgen.BloodOxygenCommandResponse
import com.branorel.smart.ui.home.bloodoxgen.MonthChangeListener
import com.branorel.smart.ui.home.bloodoxgen.SecondsDownTimer
import skin.support.content.res.SkinCompatResources

/**
 * The action value is fixed at construction and checked on every click, so one instance serves one
 * button; every value outside 0 to 3 falls through to the measurement toggle.
 */
class BloodOxygenClickListener(
    val activity: BloodOxygenActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored, so the result depends only on action and the activity's current
     * state.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> { // 打开血氧测量指南页
                val intent = Intent(activity, BloodOxygenGuideActivity::class.java)
                activity.startActivity(intent)
            }

            1 -> { // 日历弹窗
                val schemeDates = activity.schemeDateMap
                val calendarDate = activity.calendarDate
                val builder = CenterDialog.Builder(activity)
                builder.setLayout(R.layout.layout_dialog_calendar)
                // Storing the dialog on the activity before showing it replaces any earlier
                // calendarDialog reference, so other activity code reaches the dialog that is open
                // now.
                activity.calendarDialog = builder.build()
                activity.calendarDialog.show()
                val contentView = activity.calendarDialog.contentView
                // The !! on each lookup throws a NullPointerException at once if the dialog layout
                // lacks that id.
                val qDateMonthSwitchPubuView =
                    contentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!
                val calendarView = contentView.findViewById<CalendarView>(R.id.calendarView)!!
                QCalendarViewRangeLimiter.limit(calendarDate, calendarView)
                qDateMonthSwitchPubuView.setShowFuture(true)
                qDateMonthSwitchPubuView.setMonth(calendarDate)
                // The switcher, calendar and activity are wired together here: switcher date
                // changes go to CalendarDateBeforeListener, calendar month changes go to
                // MonthChangeListener, which also gets the switcher so the two can stay in step,
                // and a picked day goes to the activity's own CalendarSelectListener.
                qDateMonthSwitchPubuView.setDateListener(CalendarDateBeforeListener(calendarView, activity))
                calendarView.setSchemeDate(schemeDates)
                calendarView.b(calendarDate.year, calendarDate.month, calendarDate.day)
                calendarView.setOnMonthChangeListener(MonthChangeListener(calendarDate, qDateMonthSwitchPubuView, activity, calendarView))
                calendarView.setOnCalendarSelectListener(activity.CalendarSelectListener())
                calendarView.c(SkinCompatResources.a(activity, R.color.menstruation_show_5), SkinCompatResources.a(activity, R.color.menstruation_show_5), SkinCompatResources.a(activity, R.color.menstruation_show_5))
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

            2 -> { // 注意事项的折叠展开
                // The fold state is kept only in textLines. With 2 lines, a click unfolds to 20
                // and turns the arrow to 180 degrees. Any other count, including one set
                // elsewhere, folds back to 2 with the arrow at 360.
                if (activity.binding.expandLayout.textLines == 2) {
                    activity.binding.expandLayout
                        .rotateArrow(180f)
                    activity.binding.expandLayout.textLines = 20
                } else {
                    activity.binding.expandLayout
                        .rotateArrow(360f)
                    activity.binding.expandLayout.textLines = 2
                }
            }

            3 -> { // 打开血氧数据详情页
                val bundle = Bundle()
                // The timestamp is narrowed to Int before it goes into the bundle, so the detail
                // screen has to read it with getInt; type 1 is sent alongside it.
                bundle.putInt("timestamp", activity.currentDate.unixTimestamp.toInt())
                bundle.putInt("type", 1)
                val intent = Intent(activity, BloodOxygenDataDetailActivity::class.java)
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }

            else -> { // 开始或停止血氧测量
                // Without a BLE connection the click only shows a toast and changes nothing, not
                // even a measurement that is already running.
                if (!BleOperateManager.getInstance().isConnected) {
                    showToast(activity.getString(R.string.qc_text_75), 0)
                } else {
                    // A click proceeds when a measurement is running, which stops it, or when the
                    // gate is not pending, which starts one; while nothing is measuring but the
                    // gate is still pending, the click is ignored.
                    if (activity.measuring || !activity.measurementGate.isPending()) {
                        activity.binding.valueText.text = "--"
                        activity.binding.timeText.text = ""
                        activity.binding.measureView.startAnimation(activity.animation)
                        activity.binding.valueText.startAnimation(activity.alphaAnimation)

                        if (!activity.measuring) {
                            // oxygenValue is zeroed before the request goes out, so a value still
                            // at 0 when the result step runs is how that step knows no reading
                            // arrived.
                            activity.oxygenValue = 0
                            activity.measurementGate.start()
                            // The timer is kept on the activity so that both the stop branch and
                            // the timeout step can cancel it.
                            activity.countDownTimer = SecondsDownTimer(activity).start()
                            activity.measuring = true
                            activity.binding.measureButton.text =
                                activity.getString(R.string.qc_text_76660011)
                            //开始血氧测量
                            CommandHandle.getInstance().executeReqCmd(
                                StartHeartRateReq.getSimpleReq(
                                    3.toByte()
                                ), BloodOxygenCommandResponse(activity)
                            )
                            //30 秒后结束测量
                            activity.handle.removeCallbacks(activity.timeRunnable)
                            // Removing any earlier timeRunnable first leaves just one timeout
                            // queued, even if a stale one was still pending.
                            activity.handle.postDelayed(activity.timeRunnable, 30 * 1000)
                        } else {
                            // A manual stop cancels the gate and removes both timeRunnable and
                            // finishRunnable, so neither the timeout step nor the result step
                            // posted on handle runs afterwards.
                            activity.measuring = false
                            activity.measurementGate.cancel()
                            activity.binding.measureButton.text =
                                activity.getString(R.string.qc_text_76660010)
                            activity.binding.measureView.clearAnimation()
                            activity.binding.valueText.clearAnimation()
                            activity.countDownTimer.cancel()
                            activity.handle.removeCallbacks(activity.timeRunnable)
                            activity.handle.removeCallbacks(activity.finishRunnable)
                            // Here the stop request carries 0, while the timeout step sends the
                            // current oxygenValue in the same request.
                            activity.binding.valueText.text = "--"
                            //停止血氧测量
                            CommandHandle.getInstance()
                                .executeReqCmd(StopHeartRateReq.stopBloodOxygen(0.toByte()), null)
                        }

                    }
                }
            }
        }
    }
}
