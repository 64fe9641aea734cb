package com.branorel.smart.base.event

/**
 * 主页刷新
 */
open class HomeFriendsRefreshEvent : MessageEvent()
