/*
 * Adapts a Kotlin function (T) -> Unit to java.util.function.Consumer, and accept passes its
 * argument to that function for every kind value.
 */
package com.realsil.sdk.bbpro.functional2

import java.util.function.Consumer

class Function1Consumer<T>(
    val function: (T) -> Unit,
    val kind: Int
) : Consumer<T> {

    override fun accept(t: T) {
        when (kind) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}
