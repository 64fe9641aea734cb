package com.branorel.smart.base.event

/**
 * 主页刷新
 */
class HomeStepRefreshEvent : MessageEvent()
