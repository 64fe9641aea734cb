package com.branorel.smart.ui.mine.chat.bean

/**
 * 本地message
 */
class MessageLocalChatItem :ChatMultipleItem()
