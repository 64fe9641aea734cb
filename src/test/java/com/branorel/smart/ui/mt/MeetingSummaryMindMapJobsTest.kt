/*
 * Robolectric tests for a meeting detail's summary page (position 1) and mind map page (position
 * 2). Each test starts `QcBackendServer`, clears the ring's meetings and inserts one meeting with
 * or without lines or kept results. `openDetail` goes from the home card to the list to the
 * detail. `showPage` picks a page from the title popup, `page` finds the page fragment, `tree`
 * reads the mind map's root node, and `kept` reads the stored row to check what was saved.
 */
package com.branorel.smart.ui.mt

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.backend.QcBackendServer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.MeetingEntity
import com.branorel.smart.ui.base.repository.healthy.MeetingRepository
import com.branorel.smart.ui.home.healthy.openFromHomeCard
import com.branorel.smart.ui.mt.activity.MeetingDetailActivity
import com.branorel.smart.ui.mt.activity.MeetingMinuteActivity
import com.branorel.smart.ui.mt.fragment.MeetingMindMapFragment
import com.branorel.smart.ui.mt.fragment.MeetingSummaryFragment
import com.branorel.smart.ui.mt.model.MindMapNodeModel
import com.branorel.smart.ui.mt.model.MindMapViewModel
import com.branorel.smart.ui.mt.view.MindMapView
import com.lanriren.ble.base.bluetooth.StandInRing
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A meeting's summary and mind map pages, chosen from the detail's page list: the backend (its
 * stand-in) makes them from the meeting's lines, the pages show them and the meeting keeps them.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingSummaryMindMapJobsTest {

    private val dao get() = MeetingRepository.getInstance().meetingDao

    /**
     * `!!` fails the test at once if the meeting row is missing.
     */
    private fun kept() = runBlocking { dao.getMeetingsByCreateTime(TIME, StandInRing.ADDRESS) }!!

    private companion object {
        const val TIME = 1_700_000_000_000L
        const val PATH = "/rec/meeting_1700000000000.pcm"
        /**
         * Three finished lines; the expected summary and mind map are built from them in this
         * order.
         */
        const val LINES = "[{\"modelId\":\"1\",\"srcContent\":\"Roadmap review\",\"srcLanguage\":\"en-US\",\"isFinish\":true}," +
            "{\"modelId\":\"2\",\"srcContent\":\"Budget is late\",\"isFinish\":true}," +
            "{\"modelId\":\"3\",\"srcContent\":\"Ship in May\",\"isFinish\":true}]"
    }

    @Before
    fun setUp() {
        // Started before each test, so the pages have a backend to ask.
        QcBackendServer.start()
        UserConfig.getInstance().apply { deviceAddress = StandInRing.ADDRESS; save() }
        runBlocking { dao.deleteByTimeRange(StandInRing.ADDRESS, 0, Long.MAX_VALUE) }
    }

    /**
     * Up to 400 tries 25 ms apart, roughly 10 seconds, which is longer than the other files' wait
     * because backend replies are awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Picks a page from the list that the page name under the title opens. */
    private fun showPage(detail: MeetingDetailActivity, position: Int) {
        detail.binding.tvShorthandType.performClick()
        ShadowLooper.idleMainLooper()
        // The page list opens as a popup window, found as the application's latest one.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        val list = popup.contentView.findViewById<RecyclerView>(R.id.rcy_type)!!
        list.measure(0, 0)
        list.layout(0, 0, 400, 800)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // The popup's row index must match the ViewPager's current item.
        assertEquals(position, detail.binding.viewPager.currentItem)
    }

    /**
     * Pages are found by the tag "f" plus their position.
     */
    private fun page(detail: MeetingDetailActivity, position: Int) =
        detail.supportFragmentManager.findFragmentByTag("f$position")

    private fun tree(detail: MeetingDetailActivity): MindMapNodeModel? {
        // Null until the page and its view exist, so `waitFor` keeps polling instead of failing.
        val view = (page(detail, 2) as? MeetingMindMapFragment)?.view?.findViewById<MindMapView>(R.id.mind_map_view) ?: return null
        // Reads the private `viewModel` field by reflection; renaming that field breaks this
        // helper.
        val field = MindMapView::class.java.getDeclaredField("viewModel").apply { isAccessible = true }
        return (field.get(view) as MindMapViewModel?)?.rootNode
    }

    private fun openDetail(): MeetingDetailActivity {
        val meetings = openFromHomeCard(MeetingMinuteActivity::class.java) { it.root.findViewById<View>(R.id.card_meeting)!! }
        // Exactly one meeting is inserted per test.
        waitFor("the list") { meetings.mAdapter.data.size == 1 }
        val rows = meetings.binding.recyclerView
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cls_item)!!.performClick()
        val detail = Robolectric.buildActivity(MeetingDetailActivity::class.java, shadowOf(meetings).nextStartedActivity).setup().get()
        waitFor("the meeting") { detail.showEdit }
        return detail
    }

    @Test
    fun theSummaryAndMindMapAreMadeFromTheMeetingsLinesShownAndKept() {
        dao.insert(MeetingEntity(StandInRing.ADDRESS, TIME, PATH, 65_000, "", "Planning", LINES))
        val detail = openDetail()

        showPage(detail, 1)
        // The expected format: a count of points, then each line on its own "- " row in order.
        val summary = "3 points:\n- Roadmap review\n- Budget is late\n- Ship in May"
        waitFor("the summary") { (page(detail, 1) as? MeetingSummaryFragment)?.binding?.tvContent?.text?.toString() == summary }
        waitFor("the kept summary") { kept().meetingSummary == summary }

        showPage(detail, 2)
        // The first line becomes the root and the other two its children.
        waitFor("the mind map") { tree(detail)?.title == "Roadmap review" }
        assertEquals(listOf("Budget is late", "Ship in May"), tree(detail)!!.children.map { it.title })
        // The view lays the nodes out: each line right of the root, one under the other.
        waitFor("the laid-out nodes") { tree(detail)!!.children.all { it.position.x > tree(detail)!!.position.x } }
        // Two distinct y values mean each child sits on its own row.
        assertEquals(2, tree(detail)!!.children.map { it.position.y }.distinct().size)
        waitFor("the kept mind map") { kept().meetingMindMap.contains("Ship in May") }
        // Making the mind map must not alter the kept summary.
        assertEquals(summary, kept().meetingSummary)
    }

    @Test
    fun aMeetingWithNoLinesKeptGetsAnEmptyMindMap() {
        dao.insert(MeetingEntity(StandInRing.ADDRESS, TIME, PATH, 65_000, "", "Planning", ""))
        val detail = openDetail()

        showPage(detail, 2)
        // With empty content, the root's title is the empty string.
        waitFor("the mind map") { tree(detail)?.title == "" }
        // Even the empty mind map is stored.
        waitFor("the kept mind map") { kept().meetingMindMap.isNotEmpty() }
    }

    @Test
    fun aKeptSummaryAndMindMapAreShownWithoutAskingAgain() {
        // A kept map whose root "Plan" has one child "Budget", which itself has one child "Late".
        val map = "{\"id\":\"0\",\"label\":\"Plan\",\"children\":[{\"id\":\"1\",\"label\":\"Budget\"," +
            "\"children\":[{\"id\":\"2\",\"label\":\"Late\"}]}]}"
        dao.insert(MeetingEntity(StandInRing.ADDRESS, TIME, PATH, 65_000, "", "Planning", LINES, "Kept summary", "", map))
        val detail = openDetail()

        showPage(detail, 1)
        waitFor("the summary") { (page(detail, 1) as? MeetingSummaryFragment)?.binding?.tvContent?.text?.toString() == "Kept summary" }
        showPage(detail, 2)
        // The root shown comes from the kept map, not from the lines.
        waitFor("the mind map") { tree(detail)?.title == "Plan" }
        assertEquals(listOf("Late"), tree(detail)!!.children.single().children.map { it.title })
        // The sleep and idle give any late reply time to arrive; the shown summary and stored map
        // must still be the kept ones.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertEquals("Kept summary", (page(detail, 1) as MeetingSummaryFragment).binding.tvContent.text.toString())
        assertEquals(map, kept().meetingMindMap)
    }
}
