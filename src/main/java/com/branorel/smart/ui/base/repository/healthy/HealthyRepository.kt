package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.repository.dao.AiAnalysisLanguageDao
import com.branorel.smart.ui.base.repository.dao.AiAnalyzeDao
import com.branorel.smart.ui.base.repository.dao.DeviceSettingDao
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.mine.ai_analysis.bean.AIAnalysisReqBean
import com.branorel.smart.ui.home.healthy.bean.WatchFaceVersionBean
import com.branorel.smart.ui.mine.ai_analysis.bean.AiAnalysisRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * The health repository the AI analysis blocks read (SaveGeneratedAiAnalyzeBlock,
 * AiAnalysisHealthV2Flow): the stored analyses and their language state, and the server's
 * analysis of the health data sent; and the rings' settings (SaveDeviceSettingAction).
 */
class HealthyRepository private constructor() {
    val aiAnalyzeDao: AiAnalyzeDao
        get() = QcDatabase.getDatabase(QCApplication.instance).aiAnalyzeDao()

    val aiAnalysisLanguageDao: AiAnalysisLanguageDao
        get() = QcDatabase.getDatabase(QCApplication.instance).aiAnalysisLanguageDao()

    /** The rings' stored settings (SaveDeviceSettingAction writes them). */
    val qcDeviceSettingDao: DeviceSettingDao
        get() = QcDatabase.getDatabase(QCApplication.instance).deviceSettingDao()

    /** Stores a ring's setting on a background thread, returning once it is stored. */
    fun saveDeviceSetting(entity: DeviceSettingEntity) = ktxRunOnBgSingle(SaveDeviceSettingAction(entity))

    /** One NetState: the server's analysis, its error code, or -11_111 when the call fails. */
    fun aiAnalysisHealthV2(messages: AIAnalysisReqBean): Flow<NetState<AiAnalysisRes>> =
        flow { aiAnalysisHealthV2Flow(messages) }
            .catch { aiAnalysisHealthV2Catch(it) }
            .onCompletion { aiAnalysisHealthV2Completion() }

    /**
     * The market version of the watch faces the ring [mac] holds (stored when they were fetched); a
     * ring with none stored gets version "0", stored (emitWatchFaceVersionOnError).
     */
    fun getLocalWatchFaceVersion(mac: String): Flow<WatchFaceVersionBean?> =
        flow { emitMarketVersionEntity(mac, this) }
            .LocalWatchFaceVersionMap()
            .catch { emitWatchFaceVersionOnError(mac, this) }
            .flowOn(Dispatchers.IO)

    /** One NetState: the token the server gives without sign-in, its error code, or -11_111. */
    fun getTokenNotLogin(): Flow<NetState<String>> =
        flow { GetTokenNotLoginBlock()(this) }
            .catch { GetTokenNotLoginCatch()(this, it) }
            .onCompletion { GetTokenNotLoginOnCompletion()(this) }

    companion object {
        private val repository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HealthyRepository() }

        fun getInstance(): HealthyRepository = repository
    }
}
