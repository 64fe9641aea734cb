/*
 * Turns device replies delivered through the ICommandResponse callback into screen updates for one
 * of three activities, chosen by the responseType given at construction. Type 0 reads a battery
 * reply and runs a start/stop cycle on a RevisionActivity: it sends AppRevisionReq writes and arms
 * or clears a two-minute timeout on that activity's handler. Type 1 and every other value read a
 * touch-control reply, persist the reported app type in UserConfig, rebuild the activity's list of
 * SoftwareInstall rows and hand a refresh to ktxRunOnUi. The handler keeps no state of its own; it
 * reads and writes fields of the activity it was built with.
 */
package com.branorel.smart.ui.device.touch

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.ICommandResponse
import com.lanriren.ble.base.communication.req.AppRevisionReq
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.BatteryRsp
import com.lanriren.ble.base.communication.rsp.TouchControlResp
import com.branorel.smart.QJavaApplication
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.touch.bean.SoftwareInstall

/**
 * 通用响应处理器
 * 处理SDK中的各种设备响应，根据Activity类型执行不同的UI更新逻辑
 */
class ActivityResponseHandler(
    val activity: BaseActivity,
    val responseType: Int
) : ICommandResponse<BaseRspCmd> {

    /**
     * Downcasts both the reply and the activity to the pair that matches responseType, so
     * responseType, the activity class and the concrete reply class must agree. Value 0 needs a
     * RevisionActivity and a BatteryRsp, value 1 a RingGestureActivity and a TouchControlResp, and
     * anything else a TouchActivity and a TouchControlResp. A mismatch throws ClassCastException
     * at the cast. Nothing is returned; every result is a write into the activity, UserConfig or
     * QJavaApplication, or an outgoing command.
     */
    override fun onDataResponse(resp: BaseRspCmd) {
        // Only 0 and 1 are matched explicitly, so any other responseType, for example 2 or -1,
        // falls into the touch-settings branch.
        when (responseType) {
            // 电池和充电状态响应 (RevisionActivity)
            0 -> {
                val rsp = resp as BatteryRsp
                val revisionActivity = activity as RevisionActivity
                // Both Boolean values are matched, so every battery reply takes exactly one path:
                // not charging runs the start/stop toggle, and charging only schedules the setup
                // action.
                when (rsp.isCharging) {
                    false -> {
                        // The handler and timeoutRunnable are both read from the activity, so the
                        // removal and the postDelayed below refer to the same pair; removing a
                        // different runnable instance would leave an earlier timeout pending.
                        val handler = revisionActivity.handler
                        val timeoutRunnable = revisionActivity.timeoutRunnable
                        // Clearing any pending timeout first means that, after a not-charging
                        // reply, at most one copy posted by this arm is waiting. The stop path
                        // leaves none and the start path posts exactly one, so a repeated start
                        // cannot stack a second timeout.
                        handler.removeCallbacks(timeoutRunnable)
                        // Both charging flags are reset on every not-charging reply, whichever way
                        // revisionStarted points, so the next charging period begins from
                        // false/false.
                        revisionActivity.chargingStarted = false
                        revisionActivity.chargingNotified = false
                        // revisionStarted is read before the toggle at the end of this arm and
                        // decides the direction. True means a cycle is running and this reply ends
                        // it; false means this reply begins one.
                        if (revisionActivity.revisionStarted) {
                            // Ends the cycle by sending AppRevisionReq.getWriteInstance(2) with no
                            // callback, so no reply to this write comes back through this handler.
                            // The status text and waitingForResult are updated right after
                            // sending.
                            CommandHandle.getInstance().executeReqCmdNoCallback(AppRevisionReq.getWriteInstance(2))
                            revisionActivity.binding.tvStatus.text = revisionActivity.getString(R.string.qc_text_801020)
                            // No timeout is re-armed on this path, so after removeCallbacks above
                            // nothing is left pending and waitingForResult stays false.
                            revisionActivity.waitingForResult = false
                        } else {
                            // The start path clears revisionFinished and sets waitingForResult
                            // before the write at the end of this block, so both flags are in
                            // place before the command is sent.
                            revisionActivity.revisionFinished = false
                            revisionActivity.waitingForResult = true
                            // 2 * 60 * 1000L is 120000 ms, two minutes, and the Long literal keeps
                            // the product a Long. The timeout is posted before the write below
                            // goes out.
                            handler.postDelayed(timeoutRunnable, 2 * 60 * 1000L)
                            revisionActivity.binding.tvStatus.text = revisionActivity.getString(R.string.qc_text_801016)
                            // Trace from revisionStarted false: the first not-charging reply
                            // clears timeouts, arms the 120000 ms timeout, sends 6 and sets
                            // revisionStarted to true. The next not-charging reply clears that
                            // timeout, sends 2, sets waitingForResult to false and sets
                            // revisionStarted back to false. Two such replies in a row thus give
                            // one start and one stop.
                            CommandHandle.getInstance().executeReqCmdNoCallback(AppRevisionReq.getWriteInstance(6))
                        }
                        // 每次断开充电在开始与结束之间切换
                        revisionActivity.revisionStarted = !revisionActivity.revisionStarted
                    }
                    true -> {
                        // revisionSetupAction() is called here on the callback's thread, and its
                        // return value is what ktxRunOnUi receives. This arm itself writes no flag
                        // and leaves the timeout and revisionStarted unchanged.
                        revisionActivity.ktxRunOnUi(revisionActivity.revisionSetupAction())
                    }
                }
            }
            // 手势控制响应 (RingGestureActivity)
            1 -> {
                // Shadows the parameter resp with its TouchControlResp cast, so every later resp
                // in this branch refers to the cast reply.
                val resp = resp as TouchControlResp
                val gestureActivity = activity as RingGestureActivity
                // The whole reply is serialised with a new Gson instance and logged at error level
                // on every call, before the isTouch check, so ignored replies are logged too.
                XLog.e(Gson().toJson(resp))
                // This branch acts only when isTouch() is false, and the touch-settings branch
                // below uses the opposite value. Each handler instance therefore reacts to one
                // kind of TouchControlResp and drops the other.
                when (resp.isTouch()) {
                    true -> Unit
                    false -> {
                        // items is the activity's own list and is cleared and refilled in place,
                        // so the list object stays the same. Between the clear and the last add it
                        // holds only part of the rows.
                        val data = gestureActivity.items
                        data.clear()
                        // Each flag is 0 or 1. At most one becomes 1 in the when below, and a flag
                        // only decides the selected value of its matching row.
                        var none = 0
                        var music = 0
                        var video = 0
                        var map = 0
                        var camera = 0
                        var heart = 0
                        var lover = 0
                        // The app type is stored on the activity and saved through UserConfig
                        // before any row is built. UserConfig.instance!! throws
                        // NullPointerException if the instance is null.
                        gestureActivity.gestureSwitch = resp.getAppType()
                        UserConfig.instance!!.gestureAppType = gestureActivity.gestureSwitch
                        UserConfig.instance!!.save()
                        // Codes that are not listed, for example 0x03 or 0x06, set no flag, so
                        // every row is added unselected, the none row included. The row codes used
                        // below are these same values in decimal, with 0x0a becoming 10.
                        when (resp.getAppType()) {
                            0x00 -> none = 1
                            0x01 -> music = 1
                            0x02 -> video = 1
                            0x04 -> map = 1
                            0x05 -> camera = 1
                            0x08 -> heart = 1
                            0x0a -> lover = 1
                        }
                        // Each feature block adds its row only when functionSupport reports that
                        // feature. Both arms add the same name, content and code (1 here), and
                        // only the last argument, the selected value, differs. functionSupport!!
                        // throws if functionSupport is null.
                        if (gestureActivity.functionSupport!!.supportRingMusic) {
                            if (music != 0) {
                                val name =
                                    gestureActivity.getString(R.string.qc_text_801010)
                                val content =
                                    gestureActivity.getString(R.string.ring_text_mine_9)
                                data.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        1,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    gestureActivity.getString(R.string.qc_text_801010)
                                val content =
                                    gestureActivity.getString(R.string.ring_text_mine_9)
                                data.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        1,
                                        false
                                    )
                                )
                            }
                        }
                        // Video row, code 2, selected when the reply carried 0x02.
                        if (gestureActivity.functionSupport!!.supportRingVideo) {
                            if (video != 0) {
                                val name =
                                    gestureActivity.getString(R.string.qc_text_801011)
                                val content =
                                    gestureActivity.getString(R.string.ring_text_mine_10)
                                data.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        2,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    gestureActivity.getString(R.string.qc_text_801011)
                                val content =
                                    gestureActivity.getString(R.string.ring_text_mine_10)
                                data.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        2,
                                        false
                                    )
                                )
                            }
                        }
                        // The ebook row is gated by supportRingEbook, but its selected value comes
                        // from the flag set for 0x04, and it carries code 4.
                        if (gestureActivity.functionSupport!!.supportRingEbook) {
                            if (map != 0) {
                                val name =
                                    gestureActivity.getString(R.string.qc_text_801021)
                                val content =
                                    gestureActivity.getString(R.string.ring_text_mine_11)
                                data.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        4,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    gestureActivity.getString(R.string.qc_text_801021)
                                val content =
                                    gestureActivity.getString(R.string.ring_text_mine_11)
                                data.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        4,
                                        false
                                    )
                                )
                            }
                        }
                        // On the gesture screen the camera row also requires gestureTouchUnsupported, unlike
                        // the touch screen, which checks only supportCamera.
                        if (gestureActivity.functionSupport!!.supportCamera && gestureActivity.gestureTouchUnsupported) {
                            // Camera row, code 5, with the same name and content in both arms. The
                            // touch screen's camera row instead changes its content string with
                            // the selected state.
                            if (camera != 0) {
                                val name =
                                    gestureActivity.getString(R.string.ring_text_heart_5)
                                val content =
                                    gestureActivity.getString(R.string.ring_text_mine_35)
                                data.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        5,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    gestureActivity.getString(R.string.ring_text_heart_5)
                                val content =
                                    gestureActivity.getString(R.string.ring_text_mine_35)
                                data.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        5,
                                        false
                                    )
                                )
                            }
                        }
                        // Heart row, code 8, selected by 0x08 in the reply.
                        if (gestureActivity.functionSupport!!.supportHeartMeasure) {
                            if (heart != 0) {
                                val name =
                                    gestureActivity.getString(R.string.ring_text_mine_13)
                                val content =
                                    gestureActivity.getString(R.string.ring_text_mine_12)
                                data.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        8,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    gestureActivity.getString(R.string.ring_text_mine_13)
                                val content =
                                    gestureActivity.getString(R.string.ring_text_mine_12)
                                data.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        8,
                                        false
                                    )
                                )
                            }
                        }
                        // Lover row, code 10, matched from 0x0a.
                        if (gestureActivity.functionSupport!!.supportLoverInteract) {
                            if (lover != 0) {
                                val name =
                                    gestureActivity.getString(R.string.ring_text_mine_200)
                                val content =
                                    gestureActivity.getString(R.string.ring_text_mine_201)
                                data.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        10,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    gestureActivity.getString(R.string.ring_text_mine_200)
                                val content =
                                    gestureActivity.getString(R.string.ring_text_mine_201)
                                data.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        10,
                                        false
                                    )
                                )
                            }
                        }
                        // The none row, with code 0 and empty content, is added on every gesture
                        // reply regardless of functionSupport, and always last. Example: app type
                        // 0x04 with only music and ebook supported gives music(1,false),
                        // ebook(4,true), none(0,false).
                        if (none != 0) {
                            val name =
                                gestureActivity.getString(R.string.qc_text_801013)
                            data.add(
                                SoftwareInstall(
                                    name,
                                    "",
                                    0,
                                    true
                                )
                            )
                        } else {
                            val name =
                                gestureActivity.getString(R.string.qc_text_801013)
                            data.add(
                                SoftwareInstall(
                                    name,
                                    "",
                                    0,
                                    false
                                )
                            )
                        }
                        // The list is filled on the calling thread and only the refresh through
                        // RingGestureStrengthUpdate runs on the UI thread, so the list must be complete
                        // before this call.
                        gestureActivity.ktxRunOnUi(RingGestureStrengthUpdate(resp))
                    }
                }
            }
            // 触摸设置响应 (TouchActivity)
            else -> {
                val rsp = resp as TouchControlResp
                val touchActivity = activity as TouchActivity
                // Logged the same way as in the gesture branch, before isTouch is checked.
                XLog.e(Gson().toJson(rsp))
                // Only replies where isTouch() is true are used here; false ones are dropped after
                // logging.
                when (rsp.isTouch()) {
                    false -> Unit
                    true -> {
                        // dataList is cleared and refilled in place, like items on the gesture
                        // screen, and is partial until the last add.
                        val dataList = touchActivity.dataList
                        dataList.clear()
                        // touchSwitch is saved as touchAppType, a different key from
                        // gestureAppType, so the two screens keep separate stored app types.
                        touchActivity.touchSwitch = rsp.getAppType()
                        UserConfig.instance!!.touchAppType = touchActivity.touchSwitch
                        UserConfig.instance!!.save()
                        // The sleep time is written to two places, the activity's count and
                        // QJavaApplication.touchSleepTime, through two getSleepTime() calls. The
                        // gesture branch reads no sleep time.
                        touchActivity.count = rsp.getSleepTime()
                        QJavaApplication.getInstance().touchSleepTime =
                            rsp.getSleepTime()
                        var none = 0
                        var music = 0
                        var video = 0
                        var map = 0
                        var moslin = 0
                        var camera = 0
                        var heart = 0
                        var lover = 0
                        // Adds 0x03, mapped to moslin, which the gesture branch lacks; on the
                        // gesture screen a 0x03 reply selects no row at all.
                        when (rsp.getAppType()) {
                            0x00 -> none = 1
                            0x01 -> music = 1
                            0x02 -> video = 1
                            0x03 -> moslin = 1
                            0x04 -> map = 1
                            0x05 -> camera = 1
                            0x08 -> heart = 1
                            0x0a -> lover = 1
                        }
                        // Same row pattern as the gesture screen, but the content strings differ:
                        // music uses ring_text_mine_15 here and ring_text_mine_9 there.
                        if (touchActivity.functionSupport!!.supportRingMusic) {
                            if (music != 0) {
                                val name =
                                    touchActivity.getString(R.string.qc_text_801010)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_15)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        1,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    touchActivity.getString(R.string.qc_text_801010)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_15)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        1,
                                        false
                                    )
                                )
                            }
                        }
                        // Video row, code 2, with content ring_text_mine_16.
                        if (touchActivity.functionSupport!!.supportRingVideo) {
                            if (video != 0) {
                                val name =
                                    touchActivity.getString(R.string.qc_text_801011)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_16)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        2,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    touchActivity.getString(R.string.qc_text_801011)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_16)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        2,
                                        false
                                    )
                                )
                            }
                        }
                        // Ebook row, code 4, keyed by the map flag from 0x04, with content
                        // ring_text_mine_17.
                        if (touchActivity.functionSupport!!.supportRingEbook) {
                            if (map != 0) {
                                val name =
                                    touchActivity.getString(R.string.qc_text_801021)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_17)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        4,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    touchActivity.getString(R.string.qc_text_801021)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_17)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        4,
                                        false
                                    )
                                )
                            }
                        }
                        // The moslin row (code 3) is added after the ebook row (code 4), so rows
                        // follow this fixed block order, not the order of their codes.
                        if (touchActivity.functionSupport!!.supportMoslin) {
                            if (moslin != 0) {
                                val name =
                                    touchActivity.getString(R.string.qc_text_801012)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_18)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        3,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    touchActivity.getString(R.string.qc_text_801012)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_18)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        3,
                                        false
                                    )
                                )
                            }
                        }
                        // Here the camera row depends only on supportCamera. Its selected and
                        // unselected rows use different content strings, ring_text_mine_19 and
                        // ring_text_mine_162, while every other row keeps one content string in
                        // both arms.
                        if (touchActivity.functionSupport!!.supportCamera) {
                            if (camera != 0) {
                                val name =
                                    touchActivity.getString(R.string.ring_text_heart_5)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_19)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        5,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    touchActivity.getString(R.string.ring_text_heart_5)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_162)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        5,
                                        false
                                    )
                                )
                            }
                        }
                        // Heart row, code 8, with content ring_text_mine_20 instead of the gesture
                        // screen's ring_text_mine_12.
                        if (touchActivity.functionSupport!!.supportHeartMeasure) {
                            if (heart != 0) {
                                val name =
                                    touchActivity.getString(R.string.ring_text_mine_13)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_20)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        8,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    touchActivity.getString(R.string.ring_text_mine_13)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_20)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        8,
                                        false
                                    )
                                )
                            }
                        }
                        // Lover row, code 10, using the same strings as on the gesture screen.
                        if (touchActivity.functionSupport!!.supportLoverInteract) {
                            if (lover != 0) {
                                val name =
                                    touchActivity.getString(R.string.ring_text_mine_200)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_201)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        10,
                                        true
                                    )
                                )
                            } else {
                                val name =
                                    touchActivity.getString(R.string.ring_text_mine_200)
                                val content =
                                    touchActivity.getString(R.string.ring_text_mine_201)
                                dataList.add(
                                    SoftwareInstall(
                                        name,
                                        content,
                                        10,
                                        false
                                    )
                                )
                            }
                        }
                        // Added last on every touch reply. Example: app type 0x03 with music,
                        // moslin and camera supported gives music(1,false), moslin(3,true),
                        // camera(5,false, content ring_text_mine_162), none(0,false).
                        if (none != 0) {
                            val name =
                                touchActivity.getString(R.string.qc_text_801013)
                            dataList.add(
                                SoftwareInstall(
                                    name,
                                    "",
                                    0,
                                    true
                                )
                            )
                        } else {
                            val name =
                                touchActivity.getString(R.string.qc_text_801013)
                            dataList.add(
                                SoftwareInstall(
                                    name,
                                    "",
                                    0,
                                    false
                                )
                            )
                        }
                        // The list is complete at this point; RefreshTextAndAdapter runs on the UI
                        // thread and takes no argument, unlike the gesture refresh, which receives
                        // the response.
                        touchActivity.ktxRunOnUi(RefreshTextAndAdapter)
                    }
                }
            }
        }
    }
}
