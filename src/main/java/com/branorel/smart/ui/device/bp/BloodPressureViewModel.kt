/*
 * Reads and writes a device's blood-pressure settings through DeviceSettingRepository, keyed by a
 * MAC string. Loading maps each stored entity to a BpUI and posts it to bp. Saving edits the
 * loaded entity's fields and writes it back inside a new DeviceSettingEntity.
 */
package com.branorel.smart.ui.device.bp

import androidx.lifecycle.MutableLiveData

import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity

class BloodPressureViewModel(
    val repository: DeviceSettingRepository
) : BaseViewModel() {

    /**
     * Starts as null and is posted null again whenever the device has no stored setting.
     */
    val bp = MutableLiveData<BpUI?>(null)

    fun getBpSetting(mac: String) {
        launchOnUI {
            repository.getDeviceSetting(mac).collect { entity ->
                val bpUI = entity?.let {
                    BpUI(
                        switch = it.bpSwitch,
                        start = it.bpStart,
                        end = it.bpEnd
                    )
                }
                bp.postValue(bpUI)
            }
        }
    }

    fun saveBpSetting(mac: String, switch: Boolean, start: Int, end: Int) {
        launchOnUI {
            // Every emission of the setting flow triggers a save. A null entity is skipped, so
            // nothing is written for a device without a stored setting.
            repository.getDeviceSetting(mac).collect {
                if (it != null) {
                    it.apply {
                        bpSwitch = switch
                        bpStart = start
                        bpEnd = end
                    }
                }
                it?.apply {
                    // toJson2 runs on the edited entity, which is the apply receiver.
                    repository.saveDeviceSetting(DeviceSettingEntity(mac, "com.qcwxkjvip.WatchSetting", toJson2()))
                }
            }
        }
    }

    data class BpUI(val switch: Boolean, val start: Int, val end: Int)
}
