/*
 * Two required strings that Moshi reads and writes; neither has a default.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WatchFaceVersionBean(
    var hardwareVersion: String,
    var version: String
)
