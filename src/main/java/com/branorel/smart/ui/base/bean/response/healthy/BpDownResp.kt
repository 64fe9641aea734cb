/*
 * Mutable reading record holding sbp, dbp, device fields, id, uid and time; numbers default to 0.
 */
package com.branorel.smart.ui.base.bean.response.healthy

class BpDownResp {
    var dbp: Int = 0
    var deviceId: String? = null
    var deviceType: String? = null
    var id: Long = 0
    var sbp: Int = 0
    var time: Long = 0
    var uid: Long = 0
}
