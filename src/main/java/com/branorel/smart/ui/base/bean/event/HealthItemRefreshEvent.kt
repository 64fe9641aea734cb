/*
 * Event type derived from MessageEvent that adds no fields of its own.
 */
package com.branorel.smart.ui.base.bean.event

import com.branorel.smart.base.event.MessageEvent

class HealthItemRefreshEvent : MessageEvent()
