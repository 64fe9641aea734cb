/*
 * Open, empty base type for chat list items, with an empty companion object.
 */
package com.branorel.smart.ui.mine.chat.bean

open class ChatMultipleItem {

    companion object
}
