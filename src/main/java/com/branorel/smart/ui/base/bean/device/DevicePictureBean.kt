package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonClass

/**
 * The picture of a ring's hardware as the server gave it (pictureUrl) and where it was saved on the
 * phone (localUrl, empty until downloaded).
 */
@JsonClass(generateAdapter = true)
data class DevicePictureBean(
    var hardwareVersion: String = "",
    var pictureUrl: String = "",
    var localUrl: String = "",
)
