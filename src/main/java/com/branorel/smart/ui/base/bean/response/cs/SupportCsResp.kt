/*
 * Customer-support response holding hardware version and device name, parsed by Moshi.
 */
package com.branorel.smart.ui.base.bean.response.cs

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportCsResp constructor(
    val hardVersion: String,
    val deviceName: String,
)
