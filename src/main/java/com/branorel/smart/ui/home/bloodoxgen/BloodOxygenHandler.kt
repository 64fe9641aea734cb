/*
 * Handles messages on the supplied looper, currently deferring entirely to the default Handler
 * behaviour.
 */
package com.branorel.smart.ui.home.bloodoxgen

import android.os.Handler
import android.os.Looper
import android.os.Message

class BloodOxygenHandler(looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
