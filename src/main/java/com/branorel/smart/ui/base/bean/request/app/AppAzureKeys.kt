/*
 * Holds two lists of AzureKeysDetail, each empty by default; each detail has an open flag plus key
 * and region strings.
 */
package com.branorel.smart.ui.base.bean.request.app

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AppAzureKeys {
    var aiKeys: List<AzureKeysDetail> = ArrayList()
    var translateKeys: List<AzureKeysDetail> = ArrayList()


    class AzureKeysDetail {
        var open = false
        var key: String = ""
        var region: String = ""
    }
}
