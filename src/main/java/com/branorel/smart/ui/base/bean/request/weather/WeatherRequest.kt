/*
 * Request holding coordinates, language and city for a weather lookup.
 */
package com.branorel.smart.ui.base.bean.request.weather

data class WeatherRequest(
    val longitude:Float,
    val latitude:Float,
    val language: String,
    val city:String
)
