/*
 * Runs the AI analysis flow inside Robolectric against a QcBackendServer started before each test
 * and stopped after it, with a real account registered through RegisterRepository and the ring
 * bound before any screen opens. Screens are reached the way a user reaches them, through
 * MainActivity's tab 4; each started intent is captured with shadowOf and rebuilt as the next
 * activity, so the new screen gets the same extras. Server and database work finishes off the main
 * thread, so waitFor polls while draining the main looper. Each test uses its own email and ring
 * address, so rows left by other tests can be told apart.
 */
package com.branorel.smart.ui.mine.ai_analysis

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.repository.healthy.HealthyRepository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.repository.mine.RegisterRepository
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.mine.MineFragment
import com.branorel.smart.ui.mine.login.LoginActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The AI health analysis from the Mine tab: signed in with the ring connected, the analysis entry
 * opens the analysis screen, which sends today's health data from Room to the server, shows the
 * server's analysis of it and stores it through AiAnalyzeDao, and lists it in its history; with no
 * health data, or when the server fails, it says so.
 */
@RunWith(RobolectricTestRunner::class)
class AiAnalysisJobsTest {
    /**
     * Created in startServer and stopped in stopServer; one test stops it before opening the
     * screen so that the request fails.
     */
    private lateinit var server: QcBackendServer

    @Before
    fun startServer() {
        server = QcBackendServer.start()
    }

    @After
    fun stopServer() {
        // Drops any ring connection the test made before the server goes away.
        BleOperateManager.getInstance().disconnect()
        server.stop()
        // the day's steps the tests stored stay out of later tests' home tabs
        val steps = StepDetailRepository.getInstance().stepTotalDao
        // queryTotal returns null when that mac has no row for today, and the ?.let then skips the
        // delete; both addresses that tests insert steps for are covered.
        listOf(StandInRing.ADDRESS, "AA:BB:CC:00:00:02").forEach { mac -> steps.queryTotal(mac, DateUtil().y_M_D)?.let(steps::delete) }
    }

    private fun signIn(email: String): Long {
        // register returns a flow: toList collects every emission, last() takes the final one, and
        // its isSuccess() result carries the new uid; the !! fails the test if registration did
        // not succeed.
        val uid = runBlocking { RegisterRepository().register(email, "secret1", 1).toList().last().isSuccess()!!.uid }
        // save() persists the fields set in apply, and the screens read the signed-in state
        // through UserConfig.
        UserConfig.getInstance().apply { userId = uid; loginStatus = true; save() }
        return uid
    }

    private fun waitFor(done: () -> Boolean) {
        // Ten seconds from now; the loop checks done before each sleep, so a condition that is
        // already true costs no wait.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            // Idling runs the callbacks queued on the main looper, such as UI updates posted by
            // background work, which would otherwise stay queued.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Checked once more after the loop, so a timeout fails here, without a message.
        assertTrue(done())
    }

    /** Main screen, Mine tab, the analysis entry: the screen it opens. */
    private fun openAnalysisFromMineTab(): AiHealthAnalysisResultV2Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // After tab 4 is shown and the looper idled, exactly one MineFragment must exist; single()
        // fails if there is none or more than one.
        main.showTab(4)
        shadowOf(Looper.getMainLooper()).idle()
        main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.aiAnalysisItem.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(AiHealthAnalysisResultV2Activity::class.java.name, opened.component!!.className)
        // The captured intent is passed to buildActivity, so the analysis screen sees the extras
        // MainActivity put in it.
        return Robolectric.buildActivity(AiHealthAnalysisResultV2Activity::class.java, opened).setup().get()
    }

    @Test
    fun theAnalysisOfTodaysDataIsRequestedShownAndStored() {
        val uid = signIn("ai@example.com")
        bindStandInRing()
        val today = DateUtil().y_M_D
        // The 8000 is the step count that the server's answer must quote back in the result text
        // checked below.
        StepDetailRepository.getInstance().stepTotalDao.insert(StepTotal(StandInRing.ADDRESS, today, 8000, 5600, 300, 0))
        // and no night: Room outlives a test, and earlier tests' nights of the ring go
        val sleeps = SleepDetailRepository.getInstance.sleepTotalDao
        // The time range starts and ends at that one instant, and deleteList removes whatever the
        // query returns for the ring.
        val midnight = DateUtil().zeroTime.toString()
        sleeps.deleteList(sleeps.queryByTimeRange(StandInRing.ADDRESS, midnight, midnight))

        val screen = openAnalysisFromMineTab()
        // Waits on tvScore, which stays empty until the screen shows a result.
        waitFor { screen.binding.tvScore.text.isNotEmpty() }

        // the server answered from the day it was sent: today's 8000 steps, half of the step score
        assertTrue(screen.binding.tvResult.text.toString(), screen.binding.tvResult.text.startsWith("$today: 8000 steps"))
        // The expected 40 is the score for the 8000 steps; it is checked again on the stored row
        // below.
        assertEquals(screen.getString(R.string.ai_score, 40), screen.binding.tvScore.text.toString())
        // findByType(0) reads all stored analyses of type 0; single with ownerUid picks this
        // test's row and fails if there are none or more than one.
        val stored = runBlocking { HealthyRepository.getInstance().aiAnalyzeDao.findByType(0) }
            .single { it.ownerUid == uid }
        assertEquals(screen.binding.tvResult.text.toString(), stored.content)
        assertEquals(40, stored.score)
        assertEquals(StandInRing.ADDRESS, stored.deviceAddress)
        assertEquals(today, stored.dateStr)

        // the page's history lists it; the row opens the page on the stored analysis, asking nothing
        screen.binding.btnHistory.performClick()
        val historyIntent = shadowOf(screen).nextStartedActivity
        assertEquals(AiHealthAnalysisHistoryActivity::class.java.name, historyIntent.component!!.className)
        val history = Robolectric.buildActivity(AiHealthAnalysisHistoryActivity::class.java, historyIntent).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.rcy_history)!!
        // Waits for both a non-zero item count and a bound view holder, because
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out
        // position 0.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(stored.content, row.findViewById<TextView>(R.id.tv_content)!!.text.toString())
        row.performClick()
        val detailIntent = shadowOf(history).nextStartedActivity
        assertEquals(AiHealthAnalysisResultV2Activity::class.java.name, detailIntent.component!!.className)
        val detail = Robolectric.buildActivity(AiHealthAnalysisResultV2Activity::class.java, detailIntent).setup().get()
        // One idle, so the stored content posted to the view is applied before tvResult is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(stored.content, detail.binding.tvResult.text.toString())
        // Still exactly one row for the ring: opening the page from history showed the stored
        // analysis without saving another.
        assertEquals(1, runBlocking { HealthyRepository.getInstance().aiAnalyzeDao.findByType(0) }.count { it.deviceAddress == StandInRing.ADDRESS })
    }

    @Test
    fun withoutHealthDataNothingIsAskedAndTheScreenCloses() {
        signIn("ai-empty@example.com")
        bindStandInRing()
        // a ring of which Room holds no day
        UserConfig.getInstance().apply { deviceAddressNoClear = "AA:BB:CC:00:00:01"; save() }

        val screen = openAnalysisFromMineTab()
        // isFinishing turns true once the screen calls finish, so this waits for the no-data path
        // to close it; the latest toast then holds qc_ai_text_9.
        waitFor { screen.isFinishing }
        assertEquals(screen.getString(R.string.qc_ai_text_9), ShadowToast.getTextOfLatestToast())
        val stored = runBlocking { HealthyRepository.getInstance().aiAnalyzeDao.findByType(0) }
        // Nothing was stored for the address set above.
        assertTrue(stored.none { it.deviceAddress == "AA:BB:CC:00:00:01" })
    }

    @Test
    fun whenTheServerFailsItSaysSoClosesAndStoresNothing() {
        signIn("ai-down@example.com")
        bindStandInRing()
        UserConfig.getInstance().apply { deviceAddressNoClear = "AA:BB:CC:00:00:02"; save() }
        StepDetailRepository.getInstance().stepTotalDao.insert(StepTotal("AA:BB:CC:00:00:02", DateUtil().y_M_D, 3000, 2000, 100, 0))
        // Stopping the server before the screen opens makes its request fail; the After hook calls
        // stop again.
        server.stop()

        val screen = openAnalysisFromMineTab()
        waitFor { screen.isFinishing }
        assertEquals(screen.getString(R.string.qc_ai_text_3), ShadowToast.getTextOfLatestToast())
        val stored = runBlocking { HealthyRepository.getInstance().aiAnalyzeDao.findByType(0) }
        assertTrue(stored.none { it.deviceAddress == "AA:BB:CC:00:00:02" })
    }

    @Test
    fun theFirstVersionsLoadingScreenAsksTheChatAndOpensTheResult() {
        signIn("ai-chat@example.com")
        bindStandInRing()
        StepDetailRepository.getInstance().stepTotalDao.insert(StepTotal(StandInRing.ADDRESS, DateUtil().y_M_D, 8000, 5600, 300, 0))

        // Built directly instead of through the Mine tab; this screen asks on its own, starts the
        // result screen and finishes.
        val loading = Robolectric.buildActivity(AiHealthAnalysisActivity::class.java).setup().get()
        waitFor { loading.isFinishing }
        val result = shadowOf(loading).nextStartedActivity
        assertEquals(AiHealthAnalysisResultActivity::class.java.name, result.component!!.className)
        // page_data is the extra the result screen reads, and it must carry the 8000 steps
        // inserted above.
        assertTrue(result.getStringExtra("page_data")!!.contains("8000 steps"))
    }

    @Test
    fun signedOutTheEntryOpensTheSignIn() {
        // Only loginStatus is changed; the click must start LoginActivity and show qc_text_245 as
        // a toast.
        UserConfig.getInstance().apply { loginStatus = false; save() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(4)
        shadowOf(Looper.getMainLooper()).idle()
        main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.aiAnalysisItem.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(main.getString(R.string.qc_text_245), ShadowToast.getTextOfLatestToast())
    }
}
