/*
 * A plain class, not a MessageEvent, holding one enabled flag.
 */
package com.branorel.smart.ui.home.muslim.bean

class RefreshWorshipTimeEvent constructor(val enabled: Boolean)
