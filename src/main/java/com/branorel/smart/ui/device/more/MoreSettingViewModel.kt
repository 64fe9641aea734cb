package com.branorel.smart.ui.device.more

import androidx.lifecycle.MutableLiveData
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.base.repository.healthy.EcgRepository
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository

/**
 * The device's "more settings" page: saves the settings it changes under the device's address,
 * tells when the ring answered a time-format write, and after a factory reset drops the health
 * records kept on the phone for the ring.
 */
class MoreSettingViewModel(private val deviceSettingRepository: DeviceSettingRepository) : BaseViewModel() {

    /** Becomes true when the ring has answered a time-format write. */
    val timeFormatStatus = MutableLiveData<Boolean>()

    /** Stores the settings under the one record kept for this address. */
    fun saveDeviceSetting(mac: String, setting: DeviceSetting) {
        launchOnUI {
            deviceSettingRepository.saveDeviceSetting(
                DeviceSettingEntity(mac, "com.qcwxkjvip.WatchSetting", setting.toJson2())
            )
        }
    }

    /** The ring was reset: the health records read from it are gone from the phone too. */
    fun cleanData() {
        BloodSugarRepository.getInstance().deleteData()
        BloodOxygenRepository.getInstance().deleteData()
        EcgRepository.getInstance().deleteData()
        HeartRateDetailRepository.getInstance().deleteData()
        BloodPressureRepository.getInstance.deleteData()
        PressureRepository.getInstance().deleteData()
        HRVRepository.getInstance().deleteData()
        MuslimRepository.instance.deleteData()
        TemperatureRepository.getInstance().deleteData()
    }
}
