/*
 * Only logs the Wi-Fi connection; it changes no import state.
 */
package com.branorel.smart.ui.mt.activity

import com.elvishew.xlog.XLog

internal object WifiConnectedCallback : () -> Unit {
    override fun invoke() {
        XLog.e("WiFi connected")
    }
}
