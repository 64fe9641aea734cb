package com.branorel.smart.ui.base.repository

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.device.DeviceSupportRepository
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The health cards of a ring: a ring seen for the first time gets the default cards, kept for the
 * next read; a saved order puts the body-battery card after the first card once for a ring, and
 * sends it to the end when the bound device is no ring.
 */
@RunWith(RobolectricTestRunner::class)
class DataDeviceSupportJobsTest {
    private fun bind(mac: String, band: Boolean) {
        UserConfig.getInstance().deviceAddressNoClear = mac
        UserConfig.getInstance().bindDeviceTypeIsBand = band
        UserConfig.getInstance().bodyTag = false
    }

    @Test
    fun firstReadGivesDefaultsThatAreKept() = runBlocking {
        bind("AA:BB:CC:DD:EE:31", false)
        val repo = DeviceSupportRepository.getInstance()
        val first = repo.getDeviceSupport("AA:BB:CC:DD:EE:31").first()
        assertEquals(setOf(-1, 1, 2, 8), first.keys)

        val stored = repo.getDeviceSupport("AA:BB:CC:DD:EE:31").first()
        assertEquals(setOf(-1, 1, 2, 8), stored.keys)
        assertEquals(first[8]!!.text, stored[8]!!.text)
    }

    @Test
    fun bodyBatteryCardIsPlacedForRingAndMovedBackOtherwise() = runBlocking {
        val mac = "AA:BB:CC:DD:EE:32"
        bind(mac, false)
        val repo = DeviceSupportRepository.getInstance()
        val cards = linkedMapOf(
            -1 to ItemEntity("a", true, -1, sortNumber = 0),
            1 to ItemEntity("b", true, 1, sortNumber = 1),
            2 to ItemEntity("c", true, 2, sortNumber = 2),
            25 to ItemEntity("d", true, 25, sortNumber = 3),
        )
        var saved = false
        repo.saveDeviceSupport(cards) { saved = it }
        assertTrue(saved)
        val ring = repo.getDeviceSupport(mac).first()
        assertEquals(listOf(-1, 25, 1, 2), ring.values.sortedBy { it.sortNumber }.map { it.modelType })
        assertTrue(ring[25]!!.initialPositionApplied)

        // The user drags it to the end; a ring keeps that order from then on.
        ring[25]!!.sortNumber = 9
        repo.saveDeviceSupport(ring, null)
        assertEquals(9, repo.getDeviceSupport(mac).first()[25]!!.sortNumber)

        // A band: the card goes after the highest other card and counts as not placed.
        bind(mac, true)
        ring[25]!!.sortNumber = 1
        repo.saveDeviceSupport(ring, null)
        val band = repo.getDeviceSupport(mac).first()
        assertEquals(4, band[25]!!.sortNumber)
        assertFalse(band[25]!!.initialPositionApplied)
    }
}
