/*
 * Holds one weather reading read from JSON by Moshi; each field has a default, so any missing key
 * leaves zero, false or null.
 */
package com.branorel.smart.ui.base.bean.response.weather

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at build time rather than reading it by reflection.
 */
@JsonClass(generateAdapter = true)
data class WeatherResp(
    var timeStamp: Long = 0,
    var digitType: Int = 0,
    var type: String? = null,

    var lowTemp: Int = 0,

    var highTemp: Int = 0,

    var rainProd: Int = 0,

    var humidity: Int = 0,

    var isBringUmbrella: Boolean = false
)
