package com.branorel.smart.ui.home.bloodoxgen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.home.bloodoxgen.bean.BloodOxyDetailBean

/**
 * The blood oxygen screen's data: the readings the ring took on one day ([dayData]) and the
 * manual measurements of that day ([detailList], filled by QueryManualBloodOxygen).
 */
class BloodOxygenViewModel : ViewModel() {

    class BloodOxygenUI(val date: DateUtil, val dataList: ArrayList<BloodOxyDetailBean>)

    /** Where the blood oxygen switch stores the changed settings. */
    val deviceSettingRepository: DeviceSettingRepository = DeviceSettingRepository.getInstance()

    val detailList = ArrayList<BloodOxyDetailBean>()

    val dayData = MutableLiveData<BloodOxygenUI>()

    fun loadDayData(date: DateUtil) {
        ktxRunOnBgSingle {
            val list = ArrayList<BloodOxyDetailBean>()
            BloodOxygenRepository.getInstance().queryDayList(date).forEach {
                list.add(BloodOxyDetailBean(it.timestamp, it.minValue, it.maxValue))
            }
            dayData.postValue(BloodOxygenUI(date, list))
        }
    }

    /**
     * Today's readings again, as the ring's sync has stored them (the detail screen's sync icon):
     * the day shown becomes today.
     */
    fun syncTodayData() {
        loadDayData(DateUtil())
    }
}
