/*
 * Requests a token through the service returned by getService(false), then passes the response to
 * the success handler and then to the failure handler, each built around the same flow collector.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

class GetTokenNotLoginBlock {
    suspend operator fun invoke(collector: FlowCollector<NetState<String>>) {
        try {
            val response = QcRetrofitClient.getService(false).getToken("APP_ID_PLACEHOLDER")
            response.handleSuccess(
                GetTokenNotLoginSuccess(
                    collector
                )
            ).handleError(GetTokenNotLoginFailure(collector))
        } catch (e: Exception) {
            // Exceptions are only printed here, so nothing is emitted to the collector when the
            // call throws.
            e.printStackTrace()
        }
    }
}
