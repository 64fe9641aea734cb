/*
 * Mutable pair of an ad URL and a hardware version, both defaulting to empty strings.
 */
package com.branorel.smart.ui.base.bean.response.healthy

class ShowPageResp {
    var adsUrl = ""
    var hardwareVersion = ""
}
