package com.branorel.smart.ui.base.repository.watchface

import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.repository.dao.QcDatabase
import com.branorel.smart.ui.base.repository.dao.QcWatchFaceDao
import com.branorel.smart.ui.base.repository.entity.WatchFace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The market faces of the ring's hardware version: listed by the server and kept in Room with
 * the local paths of what was downloaded.
 */
class WatchFaceRepository {

    private val watchFaceDao: QcWatchFaceDao =
        QcDatabase.getInstance(QCApplication.getApplication()).qcWatchFaceDao()

    fun queryByName(name: String): WatchFace? =
        watchFaceDao.queryWatchFace(name, UserConfig.getInstance()!!.hardwareVersion)

    /**
     * The server's list for [hardwareVersion], stored with the local paths already known; the
     * stored list when the server can't be reached or refuses.
     */
    suspend fun listWatchFaces(hardwareVersion: String): List<WatchFace> {
        try {
            val response = QcRetrofitClient.getService(false).listWatchFaces(hardwareVersion)
            val list = response.data
            if (response.retCode == 0 && list != null) {
                UserConfig.getInstance()!!.serverMarketSize = list.size
                list.forEach { resp ->
                    val stored = watchFaceDao.queryWatchFace(resp.name, hardwareVersion)
                    watchFaceDao.insert(
                        WatchFace(
                            resp.name, hardwareVersion, resp.preImageUrl, resp.binUrl, resp.price,
                            resp.watchDesc, resp.typeId, resp.version,
                            stored?.localImageUrl ?: "", stored?.localBinUrl ?: ""
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return watchFaceDao.queryByHardwareVersion(hardwareVersion)
    }

    /**
     * The market's watch face version for [hardwareVersion] (the server's text) with the server's
     * code; nothing when the server can't be reached.
     */
    fun getWatchFaceStates(hardwareVersion: String): Flow<WatchFaceState<String>> = flow {
        val response = try {
            QcRetrofitClient.getService(false).getWatchFaceVersion(hardwareVersion)
        } catch (e: Exception) {
            e.printStackTrace()
            return@flow
        }
        emit(WatchFaceState(response.data, response.retCode))
    }
}
