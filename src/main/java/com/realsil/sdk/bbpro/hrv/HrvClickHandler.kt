/*
 * Routes clicks on the HRV screen to one of five actions, chosen by the actionType given at
 * construction: opening the guide, opening a calendar picker dialog, expanding or collapsing a
 * text block, opening the detail screen for the current date, or starting and stopping a
 * measurement. All the state it reads and writes lives on the HrvActivity, so several handlers
 * with different actionType values see the same state. The measurement branch works through
 * completionGate, measuring, countDownTimer and the activity's handler and runnables, which
 * HrvTickRunnable also uses to end a run. On start, gate.begin() runs before the timeout is
 * posted; on stop, gate.cancel() runs before the runnables are removed.
 */
package com.realsil.sdk.bbpro.hrv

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
import com.branorel.smart.ui.home.heart.CalendarDateSelectListener
import com.branorel.smart.ui.home.heart.CalendarMonthChangeListener
import com.branorel.smart.ui.home.heart.HrvAPPDataDetailActivity
import com.branorel.smart.ui.home.heart.HrvActivity
import com.branorel.smart.ui.home.heart.HrvGuideActivity
import com.branorel.smart.ui.home.heart.SecondsDownTimer
import com.branorel.smart.ui.home.heart.HeartRateCommandResponse
import skin.support.content.res.SkinCompatResources

/**
 * actionType picks the branch of onClick, and any value other than 0 to 3 falls through to the
 * measure button behaviour.
 */
class HrvClickHandler(
    val activity: HrvActivity,
    val actionType: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                activity.startActivity(Intent(activity, HrvGuideActivity::class.java))
            }

            1 -> {
                // The scheme dates mark days on the calendar, and the selected date seeds the
                // range limit, the month header and the calendar's initial position.
                val dialog =
                    activity.schemeDates
                val mSelectDate =
                    activity.selectedDate
                val builder = CenterDialog.Builder(activity)
                builder.setLayout(R.layout.layout_dialog_calendar)
                // The new dialog replaces whatever activity.calendarDialog held before, and it is
                // shown before its content views are looked up.
                activity.calendarDialog = builder.build()
                activity.calendarDialog.show()
                val qcDialog = activity.calendarDialog
                // The !! assertions throw if layout_dialog_calendar does not contain these ids.
                val qcCalendarView: CalendarView = qcDialog.contentView.findViewById(R.id.calendarView)!!
                QCalendarViewRangeLimiter.limit(mSelectDate, qcCalendarView)
                val monthDateShowView: QDateMonthSwitchPubuView =
                    qcDialog.contentView.findViewById(R.id.qc_dialog_date_change)!!
                monthDateShowView.showFuture = true
                monthDateShowView.month = (mSelectDate)

                // The header and the calendar each get a listener that also holds the other view
                // and the activity, which links month switches between the two views.
                monthDateShowView.setDateListener(CalendarDateSelectListener(qcCalendarView, activity))
                qcCalendarView.setSchemeDate(dialog)
                qcCalendarView.b(
                    mSelectDate.year, mSelectDate.month, mSelectDate.day
                )
                qcCalendarView.setOnMonthChangeListener(
                    CalendarMonthChangeListener(
                        mSelectDate,
                        monthDateShowView,
                        activity,
                        qcCalendarView,
                        1
                    )
                )
                qcCalendarView.setOnCalendarSelectListener(activity.CalendarSelectListener())
                qcCalendarView.c(
                    SkinCompatResources.a(activity, R.color.menstruation_show_5),
                    SkinCompatResources.a(activity, R.color.menstruation_show_5),
                    SkinCompatResources.a(activity, R.color.menstruation_show_5)
                )
                qcCalendarView.f(
                    SkinCompatResources.a(activity, R.color.pubu_dialog_1),
                    SkinCompatResources.a(activity, R.color.white),
                    SkinCompatResources.a(activity, R.color.black)
                )
                qcCalendarView.g(
                    SkinCompatResources.a(activity, R.color.pubu_dialog_1),
                    SkinCompatResources.a(activity, R.color.menstruation_common_1),
                    SkinCompatResources.a(activity, R.color.menstruation_show_4),
                    SkinCompatResources.a(activity, R.color.menstruation_common_1),
                    SkinCompatResources.a(activity, R.color.menstruation_common_1)
                )
            }

            2 -> {
                // Toggles between a collapsed view of 2 lines and an expanded view of 20 lines.
                // For example, a view at 2 lines gets rotateText(180f) and becomes 20, and the
                // next click gets rotateText(360f) and goes back to 2.
                if (activity.binding.tvValue.textLines == 2) {
                    activity.binding.tvValue.rotateText(180f)
                    activity.binding.tvValue.textLines = 20
                } else {
                    activity.binding.tvValue.rotateText(360f)
                    activity.binding.tvValue.textLines = 2
                }
            }

            3 -> {
                val extras = Bundle()
                // The timestamp is narrowed to Int before it goes into the extras under the key
                // "timestamp", so the detail activity has to read it with getInt to get the value.
                extras.putInt("timestamp", activity.currentDate.unixTimestamp.toInt())
                val intent = Intent(activity, HrvAPPDataDetailActivity::class.java)
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.putExtras(extras)
                activity.startActivity(intent)
            }

            else -> {
                // Without a connection, a toast is shown and no state changes, whether or not a
                // measurement is running.
                if (!BleOperateManager.getInstance().isConnected) {
                    showToast(activity.getString(R.string.qc_text_75), 0)
                    return
                }
                val isMeasuring = activity.measuring
                val gate = activity.completionGate
                // A pending result blocks a new start; a running measurement can always be stopped
                if (!isMeasuring && gate.isPending()) return

                // The score is reset and both animations start on start and on stop alike, and the
                // stop branch clears the animations again right away.
                activity.binding.tvScore.text = "--"
                activity.binding.tvUnit.text = ""
                activity.binding.ivHeart.startAnimation(activity.animation)
                activity.binding.tvScore.startAnimation(activity.alphaAnimation)

                // measuring has not changed since it was read above, so this holds the same value
                // as isMeasuring.
                val measuring = activity.measuring
                val finalizeRunnable = activity.timeoutRunnable
                val handler = activity.handler
                if (!measuring) {
                    // secondsLeft is reset to 0 before the gate opens, so a run that gets no reply
                    // still has 0 when HrvTickRunnable reads it, and it shows "--".
                    activity.secondsLeft = 0
                    gate.begin()
                    activity.measuring = true
                    activity.countDownTimer = SecondsDownTimer(activity).start()
                    activity.binding.btnMeasure.text = activity.getString(R.string.qc_text_76660011)
                    CommandHandle.getInstance().executeReqCmd(
                        StartHeartRateReq.getSimpleReq(10.toByte()),
                        HeartRateCommandResponse(activity)
                    )
                    // Removing before posting keeps only one pending timeout, so a start, a quick
                    // stop and a restart still end 80000 ms after the last start.
                    handler.removeCallbacks(finalizeRunnable)
                    handler.postDelayed(finalizeRunnable, 80000L)
                } else {
                    // Stop cancels the gate and removes both the timeout and tickRunnable, so
                    // neither fires for this run. The stop command is then sent with 0 and no
                    // response handler.
                    activity.measuring = false
                    gate.cancel()
                    activity.binding.btnMeasure.text = activity.getString(R.string.qc_text_76660010)
                    handler.removeCallbacks(finalizeRunnable)
                    handler.removeCallbacks(activity.tickRunnable)
                    activity.binding.ivHeart.clearAnimation()
                    activity.binding.tvScore.clearAnimation()
                    activity.countDownTimer.cancel()
                    CommandHandle.getInstance().executeReqCmd(
                        StopHeartRateReq.stopHrv(
                            0.toByte()
                        ), null
                    )
                }
            }
        }
    }
}
