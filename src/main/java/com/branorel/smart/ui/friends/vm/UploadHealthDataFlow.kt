/*
 * Sends the health data list for the current user to the friends service. The lambda given to
 * handleSuccess emits a NetState marked true with the result value. The lambda given to
 * handleError emits the error code. Any Exception is printed and swallowed, so nothing is emitted
 * on that path.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.UploadDataModel
import com.branorel.smart.ui.friends.model.UploadDataReq
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.uploadHealthDataFlow(
    list: List<UploadDataModel>
) {
    try {
        val userApi = QcRetrofitClient.instance.buildFriendsService(false)
        // If getInstance() returns null, the !! throws, and control goes to the catch below.
        val data = UploadDataReq(list, UserConfig.getInstance()!!.userId)
        val baseModel = userApi.uploadFamilyRankingData(data)
        var networkState = baseModel.handleSuccess { emit(NetState(true, it)) }
        networkState.handleError { emit(NetState(error = it)) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
