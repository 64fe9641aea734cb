/*
 * Adapts one Kotlin lambda to serve as both a Play Services success listener and a CameraX async
 * function, handing each incoming value straight to that lambda.
 */
package com.realsil.sdk.bbpro.muslim

import androidx.camera.core.impl.utils.futures.AsyncFunction
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.util.concurrent.ListenableFuture

class Function1SuccessAdapter(val function: (Any?) -> Any?, val mode: Int) :
    OnSuccessListener<Any?>,
    AsyncFunction<Any?, Any?>
{
    override fun onSuccess(result: Any?) {
        when (mode) {
            0 -> function(result)
            1 -> function(result)
            else -> function(result)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): ListenableFuture<Any?> {
        // A result that is not a ListenableFuture throws ClassCastException here; only the type
        // argument goes unchecked.
        return function(input) as ListenableFuture<Any?>
    }
}
