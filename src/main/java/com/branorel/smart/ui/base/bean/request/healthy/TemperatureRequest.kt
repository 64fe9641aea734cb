package com.branorel.smart.ui.base.bean.request.healthy

/**
 * Temperature readings of a day sent to the server.
 */
class TemperatureRequest {
    var uid: Long = 0
    var deviceId: String = ""
    var deviceType: String = ""
    var date: String = ""
    var indexs: String = ""
    var values: String = ""
}
