/*
 * Applies a DeviceSupportFunctionRsp to the stored feature-item map for the saved address. For
 * each non-null map it adds or removes items at fixed keys, based on the response flags and on ECG
 * and body-battery flags already in UserConfig. Keys 23 and 24 are always dropped. The temperature
 * entry is resolved from the OneKeySupport JSON that SetTimeResponseAction stores. The map is then
 * saved, so the result also depends on that earlier JSON.
 */
package com.branorel.smart.ui.base.watch

import com.lanriren.ble.base.communication.rsp.DeviceSupportFunctionRsp
import com.lanriren.qc_utils.date.LanguageUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.bean.device.toOneKeySupportOrNull
import com.branorel.smart.ui.base.repository.device.DeviceSupportRepository
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import com.branorel.smart.ui.home.temperature.TemperatureFeatureSupport

/**
 * 设备功能支持表返回后：
 * 按设备能力给功能项列表追加/移除项，然后保存。
 */
internal class SupportFunctionAction(
	private val rsp: DeviceSupportFunctionRsp,
) {
	/**
	 * Suspends until the device-support flow completes; a null map is skipped without saving.
	 */
	suspend fun execute() {
		DeviceSupportRepository.getInstance()
			.getDeviceSupport(UserConfig.getInstance().deviceAddressNoClear).collect {
				if (it != null) {

					// Keys 14, 17 and 19 are add-only: a false flag leaves any existing item in
					// place.
					if (rsp.supportMoslin && it[14] == null) {
						val itemEntity = ItemEntity(
							QCApplication.getInstance().getString(R.string.qc_text_801024),
							true,
							14
						)
						it[14] = itemEntity
					}

					if (rsp.supportLoverSpace && it[17] == null) {
						val itemEntity = ItemEntity(
							QCApplication.getInstance().getString(R.string.friends_text_1),
							true,
							17
						)
						it[17] = itemEntity
					}

					if (rsp.supportFriends && it[19] == null) {
						val itemEntity = ItemEntity(
							QCApplication.getInstance().getString(R.string.friends_text_2),
							true,
							19
						)
						it[19] = itemEntity
					}

					// Breath training at key 22 is kept in step both ways, added when supported
					// and removed when not.
					if (rsp.supportBreathTraining) {
						if (it[22] == null) {
							val itemEntity = ItemEntity(
								QCApplication.getInstance().getString(R.string.breath_title),
								true,
								22
							)
							it[22] = itemEntity
						}
					} else {
						if (it[22] != null) {
							it.remove(22)
						}
					}

					// Both keys 18 and 20 are added when worship is supported; a false flag
					// removes neither.
					if (rsp.supportWorship) {
						if (it[18] == null) {
							val itemEntity = ItemEntity(
								QCApplication.getInstance().getString(R.string.qc_muslim_6),
								true,
								18
							)
							it[18] = itemEntity
						}

						if (it[20] == null) {
							val itemEntity = ItemEntity(
								QCApplication.getInstance().getString(R.string.qc_muslim_1),
								true,
								20
							)
							it[20] = itemEntity
						}
					}

					// ECG and body battery are decided by UserConfig flags, not by this response.
					// Their keys 15 and 25 are added or removed to match.
					if (UserConfig.getInstance().supportEcg) {
						if (it[15] == null) {
							val itemEntity = ItemEntity(
								QCApplication.getInstance().getString(R.string.ecg_text_6),
								true,
								15
							)
							it[15] = itemEntity
						}
					} else {
						if (it[15] != null) {
							it.remove(15)
						}
					}

					if (UserConfig.getInstance().supportBodyBattery) {
						if (it[25] == null) {
							val itemEntity = ItemEntity(
								QCApplication.getInstance().getString(R.string.body_battery_title),
								true,
								25
							)
							it[25] = itemEntity
						}
					} else {
						if (it[25] != null) {
							it.remove(25)
						}
					}


					// Keys 24 and 23 are removed on every run, whatever the response says.
					if (it[24] != null) {
						it.remove(24)
					}
					if (it[23] != null) {
						it.remove(23)
					}

					// 按已保存的一键测量支持信息处理体温入口
					val rayOneKeySupport = UserConfig.getInstance().oneKeySupport.toOneKeySupportOrNull()
					TemperatureFeatureSupport.resolveTemperatureEntry(
						it,
						rayOneKeySupport?.supportTemp == true,
						rsp.supportTempBoth
					) { key ->
						ItemEntity(
							QCApplication.getInstance().getString(R.string.qc_text_93),
							true,
							key
						)
					}

					// Key 16 is added only when the device reports the service and the language is
					// simplified Chinese. It is never removed here.
					if (rsp.resumeServices) {
						if (LanguageUtil.isSimplifiedChinese() && it[16] == null) {
							val itemEntity2 = ItemEntity(
								QCApplication.getInstance().getString(R.string.rescue_1),
								true,
								16
							)
							it[16] = itemEntity2
						}
					}

					DeviceSupportRepository.getInstance().saveDeviceSupport(it, null)
				}
			}


	}

}
