/*
 * Tests EcgViewModel straight against the repository, with no screen. Records inserted for one
 * ring are listed newest first, filtered by type (-1 lists all), and the card state holds the
 * newest; deleting two leaves one. The LiveData values are cleared to null before each query and
 * then polled, so an answer left from an earlier query is never taken as the new one.
 */
package com.branorel.smart.ui.home.ecg

import android.os.Looper
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.QcEcgEntity
import com.branorel.smart.ui.base.repository.healthy.EcgRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * ECG measurements kept for the bound ring are listed newest first, by result type, and the last
 * one is what the ECG card shows; deleting from the list removes them.
 */
@RunWith(RobolectricTestRunner::class)
class HealthEcgTest {

    /**
     * Advances the looper 50 ms per round, up to 100 rounds, and returns the first non-null read;
     * if none comes, it throws.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no result")
    }

    /** The list the screen gets for [type], once the writes started before it have landed. */
    private fun listed(viewModel: EcgViewModel, type: Int, size: Int): List<Long> {
        repeat(50) {
            // Cleared first, so the await that follows waits for this query's answer and not the
            // previous one.
            viewModel.models.value = null
            viewModel.queryEcgDataByType(type)
            val list = await { viewModel.models.value }
            // Queries again, up to 50 times, until the size matches, because inserts run
            // asynchronously and an early query can see fewer rows.
            if (list.size == size) return list.map { it.unixTime }
        }
        throw AssertionError("list never held $size")
    }

    @Test
    fun measurementsAreListedByTypeNewestFirst() {
        val ring = "AA:BB:CC:DD:EE:06"
        UserConfig.getInstance().deviceAddressNoClear = ring
        val viewModel = EcgViewModel(EcgRepository.getInstance())
        viewModel.ecgUi.value = null
        viewModel.queryEcgData()
        // Before any insert, the card reports no data for this ring.
        assertFalse(await { viewModel.ecgUi.value }.hasData)

        // Types 1, 2 and 1 at rising times, with heart rate 70 plus the type, so the newest (type
        // 1) carries 71.
        listOf(1_765_000_000L to 1, 1_765_100_000L to 2, 1_765_200_000L to 1).forEach { (time, type) ->
            viewModel.insertEcgModel(QcEcgEntity(ring, "2025-12-0$type", type, "12,40,-8,3", time, 70 + type))
        }
        // another ring's record is not listed
        viewModel.insertEcgModel(QcEcgEntity("11:22:33:44:55:66", "2025-12-01", 1, "1", 1_765_300_000L, 60))

        // -1 lists all three rows of this ring, newest first; the other ring's record is left out.
        assertEquals(listOf(1_765_200_000L, 1_765_100_000L, 1_765_000_000L), listed(viewModel, -1, 3))
        val all = viewModel.models.value!!
        assertEquals("12,40,-8,3", all[0].dataList)
        assertEquals(listOf(1_765_100_000L), listed(viewModel, 2, 1))

        viewModel.ecgUi.value = null
        viewModel.queryEcgData()
        val card = await { viewModel.ecgUi.value }
        assertTrue(card.hasData)
        // The card shows the newest record, 1_765_200_000.
        assertEquals(1_765_200_000L, card.model!!.unixTime)
        assertEquals(71, card.model!!.avgHeart)

        // all is newest first, so deleting its first two leaves only the oldest.
        viewModel.deleteModels(all.take(2))
        assertEquals(listOf(1_765_000_000L), listed(viewModel, -1, 1))
    }
}
