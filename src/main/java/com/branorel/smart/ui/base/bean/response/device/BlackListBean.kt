/*
 * Pairs an address with an integer status for a blacklist entry.
 */
package com.branorel.smart.ui.base.bean.response.device

data class BlackListBean(
    var address:String,
    var status:Int
)
