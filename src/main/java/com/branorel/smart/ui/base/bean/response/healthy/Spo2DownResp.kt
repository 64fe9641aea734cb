/*
 * Read-only per-date record for a device address and uid, with maxValue and minValue integer
 * lists.
 */
package com.branorel.smart.ui.base.bean.response.healthy

class Spo2DownResp {
    val dateStr: String = ""
    val deviceAddress: String = ""
    val maxValue: MutableList<Int> = mutableListOf()
    val minValue: MutableList<Int> = mutableListOf()
    val uid: Long = 0
}
