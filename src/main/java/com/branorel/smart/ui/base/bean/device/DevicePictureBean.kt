package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonClass

/**
 * The picture of a ring model kept for a bound ring: the server's address of it and the file it
 * was downloaded to (empty until downloaded).
 */
@JsonClass(generateAdapter = true)
data class DevicePictureBean(
    var deviceAddress: String,
    var pictureUrl: String,
    var localUrl: String,
)
