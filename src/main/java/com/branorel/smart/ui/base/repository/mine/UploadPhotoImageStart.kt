/*
 * Emits a loading state to the avatar-upload collector before the upload runs.
 */
package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

/**
 * 上传头像前置
 */
internal suspend fun uploadPhotoImageStart(
    emitter: FlowCollector<NetState<String>>
) {
    emitter.emitLoading()
}
