/*
 * Looks up the stored record for the bound address, or returns null when there is none.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.QcDeviceEntity

//查询可能之前的设备
internal suspend fun HealthyViewModel.queryOldDevice(): QcDeviceEntity? {
  return deviceSettingRepository.deviceDao
    .queryByAddress(UserConfig.instance!!.deviceAddress)
}
