package com.branorel.smart.ui.device.remind

import com.lanriren.ble.base.communication.LargeDataHandler
import com.realsil.sdk.bbpro.response.LargeDataResponseHandler
import kotlinx.coroutines.flow.collect

    internal suspend fun AiReminderViewModel.initDataAlarms(mac: String) {
        repository.queryDeviceSetting(mac).collect {
            if (it != null) {
                // Stored alarms are dropped before the read starts. applySetting runs right after,
                // without waiting for readAlarm.
                it.alarmList.clear()
                LargeDataHandler.getInstance().readAlarm(
                    LargeDataResponseHandler(
                        this,
                        0,
                        it
                    )
                )
                applySetting(it)
            }
        }
    }
