package com.branorel.smart.base.event

/**
 * 手环脱环/戴环数据
 */
open class RingWearDataEvent : MessageEvent() {

    /**
     * 是否已佩戴
     */
    var wearing: Boolean = false

}
