/*
 * A field-less MessageEvent subclass whose type alone conveys the event.
 */
package com.branorel.smart.ui.home.muslim.bean

import com.branorel.smart.base.event.MessageEvent

class StartMuslimRemindEvent : MessageEvent()
