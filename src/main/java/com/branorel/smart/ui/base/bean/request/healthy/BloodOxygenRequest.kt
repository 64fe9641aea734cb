package com.branorel.smart.ui.base.bean.request.healthy

/**
 * Blood oxygen readings sent to the server.
 */
class BloodOxygenRequest {
    var uid: Long = 0
    var datas: List<BloodOxygenDetail> = emptyList()

    class BloodOxygenDetail {
        var deviceId: String = ""
        var deviceType: String = ""
        var time: Long = 0
        var value: Int = 0
    }
}
