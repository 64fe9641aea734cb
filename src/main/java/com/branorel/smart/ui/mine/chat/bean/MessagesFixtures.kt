package com.branorel.smart.ui.mine.chat.bean

import com.stfalcon.chatkit.commons.models.MessageContentType
import java.util.Date
import java.util.UUID

/**
 * A message of the support chat as the list shows it: its text, whether the user sent it
 * (outgoing) or the support side did, an image address for picture messages, and the quick
 * options of a menu message.
 */
class ChatListMessage(
    private val text: String,
    val outgoing: Boolean,
    private val imageUrl: String? = null,
    val options: List<String> = emptyList(),
) : MessageContentType.Image {
    private val id = UUID.randomUUID().toString()
    private val createdAt = Date()

    override fun getId(): String = id
    override fun getText(): String = text
    override fun getCreatedAt(): Date = createdAt
    override fun getImageUrl(): String? = imageUrl
}

/** Builds the chat list's messages: text or picture, the user's or the support side's, and a menu. */
object MessagesFixtures {
    @JvmStatic
    fun incomingTextMessage(text: String) = ChatListMessage(text, false)

    @JvmStatic
    fun outgoingTextMessage(text: String) = ChatListMessage(text, true)

    @JvmStatic
    fun incomingImageMessage(imageUrl: String) = ChatListMessage("", false, imageUrl)

    @JvmStatic
    fun outgoingImageMessage(text: String, imageUrl: String) = ChatListMessage(text, true, imageUrl)

    /** The support side's menu: a title and the quick options under it. */
    @JvmStatic
    fun menuMessage(title: String, vararg options: String) =
        ChatListMessage(title, false, options = options.toList())
}
