package com.branorel.smart.ui.friends.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The userId comes from UserConfig.instance with !!, so a null instance throws here.
 */
suspend fun FlowCollector<NetState<LoverSpaceModel>>.loverSpace() {
    try {
        val response = QcRetrofitClient.client.getService(false)
            .getLoverSpace(UserConfig.instance!!.userId.toString())
        response.handleSuccess { loverModel -> emitLoverSpace(loverModel) }
            .handleError { errCode -> emitLoverSpaceCode(errCode) }
    } catch (ex: Exception) {
        // A thrown exception, including the !! on a null instance, is printed and passed on to
        // the flow's catch.
        ex.printStackTrace()
        throw ex
    }
}
