package com.branorel.smart.ui.home.heart

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.view.QHeartLineChartView
import com.branorel.smart.ui.home.heart.bean.HeartRateDetailBean

/**
 * The heart screen's data: the readings of the chosen day, its last reading, the manual
 * measurements ([detailList], filled by the activity) and the live value of a measurement the
 * ring is taking now ([realTimeHeart]); each live value above 0 is stored as a manual
 * measurement of today.
 */
class HeartViewModel(application: Application, private val repository: QCRepository) :
    AndroidViewModel(application) {

    /** The last reading of a day: [heart] 0 means none; [timestamp] its minute of the day. */
    class LastHeart(val heart: Int, val timestamp: Int)

    /** Where the heart rate switch stores the changed settings. */
    val deviceSettingRepository: DeviceSettingRepository = DeviceSettingRepository.getInstance()

    val realTimeHeart = MutableLiveData<Int>()
    val lastHeart = MutableLiveData<LastHeart>()
    val heartOfDay = MutableLiveData<ArrayList<QHeartLineChartView.HeartDataBean>>()
    val detailList = ArrayList<HeartRateDetailBean>()

    fun loadHeartRate(date: DateUtil) {
        ktxRunOnBgSingle {
            val list = repository.heartOfDay(date)
            heartOfDay.postValue(list)
            val last = list.lastOrNull { it.value > 0 }
            if (last == null) {
                lastHeart.postValue(LastHeart(0, 0))
            } else {
                lastHeart.postValue(LastHeart(last.value, last.minute))
            }
        }
    }

    /** A value the ring measured just now. */
    fun onRealTimeHeart(heart: Int) {
        if (heart <= 0) return
        realTimeHeart.postValue(heart)
        repository.saveManualHeart(heart, DateUtil().unixTimestamp)
    }
}

/** Makes the [HeartViewModel] of an activity with the application and its repository. */
class HeartViewModelFactory(
    private val application: Application,
    private val repository: QCRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HeartViewModel(application, repository) as T
}
