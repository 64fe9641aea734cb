/*
 * Adds nothing to ChatMultipleItem; it only gives that base a distinct subtype.
 */
package com.branorel.smart.ui.mine.chat.bean

class MessageChatItem : ChatMultipleItem()
