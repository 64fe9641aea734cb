/*
 * Plain holder of step, calorie and time counts, all starting at zero.
 */
package com.branorel.smart.ui.base.bean.mine

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GoogleFitDataBean {
    var step = 0                //步数
    var calorie = 0             //卡路里
    var time = 0
}
