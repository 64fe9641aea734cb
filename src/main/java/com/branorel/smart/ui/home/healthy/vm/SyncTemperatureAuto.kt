/*
 * Chooses how much temperature data to request from the device. It goes by today's stored record
 * for the connected address and by whether the device supports interval temperature.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.file.FileHandle
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.pref.UserConfig
import java.util.Date

fun HealthyViewModel.syncTemperatureAuto() {
    val temperatureRepository = temperatureRepository
    temperatureRepository.initCallback()
    XLog.e("---sync auto temp")
    val address = UserConfig.getInstance()!!.deviceAddressNoClear
    val today = DateUtil().y_M_D
    val entity = temperatureRepository.temperatureDao.queryByDate(address, today)
    // With no stored record for today, the larger arguments (7 or 6) are used, the same as when
    // the last sync fell on an earlier day.
    if (entity == null) {
        if (UserConfig.getInstance()!!.supportIntervalTemp) {
            temperatureRepository.syncIntervalTemperature(7, 0)
        } else {
            FileHandle.getInstance().startObtainTemperatureSeries(6)
        }
        return
    }

    // A record last synced today takes the smaller arguments (3 or 2). For example, a lastSyncTime
    // from this morning gives syncIntervalTemperature(3, 0).
    if (DateUtil.isSameDay(Date(), DateUtil(entity.lastSyncTime, true).toDate())) {
        if (UserConfig.getInstance()!!.supportIntervalTemp) {
            temperatureRepository.syncIntervalTemperature(3, 0)
        } else {
            FileHandle.getInstance().startObtainTemperatureSeries(2)
        }
    } else {
        if (UserConfig.getInstance()!!.supportIntervalTemp) {
            temperatureRepository.syncIntervalTemperature(7, 0)
        } else {
            FileHandle.getInstance().startObtainTemperatureSeries(6)
        }
    }
}
