/*
 * Holds a text result with its sid, status and two flags.
 */
package com.branorel.smart.ui.mt.model

data class AsrSrcBean(
    val content: String,
    val sid: String,
    val status: Int,
    var isNotRealTime:Boolean = false,
    var isComplete:Boolean
)
