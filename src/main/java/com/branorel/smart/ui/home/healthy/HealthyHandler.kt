/*
 * Handler on the given looper whose message handling only defers to the base Handler.
 */
package com.branorel.smart.ui.home.healthy

import android.os.Handler
import android.os.Looper
import android.os.Message

class HealthyHandler(mainLooper: Looper) : Handler(mainLooper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
