/*
 * Mutable per-date record of float temperatures for one device name, address and uid.
 */
package com.branorel.smart.ui.base.bean.response.healthy

class TemperatureDownResp {
    var deviceName:String? = null
    var deviceAddress:String? = null
    var uid:Long = 0
    var dateStr = ""
    var temperatures : MutableList<Float> = mutableListOf()
}
