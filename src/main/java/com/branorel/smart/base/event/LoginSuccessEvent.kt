/*
 * Holds one Int login type, set at construction and read via getLoginType().
 */
package com.branorel.smart.base.event

/**
 * 登录成功之后的事件
 */
open class LoginSuccessEvent(private val loginType: Int) : MessageEvent() {

    fun getLoginType(): Int {
        return loginType
    }

}
