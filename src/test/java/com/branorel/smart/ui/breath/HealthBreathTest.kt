package com.branorel.smart.ui.breath

import com.branorel.smart.ui.breath.model.BreathConfigs
import com.branorel.smart.ui.breath.util.BreathCycleCalculator
import com.branorel.smart.ui.breath.util.BreathPhaseLabel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The guided breathing cycle that a session runs through: its length and its frames. */
@RunWith(RobolectricTestRunner::class)
class HealthBreathTest {

    @Test
    fun fourSevenEightCycleBreathesInHoldsAndBreathesOut() {
        val pattern = BreathConfigs.findMethod("classic_478")!!.pattern
        assertEquals(19f, BreathCycleCalculator.totalDuration(pattern), 0.001f)

        // 4 s in: the figure grows from the exhale scale (0.72) to the inhale scale (1.18)
        val inhale = BreathCycleCalculator.frameAt(pattern, 2f)
        assertEquals(BreathPhaseLabel.INHALE, inhale.phase)
        assertEquals(0.95f, inhale.scale, 0.001f)
        assertEquals(2f, inhale.remainingSeconds, 0.001f)
        // 7 s hold at full size
        val hold = BreathCycleCalculator.frameAt(pattern, 6f)
        assertEquals(BreathPhaseLabel.HOLD, hold.phase)
        assertEquals(1.18f, hold.scale, 0.001f)
        // 8 s out: shrinking back
        val exhale = BreathCycleCalculator.frameAt(pattern, 15f)
        assertEquals(BreathPhaseLabel.EXHALE, exhale.phase)
        assertEquals(0.95f, exhale.scale, 0.001f)
        // the next cycle starts over
        assertEquals(BreathPhaseLabel.INHALE, BreathCycleCalculator.frameAt(pattern, 19.5f).phase)
        assertTrue(BreathCycleCalculator.frameAt(pattern, 19.5f).scale < inhale.scale)
    }

    @Test
    fun categoriesListTheirMethodsAndPresetsTheirAudio() {
        assertNull(BreathConfigs.findMethod("no_such_method"))
        assertNull(BreathConfigs.getAudioUrl("no_such_audio"))
        assertTrue(BreathConfigs.getAudioUrl("ocean_breath")!!.endsWith("ocean_breath.mp3"))
        val classic = BreathConfigs.findCategory("classic")!!
        assertTrue(classic.methodIds.contains("classic_478"))
    }
}
