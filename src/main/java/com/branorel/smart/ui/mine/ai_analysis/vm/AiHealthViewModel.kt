package com.branorel.smart.ui.mine.ai_analysis.vm

import com.branorel.smart.ui.base.bean.request.app.AiChatBean
import com.branorel.smart.ui.base.repository.healthy.aiChatGptCompletion
import com.branorel.smart.ui.base.repository.healthy.aiChatGptFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity
import com.branorel.smart.ui.base.repository.healthy.BloodOxygenRepository
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.HealthyRepository
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.repository.healthy.SaveGeneratedAiAnalyzeBlock
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.util.parseIntArray
import com.branorel.smart.ui.home.sleep.aigo.AlSleepUtil
import com.branorel.smart.ui.mine.ai_analysis.bean.AIAnalysisReqBean
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The AI health analysis: the days of the period read from the ring's records in Room
 * (queryRangeDateAiDataSource), sent to the server for its analysis, the answer stored through
 * AiAnalyzeDao (SaveGeneratedAiAnalyzeBlock) and handed to the screen.
 */
class AiHealthViewModel : BaseViewModel() {
    /** The first version's answer: its text (GetChatGptHealthDataCollector), handed on as an extra. */
    val analysisLD = MutableLiveData<Any>()
    val analysisFailLD = MutableLiveData<Boolean>()
    val noTargetDataLD = MutableLiveData<Boolean>()

    /** The analysis as stored, for the V2 screen. */
    val analysisV2LD = MutableLiveData<AiAnalyzeEntity>()

    /** The stored analyses the history screen lists. */
    val aiAnalysisHistoryListLD = MutableLiveData<List<AiAnalyzeEntity>>()

    val stepDetailRepository = StepDetailRepository.getInstance()
    val heartDetailRepository = HeartRateDetailRepository.getInstance()
    val sleepDetailRepository = SleepDetailRepository.getInstance
    val pressureRepository = PressureRepository.getInstance()
    val bloodOxygenRepository = BloodOxygenRepository.getInstance()
    val hrvRepository = HRVRepository.getInstance()
    val healthyRepository = HealthyRepository.getInstance()

    suspend fun loadSteps(startDateStr: String, endDateStr: String) = QueryRangeStepsDeferred(this, startDateStr, endDateStr)()

    suspend fun loadHearts(startDateStr: String, endDateStr: String) = QueryRangeHeartsDeferred(this, startDateStr, endDateStr)()

    suspend fun loadSleeps(startDateStr: String, endDateStr: String) = QueryRangeSleepsDeferred(this, startDateStr, endDateStr)()

    suspend fun loadPressures(startDateStr: String, endDateStr: String) = QueryRangePressuresDeferred(this, startDateStr, endDateStr)()

    suspend fun loadBloodOxygen(startDateStr: String, endDateStr: String) = QueryRangeBloodOxygenDeferred(this, startDateStr, endDateStr)()

    suspend fun loadHrv(startDateStr: String, endDateStr: String) = QueryRangeHrvDeferred(this, startDateStr, endDateStr)()

    /** The day's last reading above 0 of a stored value list ("0,72,75,0"), or null when none. */
    fun findLastValidValue(value: String?): Int? = parseIntArray(value).lastOrNull { it > 0 }

    /**
     * Analyses the period of [analyzeType] (0 today, 1 the last 7 days, 2 the last 30) in
     * [languageCode]: no day with data posts noTargetDataLD, a failed call analysisFailLD, an
     * answer is stored and posted on analysisV2LD.
     */
    fun getAiAnalysisV2(analyzeType: Int, languageCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val end = DateUtil()
            val start = DateUtil().apply { addDay(-(periodDays(analyzeType) - 1)) }
            val days = queryRangeDateAiDataSource(start.timestamp, end.timestamp)
            if (days.isEmpty()) {
                noTargetDataLD.postValue(true)
                return@launch
            }
            val user = UserConfig.getInstance()
            val request = AIAnalysisReqBean(
                uid = user.userId,
                deviceAddress = user.deviceAddressNoClear,
                language = languageCode,
                type = analyzeType,
                content = toJson(days),
            )
            healthyRepository.aiAnalysisHealthV2(request).collect { state ->
                val res = state.isSuccess
                if (state.retCode != 0 || res == null) {
                    analysisFailLD.postValue(true)
                    return@collect
                }
                val now = System.currentTimeMillis()
                val entity = AiAnalyzeEntity(
                    deviceAddress = user.deviceAddressNoClear,
                    dateStr = end.y_M_D,
                    analyzeType = analyzeType,
                    content = res.content,
                    score = res.score,
                    createTime = res.createTime ?: now,
                    startTime = start.zeroTime,
                    endTime = end.zeroTime,
                    languageCode = languageCode,
                    ownerUid = user.userId,
                    cacheEligible = true,
                )
                analysisV2LD.postValue(SaveGeneratedAiAnalyzeBlock(entity, healthyRepository, false, now)())
            }
        }
    }

    /**
     * The first version of the analysis: the last 7 days of health data sent as one message to the
     * AI chat; the answer's text is posted on analysisLD (GetChatGptHealthDataCollector), a failed
     * call on analysisFailLD, no day with data on noTargetDataLD.
     */
    fun getChatGptHealthData() {
        viewModelScope.launch(Dispatchers.IO) {
            val days = queryRangeDateAiDataSource(DateUtil().apply { addDay(-6) }.timestamp, DateUtil().timestamp)
            if (days.isEmpty()) {
                noTargetDataLD.postValue(true)
                return@launch
            }
            val messages = listOf(AiChatBean("user", toJson(days), 0))
            flow { aiChatGptFlow(UserConfig.getInstance().userId.toString(), messages) }
                .onCompletion { aiChatGptCompletion() }
                .collect(GetChatGptHealthDataCollector<Unit>(this@AiHealthViewModel))
        }
    }

    /** The ring's stored analyses of the period [analyzeType] in [languageCode], newest first. */
    fun getAiAnalysisHistory(analyzeType: Int, languageCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val stored = healthyRepository.aiAnalyzeDao
                .findByDeviceAndType(UserConfig.getInstance().deviceAddressNoClear, analyzeType)
            aiAnalysisHistoryListLD.postValue(stored.filter { it.languageCode == languageCode })
        }
    }

    companion object {
        fun calculateSleepScore(totalSleep: Int, deepSleep: Int, lightSleep: Int): Int =
            AlSleepUtil.calculateScore(totalSleep, deepSleep, lightSleep)

        fun periodDays(analyzeType: Int): Int = when (analyzeType) {
            1 -> 7
            2 -> 30
            else -> 1
        }
    }
}
