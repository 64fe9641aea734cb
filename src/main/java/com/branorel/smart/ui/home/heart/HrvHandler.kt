/*
 * Handler bound to a given Looper; handleMessage only defers to the base class.
 */
package com.branorel.smart.ui.home.heart

import android.os.Handler
import android.os.Looper
import android.os.Message

class HrvHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
