package com.branorel.smart.ui.base.repository.ws

import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.base.api.handleError
import com.branorel.smart.ui.base.api.handleSuccess
import com.branorel.smart.ui.base.bean.response.cs.SupportCsResp
import com.branorel.smart.ui.base.bean.response.cs.WsChatMessage
import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlin.LazyThreadSafetyMode

class WebsocketRepository {
    companion object {
        /**
         * One shared instance, created on first access; SYNCHRONIZED keeps concurrent first calls
         * from building two.
         */
        val instance: WebsocketRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WebsocketRepository()
        }

        /**
         * contactId may be null and is passed to the request unchanged.
         */
        fun getChatList(contactId: String?) = flow<NetState<List<WsChatMessage>>> {
            try {
                val service = QcRetrofitClient.getService(false)
                service.getContactMessages(contactId)
                    .handleSuccess {
                        // Code 0 marks a successful load carrying the message list.
                        emit(NetState(data = it, code = 0))
                    }
                    .handleError { code ->
                        emit(NetState(code = code))
                    }
            } catch (e: Exception) {
                // A failure inside the request is printed here and rethrown, so the outer catch
                // reports it and cancellation still propagates.
                e.printStackTrace()
                throw e
            }
        }.onStart { }
            .flowOn(Dispatchers.IO)
            // -11111 marks a failure that escaped the request handling
            .catch { emit(NetState(code = -11111)) }

        /**
         * Emits a fixed success state without any request, and its empty catch ends the flow
         * silently on error.
         */
        fun getUnReadMessage() = flow {
            emit(NetState<Any>(isSuccess = true))
        }
            .onStart { }
            .flowOn(Dispatchers.IO)
            .catch {  }


        fun getDeleteMessage() = flow<NetState<Int>> { deleteMessage() }
            .onStart { }
            .flowOn(Dispatchers.IO)
            .catch {  }

        /**
         * The ring models the support chat serves, from the server: one state whose data is the
         * list (none when the request throws).
         */
        fun getCsSupport() = flow<NetState<List<SupportCsResp>>> { collectCsSupport() }
            .onStart { onCsSupportDone() }
            .flowOn(Dispatchers.IO)
            .catch { onCsSupportError(it) }
        /**
         * The user's contact id of the support chat, from the server: one state whose message is
         * the id (none when the request throws).
         */
        fun getWebsocketContactId() = flow<NetState<String>> { websocketContactIdFlow() }
            .onStart { websocketContactIdEmpty() }
            .flowOn(Dispatchers.IO)
            .catch { websocketContactIdOnError(it) }
    }
}
