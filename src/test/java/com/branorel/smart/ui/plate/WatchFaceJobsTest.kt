package com.branorel.smart.ui.plate

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.api.QcRetrofitClient
import com.branorel.smart.ui.plate.market.WatchFaceInstallActivity
import com.branorel.smart.ui.plate.market.WatchMarketFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The watch face tab: the market lists the faces the backend offers for the ring's hardware
 * version (the backend stand-in), a tap opens the face, and installing it downloads its file and
 * sends it to the ring.
 */
@RunWith(RobolectricTestRunner::class)
class WatchFaceJobsTest {

    /**
     * Set anew in each setUp and stopped in tearDown.
     */
    private lateinit var backend: QcBackendServer
    /**
     * 3000 bytes cycling through 0..250 (it % 251), so a reordered or cut transfer fails the array
     * comparison.
     */
    private val faceBytes = ByteArray(3000) { (it % 251).toByte() }

    @Before
    fun setUp() {
        // The backend stand-in offers one face (its file kept for download) for the ring's hardware version.
        backend = QcBackendServer.start()
        // The file stored by putFirmwareFile is what the listed face downloads, published under
        // the same hardware version the app is given below.
        backend.putWatchFace(StandInRing.HW_VERSION, "1A.bin", backend.putFirmwareFile("1A.bin", faceBytes), 1)
        // The ring is reset before its function byte is edited, so the edit lands on fresh state.
        StandInRing.reset()
        // a ring without prayer times (function byte 6, bit 0x10): the watch faces keep their tab
        StandInRing.getInstance().functions[6] = (StandInRing.getInstance().functions[6].toInt() and 0x10.inv()).toByte()
        // The market asks for faces by this version, and it matches the one published above.
        UserConfig.getInstance().hardwareVersion = StandInRing.HW_VERSION
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
    }

    @After
    fun tearDown() {
        // Disconnects before the server stops.
        BleOperateManager.getInstance().disconnect()
        backend.stop()
        System.clearProperty(QcRetrofitClient.BASE_URL_PROPERTY)
    }

    /**
     * 200 tries of 25 ms: about 5 s of sleep before giving up.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun marketFaceInstallsOntoTheRing() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting the selected item switches tabs as a tap would. Idling commits the fragment
        // transaction so PlateFragment can be found.
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_plate
        ShadowLooper.idleMainLooper()

        val plate = main.supportFragmentManager.fragments.filterIsInstance<PlateFragment>().single()
        // Looks for the market fragment among PlateFragment's children first, then in the
        // activity's manager, where exactly one must exist.
        val market = plate.childFragmentManager.fragments.filterIsInstance<WatchMarketFragment>().firstOrNull()
            ?: main.supportFragmentManager.fragments.filterIsInstance<WatchMarketFragment>().single()
        waitFor("the market list") { market.adapter.data.isNotEmpty() }
        assertEquals("1A.bin", market.adapter.data.single().watchFace.name)

        // A tap on the face opens its install screen.
        val list = market.view!!.findViewById<RecyclerView>(R.id.market_recycler_view)!!
        // The list has no parent to lay it out, so it is measured and laid out by hand to create
        // its view holders.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started: Intent = shadowOf(main).nextStartedActivity
        assertEquals(WatchFaceInstallActivity::class.java.name, started.component!!.className)
        // The face's name travels to the install screen as the dialName extra.
        assertEquals("1A.bin", started.getStringExtra("dialName"))

        val install = Robolectric.buildActivity(WatchFaceInstallActivity::class.java, started).setup().get()
        val button = install.findViewById<android.widget.TextView>(R.id.tv_install)!!
        // Clicks again on each poll until the progress bar shows, so a click made before the
        // screen is ready is repeated.
        waitFor("the face's row") { button.performClick(); install.findViewById<android.widget.ProgressBar>(R.id.pb_install)!!.visibility == android.view.View.VISIBLE }
        waitFor("the face on the ring") { StandInRing.getInstance().files.isNotEmpty() }

        val received = StandInRing.getInstance().files.single()
        assertEquals(1, received.type)
        assertEquals("1A.bin", received.name)
        // The ring must receive the backend's file byte for byte.
        assertArrayEquals(faceBytes, received.data)
        // The button reads plate_installed only after the transfer completes.
        waitFor("the installed state") { button.text == install.getString(R.string.plate_installed) }
    }

    @Test
    fun installWithoutTheRingDoesNotOpenTheFace() {
        // Undoes setUp's connection before the main screen opens.
        BleOperateManager.getInstance().disconnect()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_plate
        ShadowLooper.idleMainLooper()
        val market = main.supportFragmentManager.fragments.filterIsInstance<PlateFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<WatchMarketFragment>().firstOrNull()
            ?: main.supportFragmentManager.fragments.filterIsInstance<WatchMarketFragment>().single()
        waitFor("the market list") { market.adapter.data.isNotEmpty() }
        val list = market.view!!.findViewById<RecyclerView>(R.id.market_recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // With no ring, tapping the face starts no activity.
        assertEquals(null, shadowOf(main).nextStartedActivity)
        assertTrue(StandInRing.getInstance().files.isEmpty())
        // The face is still loaded from the backend: the view model holds exactly one.
        assertNotNull(market.viewModel.watchFaces.single())
    }
}
