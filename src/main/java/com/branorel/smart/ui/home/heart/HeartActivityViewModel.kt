package com.branorel.smart.ui.home.heart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.home.heart.bean.HeartRateDetailBean

/**
 * The heart rate detail screens' data: the readings of one day as a list ([heartRates], the
 * adapters' own list, refilled from [heartRateDetailLiveData]), either those the ring took or
 * those measured from the app; [refresh] reads today's readings from the ring again.
 */
class HeartActivityViewModel : ViewModel() {

    class HeartRateDetailUI(val date: DateUtil, val rates: List<HeartRateDetailBean>)

    val heartRates = ArrayList<HeartRateDetailBean>()
    val heartRateDetailLiveData = MutableLiveData<HeartRateDetailUI>()

    /** The signed-in user's profile, for the exercise heart rate zones (220 minus the age). */
    val userAgeLiveData = MutableLiveData<UserEntity>()

    private var date = DateUtil()

    /** Reads the signed-in user's profile; nothing is posted when there is none. */
    fun getAge() {
        ktxRunOnBgSingle {
            UserProfileRepository.getInstance.queryUserByUid(UserConfig.getInstance().userId)
                ?.let { userAgeLiveData.postValue(it) }
        }
    }

    /** The readings the ring took on [date], one row each, at its minute of the day. */
    fun queryHeartRateByDateDetail(date: DateUtil) {
        this.date = date
        ktxRunOnBgSingle {
            val rates = HeartRateDetailRepository.getInstance().queryHeartDataBeans(date.y_M_D)
                .map { HeartRateDetailBean(date.zeroTime + it.minute * 60L, it.value) }
            heartRateDetailLiveData.postValue(HeartRateDetailUI(date, rates))
        }
    }

    /** The heart rates measured from the app on [date]. */
    fun queryAppHeartRateByDateDetail(date: DateUtil) {
        this.date = date
        ktxRunOnBgSingle {
            val rates = HeartRateDetailRepository.getInstance().getHeartRateList(date)
                .map { HeartRateDetailBean(it.timestamp, it.heartRate) }
            heartRateDetailLiveData.postValue(HeartRateDetailUI(date, rates))
        }
    }

    /** Reads today's heart rate from the ring and shows the day again once it has answered. */
    fun refresh() {
        HeartRateDetailRepository.getInstance().syncTodayHeartRate(DateUtil(), object : BaseDeviceResult<ReadHeartRateRsp> {
            override fun onResult(code: Int, value: ReadHeartRateRsp) {
                queryHeartRateByDateDetail(date)
            }
        }) { queryHeartRateByDateDetail(date) }
    }
}
