/*
 * Declares an internal object with no members or behaviour.
 */
package com.branorel.smart.ui.home.ecg

internal object EcgRenderCatchUpCalculator
