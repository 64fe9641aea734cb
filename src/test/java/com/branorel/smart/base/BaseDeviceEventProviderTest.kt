/*
 * Checks DeviceEventProvider only through the application's ContentResolver. With nothing stored,
 * the latest-key-event URI gives an empty cursor. After the provider's preference file is written
 * directly, it gives one row holding those three values and the contract's MIME type. An insert
 * throws, and a URI the provider does not match gives null from both query and getType.
 */
package com.branorel.smart.base

import android.content.ContentValues
import android.content.Context
import com.branorel.smart.base.provider.DeviceEventContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** DeviceEventProvider as other apps reach it through the manifest's authority. */
@RunWith(RobolectricTestRunner::class)
class BaseDeviceEventProviderTest {

    /**
     * A getter rather than a stored value, so each use reads the application of the current
     * Robolectric run.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun queryGivesTheLatestKeyEventAndInsertIsRefused() {
        val resolver = context.contentResolver
        val uri = DeviceEventContract.URI_LATEST_KEY_EVENT

        // No event stored yet: a cursor with no rows.
        resolver.query(uri, null, null, null, null)!!.use { assertEquals(0, it.count) }

        // Writes the "device_event_provider" preferences directly. commit is synchronous, so the
        // next query already sees the three values the asserts expect back.
        context.getSharedPreferences("device_event_provider", Context.MODE_PRIVATE).edit()
            .putInt(DeviceEventContract.COL_KEY_EVENT, 3)
            .putLong(DeviceEventContract.COL_EVENT_TIME, 1_700_000_000L)
            .putLong(DeviceEventContract.COL_EVENT_SEQUENCE, 42L)
            .commit()
        resolver.query(uri, null, null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(3, it.getInt(it.getColumnIndexOrThrow(DeviceEventContract.COL_KEY_EVENT)))
            assertEquals(1_700_000_000L, it.getLong(it.getColumnIndexOrThrow(DeviceEventContract.COL_EVENT_TIME)))
            assertEquals(42L, it.getLong(it.getColumnIndexOrThrow(DeviceEventContract.COL_EVENT_SEQUENCE)))
        }
        assertEquals(DeviceEventContract.MIME_DIR_KEY_EVENT, resolver.getType(uri))

        // insert has to throw UnsupportedOperationException. If it returns normally, fail raises
        // an AssertionError, which this catch does not swallow.
        try {
            resolver.insert(uri, ContentValues().apply { put(DeviceEventContract.COL_KEY_EVENT, 5) })
            fail("insert must be refused")
        } catch (e: UnsupportedOperationException) {
            // read-only
        }
    }

    @Test
    fun otherPathsMatchNothing() {
        // A URI outside the contract: query and getType both return null for it instead of
        // throwing.
        val other = android.net.Uri.parse("content://com.branorel.ring.device_event.provider/key_event")
        assertNull(context.contentResolver.query(other, null, null, null, null))
        assertNull(context.contentResolver.getType(other))
    }
}
