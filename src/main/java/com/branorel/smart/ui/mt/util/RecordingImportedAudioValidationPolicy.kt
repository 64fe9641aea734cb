/*
 * Accepts any positive length, requiring an exact match only when the expected length is positive.
 */
package com.branorel.smart.ui.mt.util

object RecordingImportedAudioValidationPolicy {
    fun isValidLength(actualLength: Long, expectedLength: Long): Boolean {
        return actualLength > 0L && (expectedLength <= 0L || actualLength == expectedLength)
    }
}
