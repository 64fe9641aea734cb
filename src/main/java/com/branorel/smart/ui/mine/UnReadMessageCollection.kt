/*
 * Collects the websocket repository's unread-message flow and feeds each emission to an
 * UnReadMessageCollector that shares the total counter, scope and fragment.
 */
package com.branorel.smart.ui.mine

import com.branorel.smart.ui.base.repository.ws.WebsocketRepository

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

internal suspend fun collectUnReadMessages(
    scope: CoroutineScope,
    total: Ref.IntRef,
    fragment: MineFragment
) {
    WebsocketRepository.instance.value.getUnReadMessage().collect(UnReadMessageCollector(total, scope, fragment))
}
