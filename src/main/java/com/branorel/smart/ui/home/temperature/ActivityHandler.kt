/*
 * Handler bound to a caller-chosen Looper that passes every message straight to the base Handler.
 */
package com.branorel.smart.ui.home.temperature

import android.os.Handler
import android.os.Looper
import android.os.Message

class ActivityHandler(
    looper: Looper,
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
