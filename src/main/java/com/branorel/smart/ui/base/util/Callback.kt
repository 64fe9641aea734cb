/*
 * Single-method listener interface for signalling that some work has finished.
 */
package com.branorel.smart.ui.base.util

interface Callback {
    fun onFinished()
}
