/*
 * Mutable holder for one app's package name, icon link and display name.
 */
package com.branorel.smart.ui.base.bean.response.device

class AndroidMessagePush {
    /**
     * 包名
     */
    var packageName: String? = null

    /**
     * app图标地址
     */
    var iconLink: String? = null

    /**
     * app名称
     */
    var appName: String? = null
}
