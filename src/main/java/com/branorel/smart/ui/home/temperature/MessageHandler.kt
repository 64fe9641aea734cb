/*
 * Handler bound to the supplied looper; it adds no message handling beyond the base Handler.
 */
package com.branorel.smart.ui.home.temperature

import android.os.Handler
import android.os.Looper
import android.os.Message

// 消息处理器
class MessageHandler(looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
