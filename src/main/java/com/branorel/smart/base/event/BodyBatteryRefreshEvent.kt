/*
 * Carries a nullable Long bodyBattery, so receivers must handle null.
 */
package com.branorel.smart.base.event

class BodyBatteryRefreshEvent(val bodyBattery: Long?) : MessageEvent()
