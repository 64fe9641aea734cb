/*
 * Emits the given string as NetState data, with false as the first argument.
 */
package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.emitUpPhotoImage(it: String) {
    emit(NetState(false, it))
}
