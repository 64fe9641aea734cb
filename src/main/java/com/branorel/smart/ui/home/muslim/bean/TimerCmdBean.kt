/*
 * A data class pairing an open flag with offsetTime and advanceTime integers.
 */
package com.branorel.smart.ui.home.muslim.bean

data class TimerCmdBean constructor(val isOpen: Boolean, val offsetTime: Int, val advanceTime: Int)
