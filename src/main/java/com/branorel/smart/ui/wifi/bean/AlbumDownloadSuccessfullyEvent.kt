package com.branorel.smart.ui.wifi.bean

/**
 * 相册下载成功
 */
open class AlbumDownloadSuccessfullyEvent {
}
