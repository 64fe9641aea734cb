/*
 * Prints the stack trace of a failed avatar upload and emits a default error to the collector.
 */
package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

/**
 * 上传头像错误捕获
 */
internal suspend fun uploadPhotoImageCatch(
    emitter: FlowCollector<NetState<String>>,
    e: Throwable
) {
    e.printStackTrace()
    emitter.emitError()
}
