package com.branorel.smart.ui.wifi

/**
 * 局域网下载失败的原因类别: the ring's hotspot refused this app (ACCESS_BLOCKED), the link
 * was cut mid-transfer (CONNECTION_ABORTED), or anything else (OTHER).
 */
enum class LocalNetworkFailure {
    ACCESS_BLOCKED,
    CONNECTION_ABORTED,
    OTHER
}
