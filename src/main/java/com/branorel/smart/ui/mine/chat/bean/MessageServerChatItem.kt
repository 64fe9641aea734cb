package com.branorel.smart.ui.mine.chat.bean

/**
 * 在网络加载的message
 */
class MessageServerChatItem : ChatMultipleItem()
