/*
 * Immutable pair of a hardware version string and a picture URL.
 */
package com.branorel.smart.ui.base.bean.response.device

data class DevicePictureResp(
    val hardVersion: String,
    val pictureUrl: String
)
