/*
 * Builds a new exception through a reflected constructor that wraps a given Throwable, with mode
 * choosing the constructor shape: 0 passes message and cause, 1 the message only, 2 the cause
 * only, and any other value no arguments.
 */
package com.realsil.sdk.bbpro.exceptions

import java.lang.reflect.Constructor
import kotlin.jvm.functions.Function1

internal class ExceptionConstructorFunction(
    ctor: Constructor<*>,
    mode: Int
) : Function1<Throwable, Throwable> {

    private val mode = mode
    private val ctor = ctor

    public override fun invoke(throwable: Throwable): Throwable {
        when (mode) {
            0 -> {
                return ctor.newInstance(throwable.message, throwable) as Throwable
            }

            1 -> {
                val newInstance = ctor.newInstance(throwable.message) as Throwable
                // initCause attaches the original when the constructor cannot take it, and it
                // throws if a cause is already set.
                newInstance.initCause(throwable)
                return newInstance
            }

            2 -> {
                return ctor.newInstance(throwable) as Throwable
            }

            else -> {
                val newInstance = ctor.newInstance() as Throwable
                newInstance.initCause(throwable)
                return newInstance
            }
        }
    }
}
