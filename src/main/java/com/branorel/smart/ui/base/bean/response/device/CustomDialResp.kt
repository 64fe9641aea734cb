package com.branorel.smart.ui.base.bean.response.device

/**
 * The parameters of a custom watch face of a ring version.
 */
data class CustomDialResp(
    var width: Int = 0,
    var height: Int = 0,
    var previewUrl: String = "",
)
