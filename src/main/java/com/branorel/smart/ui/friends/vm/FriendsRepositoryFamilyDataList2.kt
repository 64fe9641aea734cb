package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcResponse
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 拉取数据
 */
internal suspend fun familyDataListFlow(
    collector: FlowCollector<NetState<List<FriendStepModel>>>
) {
    // Any exception here is printed and emitted as the fixed code -11111, so the collector
    // always learns that the load failed.
    try {
        val userApi = QcRetrofitClient.createApi(false)
        // The !! throws if the UserConfig instance is null; the catch below reports it.
        val userId: String = UserConfig.instance!!.userId.toString()
        val apiGetFamilyData: QcResponse<List<FriendStepModel>> = userApi.getFamilyDataList(userId)
        // The list arrives through handleSuccess, while handleError forwards the server error code
        // unchanged.
        apiGetFamilyData.handleSuccess { list ->
            familyDataListItems(collector, list)
        }
            .handleError { errCode ->
                familyDataListError(collector, errCode)
            }
    } catch (e: Exception) {
        e.printStackTrace()
        familyDataListError(collector, -11111)
    }
}
