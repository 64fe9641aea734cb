/*
 * Immutable request values; os is 3 unless the caller passes another value.
 */
package com.branorel.smart.ui.base.bean.request.app

data class AppVersionRequest(
    val appName: String,
    val appVersionCode: Int,
    val appVersionName: String,
    val os: Int = 3
)
