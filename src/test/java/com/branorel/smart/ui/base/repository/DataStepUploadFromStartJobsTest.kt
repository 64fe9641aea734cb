package com.branorel.smart.ui.base.repository

import android.os.Looper
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.branorel.smart.ui.friends.FriendsFragment
import com.branorel.smart.ui.friends.vm.FriendsRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the start: the signed-in user's steps of today, kept in Room as the ring sync keeps them,
 * go to the backend stand-in when the Friends tab opens, and the tab shows them in the ranking it
 * reads back.
 */
@RunWith(RobolectricTestRunner::class)
class DataStepUploadFromStartJobsTest {
    private lateinit var server: QcBackendServer
    private val ring = "AA:BB:CC:DD:EE:31"
    /**
     * Today's date in the app's own format, used both for the stored step row and for the upload
     * date checked at the end.
     */
    private val today = DateUtil().y_M_D

    @Before
    fun start() {
        server = QcBackendServer.start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun friendsTabUploadsTodaysStepsAndShowsThemReadBack() {
        // Register returns a flow, and its last emission holds the result; its uid is the user
        // whose steps must come back from the server.
        val uid = runBlocking { RegisterRepository().register("dog@example.com", "secret1", 1).toList().last().isSuccess()!!.uid }
        UserConfig.getInstance().apply {
            userId = uid; loginStatus = true
            deviceAddress = ring; deviceAddressNoClear = ring
            // The upload date is emptied so that, at the end, it can only equal today if this
            // run's upload set it.
            supportFriends = true; lastFriendsHealthUploadDate = ""
            save()
        }
        // The step row for the bound ring and today with 6543 steps, the number that both the tab
        // and the server must show.
        StepDetailRepository.getInstance().stepTotalDao.insert(StepTotal(ring, today, 6543, 3000, 150000, 0))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_friends

        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one Friends fragment must exist; requireView throws if its view was not yet
        // made, which is why the looper is idled first.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<FriendsFragment>().single().requireView()
        // The loop both sleeps and idles the main looper, so work done elsewhere can finish and
        // its results posted to the main thread can run; after 15 s the assertion below reports
        // the failure.
        val deadline = System.currentTimeMillis() + 15000
        while (tab.findViewById<TextView>(R.id.tv_steps)!!.text.toString() != "6543" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("6543", tab.findViewById<TextView>(R.id.tv_steps)!!.text.toString())
        // The signed-in user is first in the ranking the tab read back.
        assertEquals("1", tab.findViewById<TextView>(R.id.tv_ranking)!!.text.toString())
        assertEquals(today, UserConfig.getInstance().lastFriendsHealthUploadDate)
        // The server list holds uids as text, so the Int uid is compared as a string.
        val onServer = runBlocking { FriendsRepository.getInstance.familyDataList().toList().last().isSuccess()!! }
        assertEquals(6543, onServer.single { it.uid == uid.toString() }.step)
    }
}
