package com.branorel.smart.ui.activity

import android.os.Handler
import android.os.Looper
import android.os.Message

class MainHandler(looper: Looper) : Handler(looper) {
    /**
     * No messages are handled here; everything goes to the base Handler.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
