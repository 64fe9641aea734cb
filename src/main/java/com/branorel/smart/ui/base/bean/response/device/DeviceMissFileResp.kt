/*
 * Describes a device's missing file; every field defaults to an empty string when absent from
 * JSON.
 */
package com.branorel.smart.ui.base.bean.response.device

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceMissFileResp constructor(
    val fileName: String = "",
    val desc: String="",
    val hardwareVersion: String="",
    val firmwareVersion: String="",
    val downloadUrl: String="",
)
