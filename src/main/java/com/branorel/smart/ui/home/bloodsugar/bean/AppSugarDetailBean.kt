/*
 * Holds one manual reading; its value is shown divided by ten.
 */
package com.branorel.smart.ui.home.bloodsugar.bean

data class AppSugarDetailBean(
    var timestamp: Long = 0,
    var value: Int = 0
)
