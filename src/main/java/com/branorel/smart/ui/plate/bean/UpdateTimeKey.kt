/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.branorel.smart.ui.plate.bean

/**
 *
 * 同步时间设置
 *
 */
class UpdateTimeKey {
    companion object
}
