/*
 * Handles a TargetSettingRsp with a positive step count by updating the stored target, or building
 * a new one, with the device's steps, distance and calorie. Distance and calorie are divided by
 * 1000, so 5000 becomes 5.0. The target is then inserted and DeviceNotifyTypeEvent is posted. A
 * step count of zero or less changes nothing.
 */
package com.branorel.smart.ui.base.watch

import com.lanriren.ble.base.communication.rsp.TargetSettingRsp
import com.branorel.smart.base.event.DeviceNotifyTypeEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import org.greenrobot.eventbus.EventBus

/**
 * 收到设备的运动目标设定（步数/热量/距离）后：
 * 更新或新建本地 TargetEntity，并发送 DeviceNotifyTypeEvent。
 */
internal class TargetSettingAction(
	private val rsp: TargetSettingRsp,
) : (DeviceCmdInit) -> Unit {
	override fun invoke(deviceCmdInit: DeviceCmdInit) {
		if (rsp.step > 0) {
			// The new entity takes the response values, and the other constructor arguments are
			// fixed. The apply below overwrites steps, distance and calorie on either object
			// anyway.
			val target =
				UserProfileRepository.getInstance.queryTarget()
					?: TargetEntity(
						UserConfig.getInstance().deviceAddressNoClear,
						rsp.step.toInt(),
						rsp.calorie / 1000f,
						rsp.distance / 1000f,
						3f,
						8f,
						22 * 60,
						9 * 60,
						11 * 60
					)
			target.apply {
				goalSteps = rsp.step.toInt()
				goalDistance = rsp.distance / 1000f
				goalCalorie = rsp.calorie / 1000f
			}
			UserProfileRepository.getInstance.insertTarget(target)
			EventBus.getDefault()
				.post(DeviceNotifyTypeEvent())
		}
	}
}
