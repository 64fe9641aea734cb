package com.branorel.smart.ui.wifi

/**
 * 下载文件的回调
 */
interface WifiFilesDownloadListener {
}
