/*
 * Serves the most recent device key event through a read-only ContentProvider. query reads the
 * SharedPreferences file device_event_provider, using the DeviceEventContract column names as
 * preference keys, and returns a MatrixCursor with zero or one row. getType reports a MIME type
 * for the same single URI, and every write method throws. Whatever code stores the event must use
 * the same file and key names.
 */
package com.branorel.smart.base.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.branorel.smart.base.provider.DeviceEventContract.COL_EVENT_SEQUENCE
import com.branorel.smart.base.provider.DeviceEventContract.COL_EVENT_TIME
import com.branorel.smart.base.provider.DeviceEventContract.COL_ID
import com.branorel.smart.base.provider.DeviceEventContract.COL_KEY_EVENT

class DeviceEventProvider : ContentProvider() {

    /**
     * 查询请求
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Only the authority plus the key_event/latest path maps to code 1, and any other URI
        // yields null. Projection, selection, arguments and sort order are ignored, so the cursor
        // always has all four columns.
        return when (uriMatcher.match(uri)) {
            1 -> {
                val columns = arrayOf(
                    COL_ID,
                    COL_KEY_EVENT,
                    COL_EVENT_TIME,
                    COL_EVENT_SEQUENCE,
                )
                val cursor = MatrixCursor(columns)
                
                // If no context is attached, the chain stays null and an empty cursor is returned.
                val prefs = context?.applicationContext
                    ?.applicationContext
                    ?.getSharedPreferences("device_event_provider", Context.MODE_PRIVATE)
                // A row is built only when the key_event key exists; missing time or sequence keys
                // then read as 0. For example, a stored key_event=3 alone gives the row (1, 3, 0,
                // 0).
                val event = prefs?.takeIf { it.contains(DeviceEventContract.COL_KEY_EVENT) }
                    ?.let {
                        DeviceKeyEvent(
                            keyEvent = it.getInt(COL_KEY_EVENT, DeviceEventContract.defaultKeyCode),
                            eventTime = it.getLong(COL_EVENT_TIME, 0L),
                            eventSequence = it.getLong(COL_EVENT_SEQUENCE, 0L)
                        )
                    }

                if (event != null) {
                    cursor.addRow(
                        arrayOf<Any>(
                            1L, // pretend row id to represent the singleton latest event
                            event.keyEvent,
                            event.eventTime,
                            event.eventSequence
                        )
                    )
                }
                // When no event is stored, an empty cursor is returned rather than null, so
                // callers can tell "no event yet" apart from an unmatched URI.
                cursor
            }
            else -> null
        }
    }


    /**
     * 获取 MIME 类型
     */
    override fun getType(uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            1 -> DeviceEventContract.MIME_DIR_KEY_EVENT
            else -> null
        }
    }

    /**
     * 插入请求（抛出异常：当前不支持插入操作）
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // insert, delete and update all throw, so this provider's data can change only through the
        // preference file.
        throw UnsupportedOperationException("DeviceEventProvider is read-only")
    }

    /**
     * 删除请求（抛出异常：当前不支持删除操作）
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("DeviceEventProvider is read-only")
    }

    /**
     * 更新请求（抛出异常：当前不支持更新操作）
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("DeviceEventProvider is read-only")
    }

    override fun onCreate(): Boolean {
        return true
    }

    companion object {
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, PATH_LATEST, 1)
        }

        private const val AUTHORITY = "com.branorel.ring.device_event.provider"
        private const val PATH_LATEST = "key_event/latest"
    }
}
