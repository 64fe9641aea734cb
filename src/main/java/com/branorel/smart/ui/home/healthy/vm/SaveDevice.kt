/*
 * Inserts the record through the device DAO and returns the DAO's Long result.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.ui.base.repository.entity.QcDeviceEntity

internal suspend fun HealthyViewModel.saveDevice(device: QcDeviceEntity): Long {
  return deviceSettingRepository.deviceDao.insertDevice(device)
}
