/*
 * Constants shared with DeviceEventProvider: the latest-event URI, four cursor column names, the
 * MIME type and the fallback key code.
 */
package com.branorel.smart.base.provider

import android.net.Uri

object DeviceEventContract {

    /**
     * Its authority and path match the provider's AUTHORITY and PATH_LATEST, so this is the one
     * URI the provider answers.
     */
    val URI_LATEST_KEY_EVENT = Uri.parse(
        "content://com.branorel.ring.device_event.provider/key_event/latest"
    )

    const val COL_ID = "_id"
    const val COL_KEY_EVENT = "key_event"
    const val COL_EVENT_TIME = "event_time"
    const val COL_EVENT_SEQUENCE = "event_sequence"

    const val MIME_DIR_KEY_EVENT =
        "vnd.android.cursor.item/vnd.com.branorel.ring.device_event.provider.key_event"

    // 默认无事件时的占位值
    const val defaultKeyCode = 0
}
