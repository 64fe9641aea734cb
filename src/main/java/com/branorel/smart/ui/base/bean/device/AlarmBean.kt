/*
 * Moshi-serialized alarm record with index, time, title, switch, week and an optional default
 * flag.
 */
package com.branorel.smart.ui.base.bean.device

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmBean(
    var index:Int,
    var time:Int,
    var title:String,
    var switch:Boolean,
    var week:Int,
    var default:Boolean = false
)
