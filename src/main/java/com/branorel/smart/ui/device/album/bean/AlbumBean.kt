/*
 * Holds one image's file path plus its mutable status code and progress.
 */
package com.branorel.smart.ui.device.album.bean

data class AlbumBean(val path: String, var type: Int = 0, var progress: Int = 0)
