/*
 * Carries one public Int countDown, fixed when the event is built.
 */
package com.branorel.smart.base.event

class MuslimCountDownEvent(val countDown: Int) : MessageEvent()
