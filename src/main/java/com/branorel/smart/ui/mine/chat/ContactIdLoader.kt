/*
 * Loads the websocket contact id and then the stored chat history into the chat screen. Each
 * contact-id emission updates UserConfig. A GlobalScope coroutine then collects getChatList for
 * that id and switches to the UI thread to dismiss the loading dialog and fill messagesAdapter. An
 * empty history is replaced by a greeting and a menu message. Otherwise each entry is sorted into
 * outgoing or incoming, and into image or text.
 */
package com.branorel.smart.ui.mine.chat

import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.ws.WebsocketRepository
import com.branorel.smart.ui.mine.chat.bean.MessagesFixtures

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun QcChatActivity.loadContactId() {
    val activity = this
    WebsocketRepository.run {
        getWebsocketContactId().collect {
            // A null message keeps whatever contactId UserConfig already holds, so the history
            // request then uses that earlier id.
            it.message?.let { contactId -> UserConfig.getInstance().contactId = contactId }
            // A new coroutine starts for each contact-id emission and none is cancelled here, so
            // several emissions give several history collections feeding the same adapter.
            GlobalScope.launch {
                getChatList(UserConfig.getInstance().contactId).collect { state ->
                    ktxRunOnUi {
                        activity.dismissLoadingDialog()
                        // When isSuccess() gives null nothing is added; only the loading dialog
                        // has been dismissed.
                        state.isSuccess()?.let {
                            // Only this branch clears the adapter before adding. The greeting text
                            // goes in first, then the menu message built from six string
                            // resources.
                            if (it.isEmpty()) {
                                messagesAdapter.clear()
                                activity.messagesAdapter.addToStart(
                                    MessagesFixtures.incomingTextMessage(getString(R.string.ring_text_mine_101))
                                )
                                activity.messagesAdapter.addToStart(
                                    MessagesFixtures.menuMessage(
                                        getString(R.string.ring_text_mine_102),
                                        getString(R.string.ring_text_mine_103),
                                        getString(R.string.ring_text_mine_104),
                                        getString(R.string.ring_text_mine_105),
                                        getString(R.string.ring_text_mine_107),
                                        getString(R.string.ring_text_mine_110),
                                    )
                                )
                                return@ktxRunOnUi
                            }
                            // Entries go in through addToStart one at a time in list order, on top
                            // of whatever the adapter already holds.
                            state.isSuccess()?.forEach {
                                // An entry counts as the user's own when fromUser equals the
                                // stored userId as a string; every other sender is shown as
                                // incoming.
                                if (it.fromUser == UserConfig.getInstance().userId.toString()) {
                                    // Content starting with the fixed file-host prefix is shown as
                                    // an image and anything else as text. The outgoing image gets
                                    // an empty string as its first argument.
                                    if (it.content.startsWith("http://files.vendor.example/")) {
                                        activity.messagesAdapter.addToStart(
                                            MessagesFixtures.outgoingImageMessage("", it.content)
                                        )
                                    } else {
                                        activity.messagesAdapter.addToStart(
                                            MessagesFixtures.outgoingTextMessage(
                                                it.content
                                            )
                                        )
                                    }
                                } else {
                                    if (it.content.startsWith("http://files.vendor.example/")) {
                                        activity.messagesAdapter.addToStart(
                                            MessagesFixtures.incomingImageMessage(it.content)
                                        )
                                    } else {
                                        activity.messagesAdapter.addToStart(
                                            MessagesFixtures.incomingTextMessage(it.content)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
