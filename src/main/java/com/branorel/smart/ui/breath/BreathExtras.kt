/*
 * Holds the string keys for intent extras. A sender and a receiver must use the same constant for
 * a value to arrive.
 */
package com.branorel.smart.ui.breath

internal object BreathExtras {
    const val EXTRA_CATEGORY_ID = "extra_category_id"
    const val EXTRA_METHOD_ID = "extra_method_id"
    const val EXTRA_BACKGROUND_ID = "extra_background_id"
    const val EXTRA_RECORD_ID = "extra_record_id"
    const val EXTRA_DURATION_MINUTES = "extra_duration_minutes"
}
