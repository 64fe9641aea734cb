/*
 * Mutable data class for one watch face: bin and preview URLs, price, description, type and
 * version.
 */
package com.branorel.smart.ui.base.bean.response.watchface

data class WatchFaceResp(
    var binUrl: String,
    var hardwareVersion: String,
    var name: String,
    var preImageUrl: String,
    var price: Float,
    var watchDesc: String,
    var typeId: Int,
    var version: Int,
)
