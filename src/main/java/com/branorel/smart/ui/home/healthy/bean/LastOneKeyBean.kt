/*
 * Mutable record with a timestamp, fatigue, score and four integer fields; fatigue defaults to 50,
 * the rest to zero.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LastOneKeyBean {
    //上次测量的时间
    var lastTime: Long = 0

    var sbp = 0

    var dbp = 0

    var hr = 0

    var bo = 0

    //疲劳度
    var fatigue = 50

    //健康评分
    var score = 0
}
