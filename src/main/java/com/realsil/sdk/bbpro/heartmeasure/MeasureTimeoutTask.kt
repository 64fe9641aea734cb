/*
 * Ends a measurement whose time has run out, choosing the case by mode: 0 is blood pressure, 1 is
 * blood oxygen, and any other value is pressure. Each branch moves the adapter's cached view
 * holder to its finished layout, sends a stop request through CommandHandle with the adapter's
 * last stored values, and saves those values through the matching repository with the current unix
 * timestamp. It also passes a MeasureBean with false to adapter.dataLiveData.k. The branches clear
 * the adapter's hasPendingRefresh or hasPendingUpdate flags, which the toggle listener reads, and
 * they touch views, so Android requires the task to run on the UI thread.
 */
package com.realsil.sdk.bbpro.heartmeasure

import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.view.resString
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.home.healthy.adapter.MultipleItemQuickAdapter
import com.branorel.smart.ui.home.healthy.bean.MeasureBean

/**
 * 测量超时任务
 * 用于处理测量超时逻辑，处理不同类型的测量
 */
class MeasureTimeoutTask(
    private val adapter: MultipleItemQuickAdapter,
    private val mode: Int,
) : Runnable {

    /**
     * Each branch wraps its work in a try/catch that only prints the stack trace, so a failing
     * step silently skips the rest of that branch while earlier steps stay applied.
     */
    override fun run() {
        when (mode) {
            0 -> {
                // 血压测量超时处理
                adapter.hasPendingRefresh = false

                // The flag is cleared before the try, so both toggle branches' conflict checks see
                // blood pressure as stopped even if a later step throws.
                try {
                    // 更新测量文本
                    adapter.bloodPressureViewHolder.getView<TextView>(R.id.home_text_measure)
                        .setText(resString(R.string.qc_text_6666560))
                    // Hides heart_measuring_group and shows heart_measuring_group_2 in the blood
                    // pressure holder; mode 1 does the same swap on its own holder.
                    adapter.bloodPressureViewHolder.getView<Group>(R.id.heart_measuring_group).hide()
                    adapter.bloodPressureViewHolder.getView<Group>(R.id.heart_measuring_group_2).show()
                    // 发送停止血压测量命令
                    CommandHandle.getInstance()
                        .executeReqCmd(
                            StopHeartRateReq.stopBloodPressure(
                                adapter.defaultSystolic.toByte(),
                                adapter.defaultDiastolic.toByte()
                            ), null
                        )
                    // 通知测量状态
                    adapter.dataLiveData.k(
                        MeasureBean(
                            6,
                            false
                        )
                    )

                    // The stop request above sends systolic and diastolic through toByte, which
                    // keeps only the low 8 bits (130 goes out as -126), while this save receives
                    // the full Int values and the unix timestamp converted with toInt.
                    BloodPressureRepository.getInstance().saveManualBloodPressure(
                        (DateUtil().unixTimestamp).toInt(),
                        adapter.defaultSystolic, adapter.defaultDiastolic
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // normalSpo2 is read once, so the stop request and the saved record carry the same
            // value even if the adapter field changes meanwhile.
            1 -> {
                // 血氧测量超时处理
                val finishValue = adapter.normalSpo2

                try {
                    // 更新测量文本
                    adapter.bloodOxygenViewHolder.getView<TextView>(R.id.home_text_measure)
                        .setText(resString(R.string.qc_text_6666560))
                    adapter.bloodOxygenViewHolder.getView<Group>(R.id.heart_measuring_group).hide()
                    adapter.bloodOxygenViewHolder.getView<Group>(R.id.heart_measuring_group_2).show()
                    // 发送停止血氧测量命令
                    CommandHandle.getInstance()
                        .executeReqCmd(StopHeartRateReq.stopBloodOxygen(finishValue.toByte()), null)

                    // 通知测量状态
                    adapter.dataLiveData.k(
                        MeasureBean(
                            4,
                            false
                        )
                    )
                    // Stores the same finishValue sent in the stop request, stamped with the
                    // current unix time converted to Int.
                    BloodOxygenRepository.getInstance().saveManualBloodOxygen((DateUtil().unixTimestamp).toInt(), finishValue)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // 压力测量超时处理
                try {
                    // 重置压力测量状态
                    adapter.hasPendingUpdate = false

                    // 获取控件
                    val pressureMeasureText = adapter.pressureViewHolder.getView<TextView>(R.id.home_text_measure)
                    val pressureMeasuringGroup = adapter.pressureViewHolder.getView<Group>(R.id.heart_measuring_group)
                    val pressureValue = adapter.pressureViewHolder.getView<TextView>(R.id.home_pressure_value)

                    // 更新UI为完成状态
                    pressureMeasuringGroup.hide()  // 隐藏测量中组
                    // Showing the value view again reverses the INVISIBLE state that the pressure
                    // toggle sets when a measurement starts.
                    pressureValue.show()  // 显示压力数值
                    pressureMeasureText.text = resString(R.string.qc_text_6666560)  // 设置测量文本
                    // 发送停止压力测量命令
                    CommandHandle.getInstance().executeReqCmd(
                        StopHeartRateReq.stopPressure(
                            adapter.defaultAge.toByte()
                        ), null
                    )

                    // Unlike the other branches, this save happens before the MeasureBean is
                    // passed on, and it takes the timestamp without toInt and defaultAge as the
                    // stored value, the same field the stop request sent as a byte.
                    PressureRepository.getInstance().saveManualPressure(adapter.defaultAge, DateUtil().unixTimestamp)

                    // 通知完成状态
                    adapter.dataLiveData.k(
                        MeasureBean(
                            5,
                            false
                        )
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

}
