/*
 * Applies a SetTimeRsp in two stages. First it copies the device's capability flags into
 * UserConfig and saves them once. It then collects the stored feature-item map for the saved
 * address. For each non-null map it stores a OneKeySupport JSON that SupportFunctionAction reads
 * later, updates the temperature, HRV, blood oxygen, pressure, blood pressure, blood sugar and key
 * 11 items, and pushes any local menstruation record to the device. The map is saved only after
 * the nested menstruation collection completes.
 */
package com.branorel.smart.ui.base.watch

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MenstruationReq
import com.lanriren.ble.base.communication.rsp.SetTimeRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.bean.device.DeviceFunctionList
import com.branorel.smart.ui.base.bean.device.OneKeySupport
import com.branorel.smart.ui.base.repository.device.DeviceSupportRepository
import com.branorel.smart.ui.base.repository.healthy.MenstruationRepository
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import com.branorel.smart.ui.home.temperature.TemperatureFeatureSupport

/**
 * 收到 SetTimeRsp 后：
 * - 保存设备能力开关到 UserConfig / OneKeySupport / DeviceFunctionList；
 * - 按能力开关更新功能项列表（DeviceSupport Map）并保存；
 * - 把本地经期数据同步到手环。
 */
internal class SetTimeResponseAction(
	private val rsp: SetTimeRsp,
	private val deviceCmdInit: DeviceCmdInit,
) {
	/**
	 * Suspends until the device-support flow completes, so it must be called from a coroutine.
	 */
	suspend fun execute() {
		// A reported count of zero or less falls back to 6; for example 0 gives 6 and 10 stays 10.
		if (rsp.mMaxWatchFace > 0) {
			UserConfig.getInstance().maxWatchFace = rsp.mMaxWatchFace
		} else {
			UserConfig.getInstance().maxWatchFace = 6
		}
		XLog.d(rsp)
		DeviceCmdInit.logFields(rsp, "SupportFunction->SetTime")


		UserConfig.getInstance().musicSupport = rsp.mMusicSupport
		UserConfig.getInstance().maxContacts = rsp.mMaxContacts
		UserConfig.getInstance().supportContact = rsp.mSupportContact
		UserConfig.getInstance().newSleepProtocol = rsp.mNewSleepProtocol
		// Only the manual heart-rate and manual blood-oxygen flags go into this list, which is
		// kept in UserConfig as a JSON string.
		val functionList =
			DeviceFunctionList(rsp.mSupportManualHeart, rsp.mSupportManualBloodOxygen)
		UserConfig.getInstance().deviceActionList = functionList.toJson2()
		UserConfig.getInstance().rtkMcuSupport = rsp.rtkMcu

		UserConfig.getInstance().deviceAvatarSupport = rsp.mSupportAvatar
		UserConfig.getInstance().ebookSupport = rsp.mEbookSupport
		UserConfig.getInstance().supportWeChat = rsp.mSupportWeChat
		UserConfig.getInstance().bloodSugarSupport = rsp.mSupportBloodSugar
		UserConfig.getInstance().hrvSupport = rsp.mSupportHrv
		UserConfig.getInstance().bloodOxygenSupport = rsp.mSupportBloodOxygen
		UserConfig.getInstance().gpsSupport = rsp.mSupportGPS
		UserConfig.getInstance().lyricsSupport = rsp.mSupportLyrics
		UserConfig.getInstance().albumSupport = rsp.mSupportAlbum
		// JieLi 音乐控制支持标志：由设备在 SetTime 响应中携带。
		UserConfig.getInstance().jieLiMusic = rsp.mSupportJieLiMusic

		UserConfig.getInstance().supportMenstruation = rsp.mSupportMenstruation
		// All flags assigned above are written by this single save call.
		UserConfig.getInstance().save()
		BleOperateManager.getInstance().rtkBindTag = true

		DeviceSupportRepository.getInstance()
			.getDeviceSupport(UserConfig.getInstance().deviceAddressNoClear).collect {
				// A null map is skipped for this emission, so nothing is updated or saved for it.
				if (it == null) return@collect
				// Rebuilt and stored again on every emission. SupportFunctionAction later parses
				// this string to decide the temperature entry.
				val oneKeySupport = OneKeySupport(
					UserConfig.getInstance().deviceAddressNoClear,
					rsp.mSupportBloodOxygen,
					rsp.mSupportBloodPressure,
					rsp.mSupportFeature,
					rsp.mSupportTemperature,
					rsp.mSupportManualHeart,
					rsp.mSupportECard,
					rsp.mSupportLocation,
					rsp.mSupportPressure,
					rsp.mSupportHrv
				)
				UserConfig.getInstance().oneKeySupport = oneKeySupport.toJson2()
				UserConfig.getInstance().save()
				XLog.tag("TempTTest").d("supportTemp:" + oneKeySupport.supportTemp)
				val templateSupport = oneKeySupport.supportTemp
				// Here the both-temperature flag comes from UserConfig, whereas
				// SupportFunctionAction passes the value from its own response. The lambda builds
				// the item for whichever key the resolver chooses.
				TemperatureFeatureSupport.resolveTemperatureEntry(
					it,
					templateSupport,
					UserConfig.getInstance().supportTemperatureBoth
				) { key ->
					ItemEntity(
						QCApplication.getInstance().getString(R.string.qc_text_93),
						true,
						key
					)
				}

				// 动态更新
				if (rsp.mSupportHrv && it[3] == null) {
					// Keys 3 to 6 are only added when the flag is set and the key is empty. They
					// are never removed when a flag is false, so an existing item keeps its
					// current state.
					val itemEntity = ItemEntity(
						QCApplication.getInstance().getString(R.string.qc_text_8060),
						true,
						3
					)
					it.put(3, itemEntity)
				}

				if (rsp.mSupportBloodOxygen && it[4] == null) {
					val itemEntity = ItemEntity(
						QCApplication.getInstance().getString(R.string.qc_text_87),
						true,
						4
					)
					it.put(4, itemEntity)
				}

				if (rsp.mSupportPressure && it[5] == null) {
					val itemEntity = ItemEntity(
						QCApplication.getInstance().getString(R.string.qc_text_6666561),
						true,
						5
					)
					it.put(5, itemEntity)
				}

				if (rsp.mSupportBloodPressure && it[6] == null) {
					val itemEntity = ItemEntity(
						QCApplication.getInstance().getString(R.string.qc_text_86),
						true,
						6
					)
					it.put(6, itemEntity)
				}

				// Blood sugar at key 12 is kept in step both ways: added when supported and
				// removed when not. The try guards only the removal.
				if (rsp.mSupportBloodSugar) {
					if (it[12] == null) {
						val itemEntity = ItemEntity(
							QCApplication.getInstance().getString(R.string.qc_text_569),
							true,
							12
						)
						it.put(12, itemEntity)
					}
				} else {
					try {
						if (it[12] != null) {//如果设备不支持，就要删除
							it.remove(12)
						}
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}

				// Key 11 is added only when absent and a stored profile with gender 2 exists. With
				// no profile nothing is added, and the item is never removed here.
				if (it[11] == null) {
					val userProfile =
						UserProfileRepository.getInstance.queryUserByUid(UserConfig.getInstance().userId)
					if (userProfile != null && userProfile.gender == 2) {
						val itemEntity = ItemEntity(
							QCApplication.getInstance().getString(R.string.qc_text_94),
							true,
							11
						)
						it[11] = itemEntity
					}
				}

				// This collect is nested, so the save of the map below runs only once the
				// menstruation flow completes. Each non-null record sends a MenstruationReq
				// without a response handler.
				MenstruationRepository.getInstance()
					.queryMenstruation(UserConfig.getInstance().deviceAddressNoClear)
					.collect { menstruation ->
						//将本地数据同步到手环,动态更新
						if (menstruation != null) {
							// Example: with a period (duration) of 5, its last day is 4 days after
							// startDate; both are sent as day counts from today, the first day first.
							val startDateInstance = DateUtil(menstruation.lastStartTime, true)
							// A second DateUtil is built from the start's timestamp, so the addDay
							// below works on an object separate from startDateInstance.
							val startDateEveryCekeInstance = DateUtil(
								startDateInstance.getUnixTimestamp(), true
							)
							//经期的最后一天
							startDateEveryCekeInstance.addDay(menstruation.duration - 1)
							val startDateInt = DateUtil().daysBetweenMe(
								startDateEveryCekeInstance
							)
							//每个周期的开始时间
							val startDateInt2 = DateUtil().daysBetweenMe(
								startDateInstance
							)
							// The stored alarm value is split by 60 into two fields; a value of
							// 510 sends 8 and 30.
							val remindTimeValue = menstruation.alarmTime
							CommandHandle.getInstance().executeReqCmdNoCallback(
								MenstruationReq(
									menstruation.enabled,
									menstruation.duration,
									menstruation.cycle,
									startDateInt2,
									startDateInt,
									menstruation.alarmEnabled,
									menstruation.alarmDays1,
									menstruation.alarmDays2,
									remindTimeValue / 60,
									remindTimeValue % 60,
								)
							)
						}
					}
				// Saves the map with every change made during this emission, including the
				// temperature entry.
				DeviceSupportRepository.getInstance().saveDeviceSupport(it, null)
			}


	}

}
