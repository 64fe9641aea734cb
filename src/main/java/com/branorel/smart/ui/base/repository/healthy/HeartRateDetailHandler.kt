/*
 * Handler bound to the given Looper, whose handleMessage only defers to the base Handler.
 */
package com.branorel.smart.ui.base.repository.healthy

import android.os.Handler
import android.os.Looper
import android.os.Message

class HeartRateDetailHandler(loop: Looper) : Handler(loop) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
