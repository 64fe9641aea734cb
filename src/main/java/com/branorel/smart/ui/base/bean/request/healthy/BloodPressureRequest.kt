/*
 * Carries one user's blood pressure readings: a lastSyncId beside a list of BpDetail entries, each
 * with device, time, sbp and dbp.
 */
package com.branorel.smart.ui.base.bean.request.healthy

/**
 * Blood pressure readings sent to the server.
 */
class BloodPressureRequest {
    var uid: Long = 0
    var lastSyncId: Long = 0
    var datas: List<BpDetail> = emptyList()

    class BpDetail {
        var deviceId: String = ""
        var deviceType: String = ""
        var time: Long = 0
        var sbp: Int = 0
        var dbp: Int = 0
    }
}
