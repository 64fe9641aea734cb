package com.branorel.smart.base.event

/**
 * 手动触发刷新的事件
 */
class ManualRefreshEvent : MessageEvent()
