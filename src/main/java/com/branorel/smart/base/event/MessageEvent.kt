package com.branorel.smart.base.event

/**
 * 消息事件基类
 */
open class MessageEvent
