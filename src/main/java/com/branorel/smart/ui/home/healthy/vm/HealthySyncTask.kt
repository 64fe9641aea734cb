/*
 * Dispatches one of four health-data syncs by an integer code: 0 blood pressure, 1 temperature, 2
 * heart rate, anything else blood sugar. run() only logs and launches a coroutine in GlobalScope,
 * so it returns at once and the sync is not bound to any screen's lifecycle.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Starts one kind of health data sync, chosen by [syncType].
 */
class HealthySyncTask(val syncType: Int, val viewModel: HealthyViewModel) :
    Runnable {
    override fun run() {
        when (syncType) {
            0 -> {
                XLog.e("开始同步血压数据")
                GlobalScope.launch {
                    syncBloodPressure(viewModel)
                }
            }
            1 -> {
                XLog.e("开始同步温度数据")
                GlobalScope.launch {
                    syncTemperatureAuto(viewModel)
                }
            }
            2 -> {
                XLog.e("开始同步自动心率数据")
                GlobalScope.launch {
                    syncManualHeart(viewModel)
                }
            }
            else -> {
                // Negative codes and any code above 2 land here.
                XLog.e("开始同步血糖数据")
                GlobalScope.launch {
                    syncBloodSugar(viewModel)
                }
            }
        }
    }

}
