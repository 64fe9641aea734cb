package com.branorel.smart.ui.mine.chat

import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.ui.mine.chat.bean.ChatMessageBean

/** The type of one support-chat frame (a ChatMessageBean), kept at run time for Moshi. */
class ChatMessageTypeToken : TypeToken<ChatMessageBean>()
