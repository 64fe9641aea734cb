/*
 * MessageEvent subclass that carries one read-only Int type value.
 */
package com.branorel.smart.ui.base.bean.mine

import com.branorel.smart.base.event.MessageEvent

class MineActivityFinish(val type: Int) : MessageEvent()
