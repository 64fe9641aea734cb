/*
 * Drives the main screen under Robolectric to check the prayer tab from start to end. The first
 * test seeds Room with six of today's prayer times and the ring's hourly prayer counts. It then
 * posts the support event that adds the tab and polls the main looper until the fragment and its
 * card list have loaded. It checks the next prayer, the chart, the countdown and the shared
 * picture. The second test starts with support already set and follows the more button into the
 * tools screen, then into each tool, waiting for the asset import to fill the Quran and name
 * tables. Both tests change UserConfig and the databases, so the @After step undoes what they set.
 */
package com.branorel.smart.ui.home

import com.branorel.smart.addSystemScreen
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.event.MuslimWorshipSupportEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.entity.MuslimDetail
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import com.branorel.smart.ui.base.view.QMuslimHomeBarChart
import com.branorel.smart.ui.home.muslim.AnlaNameActivity
import com.branorel.smart.ui.home.muslim.AnlaNameListActivity
import com.branorel.smart.ui.home.muslim.MuslimMoreActivity
import com.branorel.smart.ui.home.muslim.PrayDirectionActivity
import com.branorel.smart.ui.home.muslim.QuranActivity
import com.branorel.smart.ui.home.muslim.QuranChapterListActivity
import com.branorel.smart.ui.home.muslim.QuranReciterListActivity
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.UUID

/**
 * The prayer tab of the main screen: a ring that keeps prayer times adds it (in the watch faces'
 * place); it names the next of today's stored times, shares a picture of itself, and
 * its more button opens the tools.
 */
@RunWith(RobolectricTestRunner::class)
class HealthMuslimHomeTest {

    /**
     * Holds the detail row the first test inserts so teardown can delete it; it stays null in the
     * second test, which inserts none.
     */
    private var counts: MuslimDetail? = null

    @After
    fun forgetRing() {
        // The second test sets this flag, and clearing it keeps later tests from starting with the
        // prayer tab already present.
        UserConfig.getInstance().supportWorship = false
        counts?.let { MuslimRepository.instance.detailDao.delete(it) }
    }

    @Test
    fun ringWithPrayerTimesAddsTheTabShowingTodaysTimesAndTheNextPrayer() {
        // Minutes since midnight, e.g. 14:05 gives 14 * 60 + 5 = 845.
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        val day = DateUtil().y_M_D
        // two prayers passed, the third in 30 minutes (its offset of +5 included)
        val minutes = listOf(now - 120, now - 60, now + 25, now + 90, now + 150, now + 200)
        // Only index 2 gets offsetTime 105 and the rest 100, so the third prayer is stored at now
        // + 25 but expected at now + 30, while the fourth stays at now + 90.
        val rows = minutes.mapIndexed { i, m ->
            WorshipTimeEntity(UUID.randomUUID().toString(), day, m, "", offsetTime = if (i == 2) 105 else 100)
        }
        val dao = MuslimV2Repository.getInstance().worshipTimeDao
        // Clearing first means only these six rows decide which prayer is next.
        runBlocking { dao.deleteAll(); dao.insertAll(rows) }
        // the ring's prayer counts of today: 3 in the 05:00 hour, 7 in the 13:00 hour
        counts = MuslimDetail(UserConfig.getInstance().deviceAddressNoClear, day, 60, "5,13", "3,7", 0L, false, 0L)
        MuslimRepository.instance.detailDao.insert(counts!!)
        // A 24-hour clock makes the shown times match the "%02d:%02d" strings built below.
        UserConfig.getInstance().use24HourFormat = true

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.binding.mainNav
        // Without the support flag the tab is absent until the event arrives.
        assertNull(nav.menu.findItem(R.id.tab_muslim))
        // what the ring's init posts when it reports prayer support
        EventBus.getDefault().post(MuslimWorshipSupportEvent())
        // Once the event is handled, the plate item has left the menu.
        assertNull(nav.menu.findItem(R.id.tab_plate))
        nav.selectedItemId = R.id.tab_muslim
        assertEquals(5, activity.currentTab)

        // The tag "tab5" matches the current tab index 5 checked just above.
        val fragment = activity.supportFragmentManager.findFragmentByTag("tab5") as MuslimHomeFragment
        var waited = 0
        // The next-prayer text only appears once loading is done, so each round advances the main
        // looper by 50 ms; after 100 rounds it gives up and lets the assertions fail.
        while (fragment.binding.tvNextWorshipTime.text.isEmpty() && waited++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // The next prayer is index 2 of the list, the third prayer.
        assertEquals("qc_muslim_worship_3", fragment.binding.tvNextWorshipName.text.toString())
        val next = now + 30
        // With now = 845, next is 875 and the expected text is "14:35".
        assertEquals(String.format("%02d:%02d", next / 60, next % 60), fragment.binding.tvNextWorshipTime.text.toString())

        // the chart card draws today's counts; the times card names the next prayer, its time and
        // the countdown to it, then the one after
        val cards = fragment.binding.contentView
        // Nothing lays the list out under Robolectric, so each call measures and lays it out at
        // 1080x1920 first; otherwise findViewHolderForAdapterPosition finds no bound holder and
        // returns null.
        fun card(position: Int): View? {
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            cards.layout(0, 0, 1080, 1920)
            return cards.findViewHolderForAdapterPosition(position)?.itemView
        }
        waited = 0
        // Waits until the chart card shows its data layout and the times card has a prayer name,
        // since the two cards fill in separately.
        while ((card(0)?.findViewById<View>(R.id.ecg_layout_show)?.visibility != View.VISIBLE ||
                card(2)?.findViewById<TextView>(R.id.tv_muslim)?.text.isNullOrEmpty()) && waited++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        val chart = card(0)!!
        assertEquals(View.GONE, chart.findViewById<View>(R.id.ecg_no_data_layout)!!.visibility)
        // The hours "5,13" and counts "3,7" become bars at 5 * 3600 = 18000 and 13 * 3600 = 46800
        // seconds into the day.
        assertEquals(listOf(5 * 3600 to 3, 13 * 3600 to 7),
            chart.findViewById<QMuslimHomeBarChart>(R.id.home_muslim_view)!!.data.map { it.time to it.value })
        val times = card(2)!!
        assertEquals("qc_muslim_worship_3", times.findViewById<TextView>(R.id.tv_muslim)!!.text.toString())
        assertEquals(String.format("%02d:%02d", next / 60, next % 60), times.findViewById<TextView>(R.id.tv_muslim_time)!!.text.toString())
        // Some seconds pass between taking now and drawing the card, so the countdown may read
        // either 29 or 30 minutes.
        assertTrue(times.findViewById<TextView>(R.id.tv_muslim_time_count)!!.text.matches(Regex("-00:(29|30):\\d\\d")))
        // The prayer after the next is index 3, at now + 90 with no shift from its offset of 100.
        assertEquals("qc_muslim_worship_4", times.findViewById<TextView>(R.id.home_muslim_value)!!.text.toString())
        val after = now + 90
        assertEquals(String.format("%02d:%02d", after / 60, after % 60), times.findViewById<TextView>(R.id.home_muslim_time)!!.text.toString())

        // share: a picture of the page, handed to the share sheet through the app's file provider
        addSystemScreen(Intent(Intent.ACTION_CHOOSER))
        fragment.binding.tvShare.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, and the picture's Uri is in that inner intent's
        // stream extra.
        val picture = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.branorel.smart.imagePicker.provider", picture.authority)
        // single() requires the guide directory to hold exactly one file, the saved page picture.
        val file = com.branorel.smart.base.utils.FileUtils.getGuideDir().listFiles()!!.single()
        assertEquals(file.name, picture.lastPathSegment)
        assertTrue(file.length() > 0)
    }

    @Test
    fun moreOpensTheToolsAndTheyOpenTheirScreens() {
        // a ring known to keep prayer times: the tab is there from the start
        UserConfig.getInstance().supportWorship = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.mainNav.selectedItemId = R.id.tab_muslim
        val fragment = main.supportFragmentManager.findFragmentByTag("tab5") as MuslimHomeFragment
        fragment.binding.tvMore.performClick()

        // The tools screen is built from the intent the more click started, just as the system
        // would start it.
        val more = Robolectric.buildActivity(MuslimMoreActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("qc_muslim_7", more.binding.titleBar.title.text.toString())
        more.binding.clsPrayDirection.performClick()
        assertEquals(PrayDirectionActivity::class.java.name, shadowOf(more).nextStartedActivity.component!!.className)
        more.binding.clsAnnaName.performClick()
        val names = Robolectric.buildActivity(AnlaNameActivity::class.java, shadowOf(more).nextStartedActivity).setup().get()
        more.binding.clsTheQuran.performClick()
        val quran = Robolectric.buildActivity(QuranActivity::class.java, shadowOf(more).nextStartedActivity).setup().get()

        // the lists hold what the tools screen imported from the app's assets
        var imported = 0
        val repo = MuslimV2Repository.getInstance()
        // The tools screen imports the assets off the main thread, so the loop waits until both
        // tables have rows, for at most 100 rounds.
        while (runBlocking { repo.qcQuranDao.getAll().isEmpty() || repo.anlaNameDao.getAll().isNullOrEmpty() } && imported++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        names.findViewById<android.view.View>(R.id.cls_anla_name)!!.performClick()
        val nameList = Robolectric.buildActivity(AnlaNameListActivity::class.java, shadowOf(names).nextStartedActivity).setup().get()
        quran.findViewById<android.view.View>(R.id.cls_chapter)!!.performClick()
        val chapters = Robolectric.buildActivity(QuranChapterListActivity::class.java, shadowOf(quran).nextStartedActivity).setup().get()
        var waited = 0
        // The list screens load their adapters after setup, so the loop waits until both adapters
        // hold data.
        while ((chapters.mAdapter.data.isEmpty() || nameList.mAdapter.data.isEmpty()) && waited++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // With the imported assets, each list holds one entry.
        assertEquals(1, chapters.mAdapter.data.size)
        assertEquals(1, nameList.mAdapter.data.size)
        quran.binding.clsVolume.performClick()
        assertEquals(QuranReciterListActivity::class.java.name, shadowOf(quran).nextStartedActivity.component!!.className)
    }
}
