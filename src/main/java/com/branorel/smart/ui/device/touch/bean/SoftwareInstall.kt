/*
 * Holds one row for RevisionAdapter, including a mutable check flag.
 */
package com.branorel.smart.ui.device.touch.bean

data class SoftwareInstall(val name: String, val info: String,val appType:Int, var check:Boolean)
