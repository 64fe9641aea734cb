/*
 * Carries a file name, an Int status and a success flag as public immutable properties.
 */
package com.branorel.smart.base.event

open class OTAFileStatusEvent(
    val fileName: String,/*文件名*/
    val status: Int,
    val success: Boolean
) : MessageEvent()
