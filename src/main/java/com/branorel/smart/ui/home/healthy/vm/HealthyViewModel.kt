package com.branorel.smart.ui.home.healthy.vm

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.view.StepDataBean
import com.branorel.smart.ui.home.sleep.bean.SleepViewBean

/**
 * The home tab's view model: reads today's steps, heart rate and sleep from the ring into the
 * repositories and publishes what the repositories then hold as one [HealthUI].
 */
class HealthyViewModel : ViewModel() {

    /** One state of the home tab; [refreshType] 1 ends a sync (see ObserveHealthUiLambda). */
    class HealthUI {
        var refreshType = 0
        var kind = 0
        var type = 0
        var stepTotal: StepTotal? = null
        var stepDetails: ArrayList<StepDataBean>? = null
        var stepDetail: ArrayList<StepDataBean>? = null

        /** The last heart rate of today (0: none) and the minute of the day it was taken. */
        var lastHeart = 0
        var lastHeartMinute = 0
        var sleep: SleepViewBean? = null
    }

    val healthUi = MutableLiveData<HealthUI>()

    val stepDetailRepository: StepDetailRepository by lazy { StepDetailRepository.getInstance() }
    val sleepDetailRepository: SleepDetailRepository by lazy { SleepDetailRepository.getInstance() }
    val sleepRepository: SleepDetailRepository get() = sleepDetailRepository
    val heartDetailRepository: HeartRateDetailRepository by lazy { HeartRateDetailRepository.getInstance() }

    /** Timeouts of the sync steps: 3 sleep, 5 step detail; each ends the sync with what is held. */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            refreshTodayData(1)
        }
    }

    /** Publishes today's data as the repositories hold it. */
    fun refreshTodayData(refreshType: Int = 0) {
        ktxRunOnBgSingle {
            val today = DateUtil()
            val ui = HealthUI()
            ui.refreshType = refreshType
            ui.stepTotal = stepDetailRepository.queryStepTotal(today.getY_M_D())
            ui.stepDetails = stepDetailRepository.queryStepDetail(today.getY_M_D())
            val hearts = heartDetailRepository.queryHeartDetail(today)
            hearts.lastOrNull { it.value > 0 }?.let {
                ui.lastHeart = it.value
                ui.lastHeartMinute = it.minute
            }
            ui.sleep = sleepDetailRepository.querySleepNewProtocol(today)
            healthUi.postValue(ui)
        }
    }
}
