package com.branorel.smart.ui.home.bp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.BloodPressureEntity
import com.branorel.smart.ui.base.repository.entity.BloodPressureManualEntity
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository

/**
 * The blood pressure screen's data: the ring's readings of one day with the day's last reading taken
 * by hand, and the device settings store.
 */
class BloodPressureViewModel : ViewModel() {

    val deviceSettingRepository: DeviceSettingRepository = DeviceSettingRepository.getInstance()

    /** The readings of the day last loaded, oldest first, and its last reading taken by hand. */
    val dayReadings = MutableLiveData<Pair<List<BloodPressureEntity>, BloodPressureManualEntity?>>()

    fun loadDay(date: DateUtil) {
        ktxRunOnBgSingle {
            val start = date.zeroTime
            val list = QcDatabase.getDatabase(QCApplication.getContext()).qcBloodPressureDao()
                .queryListInRange(start, UserConfig.getInstance().deviceAddressNoClear, start + 86399)
            val manual = BloodPressureRepository.getInstance.manualBloodPressureDao
                .queryByUserAndDate(UserConfig.getInstance().deviceAddressNoClear, date.y_M_D)
            dayReadings.postValue(list to manual.lastOrNull())
        }
    }
}
