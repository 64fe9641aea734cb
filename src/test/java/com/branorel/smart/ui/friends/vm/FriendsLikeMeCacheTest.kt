/*
 * Checks LikeMeListMemoryCache with a 60 000 ms lifetime and a clock read from the test's now
 * field, so time moves only when a test sets it. Entries are kept per user id, and get returns the
 * items with a freshness flag.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.friends.model.FriendStepModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The like-me list cache the ranking reads before asking the server: one user's list, fresh for
 * 60 s, never handed out as the same objects.
 */
class FriendsLikeMeCacheTest {

    private var now = 0L
    /**
     * The lambda reads now on each call, so an entry put at 0 is aged just by setting now.
     */
    private val cache = LikeMeListMemoryCache(60_000L) { now }
    private fun friend(uid: String, likes: Int) =
        FriendStepModel(email = "$uid@x", likeNumber = likes, step = 100, uid = uid, sleep = null, lunchSleep = null)

    @Test
    fun freshUntilSixtySecondsThenStale() {
        cache.put("7", listOf(friend("8", 1)))
        // At exactly 60 000 ms the entry is still fresh, and one millisecond later it is stale, so
        // the limit is inclusive.
        now = 60_000L
        assertTrue(cache.get("7")!!.isFresh)
        now = 60_001L
        assertFalse(cache.get("7")!!.isFresh)
    }

    @Test
    fun anotherUserSeesNothingAndClearKeepsOthersList() {
        cache.put("7", listOf(friend("8", 1)))
        assertNull(cache.get("9"))
        cache.clear("9")
        assertEquals(1, cache.get("7")!!.items.size)
        cache.clear("7")
        assertNull(cache.get("7"))
    }

    @Test
    fun changesToReadOrStoredRowsDoNotReachTheCache() {
        val stored = friend("8", 1)
        cache.put("7", listOf(stored))
        // Changes both to the row that was put and to a row that was read leave the cached
        // likeNumber at 1.
        stored.likeNumber = 5
        cache.get("7")!!.items[0].likeNumber = 9
        assertEquals(1, cache.get("7")!!.items[0].likeNumber)
    }
}
