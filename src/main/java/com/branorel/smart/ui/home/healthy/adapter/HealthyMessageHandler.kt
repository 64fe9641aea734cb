/*
 * A Handler on the given looper whose handleMessage only defers to Handler; a null looper throws.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.os.Handler
import android.os.Looper
import android.os.Message

class HealthyMessageHandler(looper: Looper?) : Handler(looper!!) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
