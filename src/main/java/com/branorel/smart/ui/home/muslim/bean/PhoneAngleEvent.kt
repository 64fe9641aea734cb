/*
 * Event type with no fields of its own beyond MessageEvent.
 */
package com.branorel.smart.ui.home.muslim.bean

import com.branorel.smart.base.event.MessageEvent

class PhoneAngleEvent: MessageEvent()
