/*
 * Holds the shared device-setting state and sends the start-up run of BLE commands.
 * initDeviceSetting collects the stored DeviceSetting for the saved address in GlobalScope. For
 * each non-null value it resets the sync flags, posts DataSyncEvent(true), and queues time, ANCS,
 * capability, settings and target requests through CommandHandle. It then posts the sync and init
 * events. writeTimeFormatSetting reads deviceSetting, so it needs at least one such value to have
 * arrived first. The companion supplies a lazily built shared instance, a reflective field logger
 * and a saver that stores a DeviceSetting as JSON under the saved address.
 */
package com.branorel.smart.ui.base.watch

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.file.FileHandle
import com.lanriren.ble.base.communication.req.BindAncsReq
import com.lanriren.ble.base.communication.req.BloodOxygenSettingReq
import com.lanriren.ble.base.communication.req.BpSettingReq
import com.lanriren.ble.base.communication.req.DegreeSwitchReq
import com.lanriren.ble.base.communication.req.DeviceSupportReq
import com.lanriren.ble.base.communication.req.DndReq
import com.lanriren.ble.base.communication.req.HeartRateSettingReq
import com.lanriren.ble.base.communication.req.HrvSettingReq
import com.lanriren.ble.base.communication.req.PalmScreenReq
import com.lanriren.ble.base.communication.req.PressureSettingReq
import com.lanriren.ble.base.communication.req.SetMessagePushReq
import com.lanriren.ble.base.communication.req.SetTimeReq
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.communication.req.SugarLipidsSettingReq
import com.lanriren.ble.base.communication.req.TargetSettingReq
import com.lanriren.ble.base.communication.req.TimeFormatReq
import com.lanriren.ble.base.communication.req.TouchControlReq
import com.branorel.smart.base.event.BluetoothInitDeviceEvent
import com.branorel.smart.base.event.BluetoothSyncEvent
import com.branorel.smart.base.event.DataSyncEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.realsil.sdk.bbpro.callbacks2.CommandResponseDispatcher
import com.realsil.sdk.bbpro.watchresponse.SettingResponseHandler
import java.lang.reflect.Modifier
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DeviceCmdInit {
	/**
	 * Assigned only inside initDeviceSetting's collection; reading it before the first non-null
	 * value throws UninitializedPropertyAccessException.
	 */
	lateinit var deviceSetting: DeviceSetting
	/**
	 * Reset to false together with settingsWritten each time a new setting arrives in
	 * initDeviceSetting.
	 */
	var syncing = false
	var settingsWritten = false
	val callback = SettingResponseHandler(this, 0)

	fun initDeviceSetting() {
		// The collection is not tied to any lifecycle, and the whole block below runs again for
		// every non-null value the flow emits.
		GlobalScope.launch {
			DeviceSettingRepository.getInstance()
				.getDeviceSetting(UserConfig.getInstance().deviceAddressNoClear)
				.collect {
					// A null setting is ignored; no state is reset and no command is sent.
					if (it != null) {
						deviceSetting = it
						syncing = false
						settingsWritten = false
						// The fields and UserConfig are reset before any request is queued, so
						// handlers of this round start from syncing and settingsWritten both
						// false.
						FileHandle.getInstance().clearCallback()
						EventBus.getDefault()
							.post(DataSyncEvent(true))
						UserConfig.getInstance().supportRem = false
						UserConfig.getInstance().save()

						// Replies are routed by handler class plus integer. DeviceInitResponse
						// gets 1 for time, 2 for capability and 0 for target.
						// SettingResponseHandler reuses 1 to 4 further down, so a number only
						// identifies a request together with its handler class.
						CommandHandle.getInstance().executeReqCmd(
							SetTimeReq(1), DeviceInitResponse(
								this@DeviceCmdInit,
								1
							)
						)
						// Sent without a response handler, so nothing in this class reacts to its
						// reply.
						CommandHandle.getInstance().executeReqCmdNoCallback(BindAncsReq())
						CommandHandle.getInstance().executeReqCmd(
							DeviceSupportReq.getReadInstance(), DeviceInitResponse(
								this@DeviceCmdInit,
								2
							)
						)
						CommandHandle.getInstance().executeReqCmd(
							SetMessagePushReq(),
							CommandResponseDispatcher(17)
						)

						CommandHandle.getInstance().executeReqCmd(
							SimpleKeyReq(0x03.toByte()),
							CommandResponseDispatcher(18)
						)

						CommandHandle.getInstance().executeReqCmd(
							HeartRateSettingReq.getReadInstance(), SettingResponseHandler(
								this@DeviceCmdInit,
								7
							)
						)
						CommandHandle.getInstance().executeReqCmd(
							HrvSettingReq.getReadInstance(), SettingResponseHandler(
								this@DeviceCmdInit,
								8
							)
						)

						CommandHandle.getInstance().executeReqCmd(
							DndReq.getReadInstance(),
							SettingResponseHandler(
								this@DeviceCmdInit,
								9
							)
						)

						CommandHandle.getInstance().executeReqCmd(
							TouchControlReq.getReadInstance(false), SettingResponseHandler(
								this@DeviceCmdInit,
								6
							)
						)

						CommandHandle.getInstance().executeReqCmd(
							PressureSettingReq.getReadInstance(), SettingResponseHandler(
								this@DeviceCmdInit,
								10
							)
						)


						CommandHandle.getInstance().executeReqCmd(
							BloodOxygenSettingReq.getReadInstance(), SettingResponseHandler(
								this@DeviceCmdInit,
								11
							)
						)
						// These tags 1 to 4 belong to SettingResponseHandler and are separate from
						// the DeviceInitResponse tags 1 and 2 used above.
						CommandHandle.getInstance().executeReqCmd(
							BpSettingReq.getReadInstance(), SettingResponseHandler(
								this@DeviceCmdInit,
								1
							)
						)
						CommandHandle.getInstance().executeReqCmd(
							PalmScreenReq.getRingReadInstance(),
							SettingResponseHandler(
								this@DeviceCmdInit,
								2
							)
						)
						// 同步温度开关
						CommandHandle.getInstance().executeReqCmd(
							DegreeSwitchReq.getReadInstance(), SettingResponseHandler(
								this@DeviceCmdInit,
								3
							)
						)
						CommandHandle.getInstance().executeReqCmd(
							SugarLipidsSettingReq.getReadInstance(3.toByte()),
							SettingResponseHandler(
								this@DeviceCmdInit,
								4
							)
						)

						CommandHandle.getInstance().executeReqCmd(
							TargetSettingReq.getReadInstance(),
							DeviceInitResponse(this@DeviceCmdInit, 0)
						)

						// Both events are posted as soon as every request has been handed to
						// CommandHandle, without waiting here for any response.
						XLog.e("--------------BluetoothSyncEvent")
						EventBus.getDefault().post(BluetoothSyncEvent())
						EventBus.getDefault().post(BluetoothInitDeviceEvent())

					}
				}

		}
	}

	/**
	 * Reads the user profile on a background thread, falling back to the default UserEntity when
	 * none is stored. It then builds and sends the request on the UI thread.
	 */
	fun writeTimeFormatSetting() {
		ktxRunOnBgSingle {
			//读取你的最新档案信息
			val queryUserByUid = UserProfileRepository.getInstance
				.queryUserByUid(UserConfig.getInstance().userId)
				?: UserEntity.getDefaultUserEntity()

			ktxRunOnUi {

				// A timeFormat of 0 passes true and any other value false. Gender is shifted down
				// by one, so 2 is sent as 1. Height and weight are truncated, so 170.9 becomes
				// 170.
				CommandHandle.getInstance().executeReqCmd(
					TimeFormatReq.getWriteInstance(
						if (deviceSetting.timeFormat == 0) true else false,
						deviceSetting.metricUnit,
						queryUserByUid.gender - 1,
						queryUserByUid.age,
						queryUserByUid.height.toInt(),
						queryUserByUid.weight.toInt(),
						120,
						90,
						deviceSetting.warmingHeart,
						deviceSetting.open
					), CommandResponseDispatcher(19)
				)
				XLog.e(queryUserByUid.nickName)
				// The nickname is handed over after the time-format request is queued, using the
				// same profile or its default.
				LargeDataHandler.getInstance().setDeviceNickName(queryUserByUid.nickName)
			}
		}

	}

	companion object {
		/**
		 * Created on first access with the synchronized default of lazy; the constructor is still
		 * public, so other instances can exist beside this one.
		 */
		val instance by lazy { DeviceCmdInit() }

		/**
		 * 打印一个对象每个字段的值（调试用）。
		 *
		 * 会遍历全部父类，跳过合成字段和静态字段；读取失败的字段记为 <unreadable:异常类名>。
		 */
		fun logFields(obj: Any?, tag: String) {
			if (obj == null) {
				XLog.e("$tag null"); return
			}
			var cls: Class<*>? = obj.javaClass
			// The walk starts at the runtime class and moves up to, but not including, Object.
			// Fields of the subclass are therefore logged before those of its parents, one XLog
			// line per field.
			while (cls != null && cls != Any::class.java) {
				for (f in cls.declaredFields
					.filterNot { it.isSynthetic || Modifier.isStatic(it.modifiers) }) {
					try {
						f.isAccessible = true
						XLog.e("$tag ${f.name}=${f.get(obj)}")
					} catch (e: Exception) {
						XLog.e("$tag ${f.name}=<unreadable:${e.javaClass.simpleName}>")
					}
				}
				cls = cls.superclass
			}
		}

		fun saveDeviceSetting(deviceSetting: DeviceSetting) {

			// The entry is keyed by the saved device address, with a fixed type string and the
			// setting serialized by toJson2.
			DeviceSettingRepository.getInstance().insert(
				DeviceSettingEntity(
					UserConfig.getInstance().deviceAddressNoClear,
					"com.qcwxkjvip.WatchSetting",
					deviceSetting.toJson2()
				)
			)
		}
	}
}
