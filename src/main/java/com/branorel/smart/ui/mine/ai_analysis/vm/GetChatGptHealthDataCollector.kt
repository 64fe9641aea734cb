/*
 * Collects the network states of an AI chat request and turns each one into a view model LiveData
 * update: the reply content on success, or a failure flag otherwise.
 */
package com.branorel.smart.ui.mine.ai_analysis.vm

import com.branorel.smart.ui.base.bean.request.app.AiChatBean
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

class GetChatGptHealthDataCollector<T>(
    private val viewModel: AiHealthViewModel
) : FlowCollector<NetState<AiChatBean>> {
    override suspend fun emit(value: NetState<AiChatBean>) {
        // Only a retCode of 0 counts as success; any other code posts true to analysisFailLD.
        if (value.retCode == 0) {
            value.isSuccess?.let {
                val content = it.content
                // If isSuccess or its content is null, nothing is posted.
                if (content != null) {
                    viewModel.analysisLD.postValue(content)
                }
            }
        } else {
            viewModel.analysisFailLD.postValue(true)
        }
    }
}
