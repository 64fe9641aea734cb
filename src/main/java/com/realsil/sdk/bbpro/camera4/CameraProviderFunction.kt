/*
 * Adapts a Kotlin lambda to the androidx Function interface, so apply passes its argument straight
 * to the lambda and returns its result.
 */
package com.realsil.sdk.bbpro.camera4

import androidx.arch.core.util.Function
import androidx.camera.lifecycle.ProcessCameraProvider

class CameraProviderFunction(
    val function: Function1<Any?, ProcessCameraProvider?>
) : Function<Any?, ProcessCameraProvider?> {
    override fun apply(value: Any?): ProcessCameraProvider? {
        return function.invoke(value)
    }
}
