package com.branorel.smart.ui.home.healthy.sync

/**
 * How one friends health upload ended: sent, nothing to send, the feature/login/device check
 * failed, or the server or the data read failed (the only one the worker retries).
 */
enum class UploadResult {
    Success,
    NoData,
    NotAvailable,
    Failed
}
