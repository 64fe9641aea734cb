/*
 * Binds a Handler to the given looper. handleMessage only calls the base class, so messages do
 * nothing.
 */
package com.branorel.smart.ui.home.temperature

import android.os.Handler
import android.os.Looper
import android.os.Message

class TemperatureHandler(looper: Looper) :Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
