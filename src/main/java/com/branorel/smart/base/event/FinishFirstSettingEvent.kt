/*
 * Empty final event; there is nothing to read besides its type.
 */
package com.branorel.smart.base.event

class FinishFirstSettingEvent : MessageEvent()
