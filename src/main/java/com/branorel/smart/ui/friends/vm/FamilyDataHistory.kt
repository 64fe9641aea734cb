/*
 * Fetches a friend's step history and emits it as NetState: the user id stored in UserConfig and
 * the friend id go to getFamilyDataHistory, a returned list goes out with code 0, and a returned
 * error code goes out unchanged.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取好友步数历史数据
 */
internal suspend fun FlowCollector<NetState<List<FriendStepModel>>>.familyDataHistory(friendId: String) {
    try {
        val service = QcRetrofitClient.instance.createService(false)
        // The !! throws if UserConfig.instance is null, and that exception lands in the catch
        // below.
        val userId = UserConfig.instance!!.userId.toString()
        service.getFamilyDataHistory(
            userId,
            friendId
        ).handleSuccess {
            emitFamilyDataHistorySuccess(it)
        }.handleError {
            emitFamilyDataHistoryError(it)
        }
    } catch (e: Exception) {
        // Unlike deleteLover, this catch only prints, so after an exception the collector receives
        // no state.
        e.printStackTrace()
    }
}
