/*
 * Builds a device record from the user config and saves it, reusing the image fields of any record
 * already stored under the same address.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.QcDeviceEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

//插入或者替换设备信息
internal suspend fun HealthyViewModel.insertOrReplaceDevice(scope: CoroutineScope) {
  // With no bound address there is nothing to save.
  if (UserConfig.instance!!.deviceAddress.length <= 0) return

  // Band wins over body tag: with the band flag set the type is 1, whatever bodyTag holds.
  val deviceType: Int =
    if (UserConfig.instance!!.bindDeviceTypeIsBand) 1
    else if (UserConfig.instance!!.bodyTag) 2
    else 0
  val deviceEntity =
    QcDeviceEntity(
      UserConfig.instance!!.deviceAddress,
      UserConfig.instance!!.deviceName,
      UserConfig.instance!!.firmwareVersion,
      null,
      null,
      deviceType,
      System.currentTimeMillis(),
    )


  // 有旧设备时沿用其图片地址
  val await = scope.async { queryOldDevice() }.await()
  // With no earlier record, both image fields stay null.
  if (await != null) {
    deviceEntity.imgUrl = await.imgUrl
    deviceEntity.imgLocalUrl = await.imgLocalUrl
  }
  // Each async is awaited at once, so the query finishes before the save begins.
  scope.async { saveDevice(deviceEntity) }.await()
}
