package com.branorel.smart.ui.home.healthy.vm

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.file.SimpleCallback
import com.lanriren.ble.base.communication.rsp.MuslimRsp
import com.lanriren.ble.base.communication.rsp.ReadHeartRateRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.bean.event.HealthItemRefreshEvent
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.BloodPressureRepository
import com.branorel.smart.ui.base.repository.healthy.BloodSugarRepository
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.HealthyRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.repository.healthy.SaveWatchFaceVersionAction
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.SportPlusRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.base.repository.watchface.WatchFaceRepository
import com.branorel.smart.ui.base.view.StepDataBean
import com.branorel.smart.ui.friends.vm.LoverRepository
import com.branorel.smart.ui.home.healthy.bean.WatchFaceVersionBean
import com.branorel.smart.ui.home.healthy.sync.FriendsHealthDataUploader
import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The home tab's view model: the repositories its sync pieces (vm/) hand the ring's data to, the
 * handler that starts and times out each step of today's sync, and the states the home tab shows.
 * Today's sync (message 1): steps and step detail, sleep, stress, HRV, prayer counts (a ring that
 * keeps them) and heart rate, then sport and the data of the ring's own functions (blood pressure,
 * manual heart rate, blood sugar); each step stores what it reads and starts the next.
 */
class HealthyViewModel : ViewModel() {

    /** One state of the home tab's steps; [refreshType] 1 ends a sync, 3 redraws, 4 rebinds. */
    class HealthUI {
        var refreshType = 0
        var stepTotal: StepTotal? = null
        var stepDetails: ArrayList<StepDataBean>? = null

        /** The same state under the names the pieces set it by. */
        var type: Int
            get() = refreshType
            set(value) { refreshType = value }
        var kind: Int
            get() = refreshType
            set(value) { refreshType = value }
        var stepDetail: ArrayList<StepDataBean>?
            get() = stepDetails
            set(value) { stepDetails = value }
    }

    val healthUi = MutableLiveData<HealthUI>()
    val healthLive: MutableLiveData<HealthUI> get() = healthUi

    /** The prayer time a countdown reached (ResultObserver shows its reminder). */
    val worshipTimeLive = MutableLiveData<WorshipTimeEntity?>()
    val worshipTimeLiveData = MutableLiveData<List<WorshipTimeEntity>>()

    val stepDetailRepository: StepDetailRepository = StepDetailRepository.getInstance()
    val stepRepository: StepDetailRepository get() = stepDetailRepository
    val sleepRepository: SleepDetailRepository = SleepDetailRepository.getInstance
    val sleepDetailRepository: SleepDetailRepository get() = sleepRepository
    val pressureRepository: PressureRepository = PressureRepository.getInstance()
    val hrvRepository: HRVRepository = HRVRepository.getInstance()
    val muslimRepository: MuslimRepository = MuslimRepository.instance
    val muslimV2Repository: MuslimV2Repository = MuslimV2Repository.getInstance()
    val heartRateRepository: HeartRateDetailRepository = HeartRateDetailRepository.getInstance()
    val heartRateDetailRepository: HeartRateDetailRepository get() = heartRateRepository
    val heartDetailRepository: HeartRateDetailRepository get() = heartRateRepository
    val bloodOxygenRepository: BloodOxygenRepository = BloodOxygenRepository.getInstance()
    val bloodPressureRepository: BloodPressureRepository = BloodPressureRepository.getInstance
    val bloodSugarRepository: BloodSugarRepository = BloodSugarRepository.getInstance()
    val temperatureRepository: TemperatureRepository = TemperatureRepository.getInstance()
    val sportRepository: SportPlusRepository = SportPlusRepository.getInstance()
    val loverRepository: LoverRepository = LoverRepository.getInstance
    val healthyRepository: HealthyRepository = HealthyRepository.getInstance()
    val deviceSettingRepository: DeviceSettingRepository = DeviceSettingRepository.getInstance()

    /** Starts today's sync (message 1) and ends a sync that stalls (887). */
    val handler = HealthyViewModelHandler(this, Looper.getMainLooper())

    /** The timeout the pull-to-refresh arms (CallbackDispatcher2): its message 1 starts the sync. */
    val timeoutHandler: HealthyViewModelHandler get() = handler

    /** A history sync that has not ended in 13 s. */
    val timeoutTask = Runnable { stopSync() }

    /** Hears the ring's file sync (FileHandle), which the pull starts. */
    val syncStatusCallback = object : SimpleCallback {
        override fun onComplete() {
            XLog.e("file sync complete")
        }
    }

    /** Ends today's sync: the day's steps are read again and shown (type 1 ends the pull). */
    fun stopSync() {
        handler.removeCallbacksAndMessages(null)
        // the last seven days' body battery from what the sync stored, before the cards read again
        ktxRunOnBgSingle { refreshTodayBodyBatteryCache() }
        ktxRunOnBgSingle(QueryHealthDataBlock)
    }

    /** Today's heart rate has been stored: the home cards read again, then sport is synced. */
    fun refreshHeartRate() {
        handler.removeMessages(4)
        EventBus.getDefault().post(HealthItemRefreshEvent())
        handler.sendEmptyMessageDelayed(887, 5000)
        ktxRunOnBgSingle(SyncTodaySportPlusDetail)
    }

    /** The data of the ring's own functions: blood pressure and blood sugar. */
    fun syncSupportFunctionData() {
        // blood oxygen: the ring's single measurements, then its automatic days (SyncBloodOxygen)
        syncBloodOxygen()
        syncBloodPressure()
        syncBloodSugar()
        stopSync()
    }

    /** Today's heart rate from the ring (the step notification's sync). */
    fun syncTodayHeartRate() {
        if (!BleOperateManager.getInstance().isConnected) return
        ktxRunOnBgSingle(SyncTodayHeartRateDetail)
    }

    /** Shows today's steps as stored (no ring). */
    fun refreshTodayData() {
        ktxRunOnBgSingle(NotificationHealthDataUpdate)
    }

    /** Today's prayer counts only (a count the ring reported). */
    fun syncMuslimTodayOnly(result: BaseDeviceResult<MuslimRsp>) {
        muslimRepository.syncMuslim(result)
    }

    /** The prayer time [index] whose countdown ended, read for its reminder state. */
    fun queryMuslimRemindState(index: Int) {
        viewModelScope.launch(Dispatchers.IO) { loadWorshipTimeStatue(index, this) }
    }

    /** The market's watch faces (CheckWatchFaceDownload asks their version). */
    val watchFaceRepository = WatchFaceRepository()

    /** The repository of the token asked without sign-in (TokenNotLoginFlow). */
    val repository: HealthyRepository get() = healthyRepository

    val friendsHealthDataUploader: FriendsHealthDataUploader = FriendsHealthDataUploader.getInstance

    /**
     * The home tab opens: signed in, the lover space is asked for (its lover gets a reminder);
     * signed out, the token without sign-in is fetched. Today's data goes to the friends every
     * five minutes while the tab lives.
     */
    init {
        if (UserConfig.getInstance().isLoggedIn()) getLoverSpaceInfo() else viewModelScope.launch { fetchTokenNotLogin() }
        viewModelScope.launch(Dispatchers.IO) { startFriendsDataUploadTimer() }
    }

    /**
     * The ring's watch faces are older than the market's (WatchFaceVersionCollector): the market's
     * faces for its hardware version are fetched and stored, and their version is kept as the
     * ring's (SaveWatchFaceVersionAction).
     */
    fun downLoadWatchFace() {
        viewModelScope.launch(Dispatchers.IO) {
            val config = UserConfig.getInstance()
            watchFaceRepository.listWatchFaces(config.hardwareVersion)
            healthyRepository.ktxRunOnBgSingle(
                SaveWatchFaceVersionAction(WatchFaceVersionBean(config.hardwareVersion, config.watchFaceMarketVersion.toString()))
            )
        }
    }

    /** One upload of the friends data (the timer's: [manual] false); the uploader decides what is sent. */
    suspend fun uploadFriendsData(manual: Boolean) {
        syncFriendsDataToServer()
    }
    /** The body battery of each stored day, built again once the history sync has read the ring's past days. */
    suspend fun refreshAllHistoryBodyBatteryCache() = RefreshAllHistoryBodyBatteryCacheTask()()

    companion object {
        fun isConnected() = BleOperateManager.getInstance().isConnected
    }
}

/** Today's heart rate read from the ring and stored; the sync goes on when it is. */
object SyncTodayHeartRateDetail : Function1<HealthyViewModel, Unit> {
    override fun invoke(viewModel: HealthyViewModel) {
        viewModel.heartRateRepository.syncTodayHeartRate(DateUtil(),
            object : BaseDeviceResult<ReadHeartRateRsp> {
                override fun onResult(errCode: Int, t: ReadHeartRateRsp) {
                    viewModel.refreshHeartRate()
                }
            }) { viewModel.refreshHeartRate() }
    }
}
