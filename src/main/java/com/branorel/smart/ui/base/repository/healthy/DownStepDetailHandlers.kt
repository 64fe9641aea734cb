package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.bean.response.healthy.StepDetailResp
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The success handler of the step download: the server's days go to the collector as they came.
 */
@Suppress("FunctionName")
fun DownStepDetailOnSuccess(
    collector: FlowCollector<NetState<List<StepDetailResp>>>
): suspend CoroutineScope.(List<StepDetailResp>) -> Unit = { collector.emitDetailList(it) }

/**
 * The error handler of the step download: the server's code ends the download.
 */
@Suppress("FunctionName")
fun DownStepDetailOnError(
    collector: FlowCollector<NetState<List<StepDetailResp>>>
): suspend CoroutineScope.(Int) -> Unit = { collector.emitDetailState(it) }
