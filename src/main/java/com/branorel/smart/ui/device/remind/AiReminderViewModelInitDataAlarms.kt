package com.branorel.smart.ui.device.remind

import com.lanriren.ble.base.communication.LargeDataHandler
import com.realsil.sdk.bbpro.response.b
import kotlinx.coroutines.flow.collect

    internal suspend fun AiReminderViewModel.initDataAlarms(mac: String) {
        repository.queryDeviceSetting(mac).collect {
            if (it != null) {
                // Stored alarms are dropped before the read starts. syncSetting runs right after,
                // without waiting for readAlarm.
                it.alarmList.clear()
                LargeDataHandler.getInstance().readAlarm(
                    b(
                        this,
                        0,
                        it
                    )
                )
                syncSetting(it)
            }
        }
    }
