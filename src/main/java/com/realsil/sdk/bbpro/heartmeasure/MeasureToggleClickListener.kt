/*
 * Starts or stops a measurement when a card is tapped, with mode 0 for pressure and mode 1 for
 * blood pressure, set by whichever secondary constructor is used. Each tap first checks the BLE
 * connection and that the other measurement is not running. It then passes a MeasureBean holding
 * the current running flag to adapter.dataLiveData.k and toggles. Stopping sends a stop request
 * and cancels the adapter's timeout Runnables. Starting resets the stored values, sends a start
 * request with a callback object, and schedules a 31000 ms timeout on adapter.handler. Running
 * state lives on the adapter (hasPendingUpdate for pressure, hasPendingRefresh for blood
 * pressure), which MeasureTimeoutTask also clears.
 */
package com.realsil.sdk.bbpro.heartmeasure

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StartHeartRateReq
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.branorel.smart.R
import com.branorel.smart.base.view.resString
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.home.healthy.adapter.BloodPressureMeasureCallback
import com.branorel.smart.ui.home.healthy.adapter.MultipleItemQuickAdapter
import com.branorel.smart.ui.home.healthy.adapter.PressureMeasureCallback
import com.branorel.smart.ui.home.healthy.bean.MeasureBean

/**
 * 测量切换点击监听器
 * 用于处理测量项的开关切换（压力、血压）
 */
class MeasureToggleClickListener private constructor(
    private val mode: Int,
    private val adapter: MultipleItemQuickAdapter,
    private val measureText: TextView,      // 测量文本视图
    private val animText: TextView,         // 动画文本视图
    private val group: Group,               // 分组
    private val target: View                // 目标视图
) : View.OnClickListener {

    /**
     * Overload resolution picks the mode from the third argument's type: a TextView there selects
     * this pressure constructor (mode 0), and a Group selects the blood pressure one (mode 1).
     */
    constructor(
        measureText: TextView,      // 测量文本视图
        animText: TextView,         // 动画文本视图
        target: TextView,                // 压力数值视图
        group: Group,               // 测量中的分组
        adapter: MultipleItemQuickAdapter, // 适配器实例
    ) : this(
        mode = 0,
        adapter = adapter,
        measureText = measureText,
        animText = animText,
        group = group,
        target = target
    )

    /**
     * Here group is the regular display passed third and target is the measuring group passed
     * fourth, the reverse of the pressure constructor, where target comes third.
     */
    constructor(
        measureText: TextView,      // 测量文本视图
        animText: TextView,         // 动画文本视图
        group: Group,               // 常规显示的分组
        target: Group,                 // 测量中的分组
        adapter: MultipleItemQuickAdapter, // 适配器实例
    ) : this(
        mode = 1,
        adapter = adapter,
        measureText = measureText,
        animText = animText,
        group = group,
        target = target
    )

    override fun onClick(v: View) {

        when(mode){
            //压力
            0 -> {

                // The primary constructor is private, so target always has the type its secondary
                // constructor accepted, and this cast and the one in mode 1 hold for every
                // instance.
                val pressureTv = target as TextView

                // 检查连接状态
                if (!BleOperateManager.getInstance().isConnected) {
                    // Returns before any flag, view or command changes when BLE is not connected.
                    showToast(resString(R.string.qc_text_75), Toast.LENGTH_SHORT)
                    return
                }

                // 检查血压是否正在测量
                if (adapter.hasPendingRefresh) {
                    // A running blood pressure measurement blocks both starting and stopping
                    // pressure; the blood pressure branch makes the mirror check on
                    // hasPendingUpdate.
                    showToast(resString(R.string.qc_text_7666009), Toast.LENGTH_SHORT)
                    return
                }

                // The bean carries the flag as it was before the toggle, so true here is followed
                // by a stop and false by a start.
                adapter.dataLiveData.k(MeasureBean(5, adapter.hasPendingUpdate))

                when(adapter.hasPendingUpdate){
                    // 停止测量
                    true -> {
                        // Clearing the flag first lets the blood pressure card start right away;
                        // the value view returns to VISIBLE, and the animation on animText is
                        // cleared.
                        adapter.hasPendingUpdate = false
                        measureText.setText(resString(R.string.qc_text_6666560))
                        group.visibility = View.GONE
                        animText.clearAnimation()
                        pressureTv.visibility = View.VISIBLE

                        // 发送停止压力测量命令
                        CommandHandle.getInstance()
                            .executeReqCmd(
                                StopHeartRateReq.stopPressure(0.toByte()),
                                null
                            )
                        // 移除定时任务
                        adapter.handler.removeCallbacks(adapter.thirdTask)
                    }
                    // 开始测量
                    false -> {
                        // defaultAge is zeroed so a value from an earlier run is not reused;
                        // MeasureTimeoutTask's pressure branch sends and saves whatever defaultAge
                        // holds when it runs.
                        adapter.defaultAge = 0
                        adapter.hasPendingUpdate = true
                        measureText.setText(resString(R.string.qc_text_6666065))
                        group.visibility = View.VISIBLE
                        MultipleItemQuickAdapter.animView(animText)
                        // INVISIBLE keeps the value view's space while the measuring group shows;
                        // after the start request, any earlier thirdTask is removed before
                        // reposting, so only one 31000 ms timeout stays pending.
                        pressureTv.visibility = View.INVISIBLE

                        // 发送开始心率测量命令
                        CommandHandle.getInstance().executeReqCmd(
                            StartHeartRateReq.getSimpleReq(
                                8.toByte()),
                            PressureMeasureCallback(
                                animText,
                                pressureTv,
                                measureText,
                                group,
                                adapter
                            )
                        )

                        // 移除旧的定时任务
                        adapter.handler.removeCallbacks(adapter.thirdTask)
                        // 启动超时定时任务
                        adapter.handler.postDelayed(adapter.thirdTask, 31000)
                    }
                }
            }

            //血压
            1 -> {
                val bloodPressureGroup = target as Group

                // 记录日志
                XLog.e(adapter.hasPendingRefresh.toString() + "-----")

                // 检查连接状态
                if (!BleOperateManager.getInstance().isConnected) {
                    // As in mode 0, nothing changes when BLE is disconnected, and the
                    // hasPendingUpdate check below stops a blood pressure tap while pressure is
                    // running.
                    showToast(resString(R.string.qc_text_75), Toast.LENGTH_SHORT)
                    return
                }

                // 检查压力是否正在测量
                if (adapter.hasPendingUpdate) {
                    showToast(resString(R.string.qc_text_7666009), Toast.LENGTH_SHORT)
                    return
                }

                // Like mode 0, this event is posted only after the connection and conflict checks
                // pass.
                adapter.dataLiveData.k(MeasureBean(6, adapter.hasPendingRefresh))

                // The bean above already reported the flag's value from before this toggle.
                when(adapter.hasPendingRefresh){
                    // 停止测量
                    true -> {
                        // 停止血压测量
                        adapter.hasPendingRefresh = false
                        measureText.setText(resString(R.string.qc_text_6666560))

                        // The stop request sends zero for both values, unlike the timeout path,
                        // which sends the stored defaults.
                        CommandHandle.getInstance()
                            .executeReqCmd(
                                StopHeartRateReq.stopBloodPressure(
                                    0.toByte(),
                                    0.toByte()
                                ), null
                            )
                        // Cancels both secondTask and firstTask so neither fires after a manual
                        // stop, although this listener posts only firstTask.
                        adapter.handler.removeCallbacks(adapter.secondTask)
                        adapter.handler.removeCallbacks(adapter.firstTask)
                        animText.clearAnimation()
                        // Restores the regular group and hides the measuring group, the reverse of
                        // the start branch.
                        group.visibility = View.VISIBLE
                        bloodPressureGroup.visibility = View.GONE
                    }
                    // 开始测量
                    false -> {
                        // Both stored values are zeroed before the start, so figures from an
                        // earlier run cannot reach a later stop or save.
                        adapter.defaultSystolic = 0
                        adapter.defaultDiastolic = 0

                        adapter.hasPendingRefresh = true
                        measureText.setText(resString(R.string.qc_text_6666065))
                        MultipleItemQuickAdapter.animView(animText)
                        // INVISIBLE keeps the regular group's space while the measuring group
                        // shows; firstTask is then removed and reposted, so only one 31000 ms
                        // timeout stays pending.
                        group.visibility = View.INVISIBLE
                        bloodPressureGroup.visibility = View.VISIBLE
                        // 启动
                        CommandHandle.getInstance().executeReqCmd(
                            StartHeartRateReq.getSimpleReq(
                                2.toByte()
                            ),
                            BloodPressureMeasureCallback(
                                animText,
                                measureText,
                                group,
                                bloodPressureGroup,
                                adapter
                            )
                        )

                        // 移除旧的定时任务
                        adapter.handler.removeCallbacks(adapter.firstTask)
                        // 启动超时定时任务
                        adapter.handler.postDelayed(adapter.firstTask, 31000)
                    }
                }
            }
        }

    }

}
