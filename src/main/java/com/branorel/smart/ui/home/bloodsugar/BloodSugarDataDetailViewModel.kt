package com.branorel.smart.ui.home.bloodsugar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanriren.ble.base.communication.rsp.ReadBlePressureRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.home.bloodoxgen.bean.BloodOxyDetailBean

/**
 * The blood sugar detail screen's data: the hours of one day the ring measured ([dayData], each
 * with its lowest and highest value in tenths of mmol/L).
 */
class BloodSugarDataDetailViewModel : ViewModel() {

    class BloodSugarUI(val date: DateUtil, val dataList: ArrayList<BloodOxyDetailBean>)

    val dayData = MutableLiveData<BloodSugarUI>()

    fun loadDayData(date: DateUtil) {
        ktxRunOnBgSingle {
            val entity = BloodSugarRepository.getInstance().bloodSugarDao
                .queryByDate(UserConfig.getInstance().deviceAddressNoClear, date.y_M_D)
            val min = MoshiUtils.fromJson<List<Int>>(entity?.minArray) ?: emptyList()
            val max = MoshiUtils.fromJson<List<Int>>(entity?.maxArray) ?: emptyList()
            val list = ArrayList<BloodOxyDetailBean>()
            for (hour in max.indices) {
                if (max[hour] > 0) {
                    list.add(BloodOxyDetailBean(date.zeroTime + hour * 3600L, min.getOrElse(hour) { max[hour] }, max[hour]))
                }
            }
            dayData.postValue(BloodSugarUI(date, list))
        }
    }

    /** Asks the ring for today's blood sugar; once it is stored, today's hours are shown. */
    fun syncTodayData() {
        BloodSugarRepository.getInstance().syncBloodSugar(0, object : BaseDeviceResult<ReadBlePressureRsp> {
            override fun onResult(code: Int, value: ReadBlePressureRsp) {
                loadDayData(DateUtil())
            }
        })
    }
}
