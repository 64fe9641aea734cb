/*
 * Runnable that, when run, passes its stored value to its stored callback inside mainHandler.run.
 * Both type branches run the same code, so type does not change the behaviour.
 */
package com.realsil.sdk.bbpro.tasks

import com.branorel.smart.base.ktx.mainHandler

class BlockRunnable(
    val block: Function1<Any?, Unit>,
    val value: Any?,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                mainHandler.run {
                    block.invoke(value)
                }
                return
            }

            else -> {
                mainHandler.run {
                    block.invoke(value)
                }
                return
            }

        }

    }
}
