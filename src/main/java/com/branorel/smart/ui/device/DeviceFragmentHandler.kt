/*
 * A Handler bound to the given looper, whose handleMessage only defers to Handler's default
 * handling.
 */
package com.branorel.smart.ui.device

import android.os.Handler
import android.os.Looper
import android.os.Message

class DeviceFragmentHandler constructor(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
