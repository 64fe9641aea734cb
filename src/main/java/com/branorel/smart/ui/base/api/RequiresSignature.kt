/*
 * Marker for service functions, retained at runtime so it can be read from the Method by
 * reflection.
 */
package com.branorel.smart.ui.base.api

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequiresSignature
