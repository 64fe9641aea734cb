package com.branorel.smart.ui.base.bean.response.device

/**
 * The newest firmware for a ring.
 */
class FirmwareOtaResp {
    var version: String = ""
    var downloadUrl: String = ""
    var updateDesc: String = ""
}
