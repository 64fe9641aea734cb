/*
 * A MessageEvent subclass without fields; the type itself is the signal.
 */
package com.branorel.smart.ui.home.muslim.bean

import com.branorel.smart.base.event.MessageEvent

class StartMuslimRemindAdvanceEvent : MessageEvent()
