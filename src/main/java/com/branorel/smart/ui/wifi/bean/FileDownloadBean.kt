/*
 * Value record for one file in a download: paths, name, length, Opus flag.
 */
package com.branorel.smart.ui.wifi.bean

data class FileDownloadBean(
    val path: String,
    val fileName: String?,
    val length: Int,
    val localPath: String?,
    val audioIsOpus: Boolean
)
