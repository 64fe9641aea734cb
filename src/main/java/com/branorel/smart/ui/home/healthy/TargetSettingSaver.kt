/*
 * Turns a device target-setting response into a TargetEntity for the current device, then posts
 * DeviceNotifyTypeEvent. A response with a step of 0 or less stores and posts nothing.
 */
package com.branorel.smart.ui.home.healthy

import com.lanriren.ble.base.communication.rsp.TargetSettingRsp
import com.branorel.smart.base.event.DeviceNotifyTypeEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import org.greenrobot.eventbus.EventBus

class TargetSettingSaver(private val response: TargetSettingRsp) : (HealthyFragment.MyDeviceNotifyListener) -> Unit {
    override fun invoke(listener: HealthyFragment.MyDeviceNotifyListener) {
        if (response.getStep() > 0) {
            // Calorie and distance are divided by 1000f, so a distance of 5000 is stored as 5.0.
            // The trailing arguments are constants, not response values, and the products evaluate
            // to 1320, 540 and 660.
            UserProfileRepository.getInstance.insertTarget(
                TargetEntity(
                    UserConfig.getInstance().deviceAddressNoClear,
                    response.getStep().toInt(),
                    response.getCalorie() / 1000f,
                    response.getDistance() / 1000f,
                    3f, 8f, 22 * 60, 9 * 60, 11 * 60
                )
            )
            // This is posted only after insertTarget returns.
            EventBus.getDefault().post(DeviceNotifyTypeEvent())
        }
    }
}
