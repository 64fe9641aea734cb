package com.branorel.smart.ui.base.bean.request.device

/**
 * Asks which files a ring of this version lacks.
 */
data class DeviceMissingFileRequest(
    var hardwareVersion: String = "",
    var fileNames: List<String> = emptyList(),
)
