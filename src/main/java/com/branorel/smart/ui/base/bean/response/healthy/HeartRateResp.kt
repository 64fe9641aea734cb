/*
 * Mutable record tying a date, device and uid to one HeartDetail.
 */
package com.branorel.smart.ui.base.bean.response.healthy

class HeartRateResp {
    var data: HeartDetail? = null
    var date: String? = null
    var deviceId:String? = null
    var deviceType:String? = null
    var interval = 0
    var uid:Long = 0
    var updateTime:Long = 0
    /**
     * Holds two integer lists that start empty rather than null.
     */
    class HeartDetail
    {
        var indexs : MutableList<Int> = mutableListOf()
        var values : MutableList<Int> = mutableListOf()
    }
}
