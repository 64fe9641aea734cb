/*
 * Opens the base dialogs on a Robolectric MainActivity and drives them as a user would: clicks on
 * views found by id, slow drags on WheelViews, and clicks on RecyclerView rows after a manual
 * measure and layout. Each test collects what reaches the listener or action handed to the dialog
 * in a local list or counter, then checks that value and that the dialog closed. Some tests follow
 * the choice further, into UserConfig, the worship-time DAO and the bytes StandInRing received.
 * Main-looper work is flushed with idle(), and work off the main thread is waited for with
 * awaitUntil.
 */
package com.branorel.smart.base

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BlockId
import com.branorel.smart.base.dialog.BottomTimeDialog
import com.branorel.smart.base.dialog.BottomYMDDialog
import com.branorel.smart.base.dialog.CommonAgreeDialog
import com.branorel.smart.base.dialog.MuslimNotificationDialog
import com.branorel.smart.base.dialog.MuslinEditDialog
import com.branorel.smart.base.dialog.WearingDetectionDialog
import com.branorel.smart.base.dialog.MeetingHomeLanguageDialog
import com.branorel.smart.base.dialog.FileHomeLanguageDialog
import com.branorel.smart.ui.mt.activity.MeetingRecordingActivity
import com.branorel.smart.ui.mt.model.QLanguageType
import com.branorel.smart.ui.base.watch.bindStandInRing
import com.branorel.smart.ui.device.DeviceFragment
import com.branorel.smart.ui.device.remind.AiReminderActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanriren.ble.base.communication.LargeDataHandler
import org.robolectric.shadows.ShadowDialog
import com.branorel.smart.ui.mt.model.FastLanguageType
import com.branorel.smart.ui.mt.activity.FileTranscriptionActivity
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.pref.UserConfig
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.CommandHandle
import com.realsil.sdk.bbpro.click.DialogButtonClickListener
import android.widget.TextView
import com.branorel.smart.base.dialog.BottomHeightWeightDialog
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.base.dialog.HourFormatDialog
import com.branorel.smart.base.event.HourFormatChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.branorel.smart.base.dialog.CommonDialog
import com.branorel.smart.base.dialog.CommonSelectDialog
import com.branorel.smart.base.dialog.DeleteOrNotDialog
import com.branorel.smart.base.dialog.EditCenterDialog
import com.branorel.smart.base.dialog.EditCenterMultiDialog
import com.branorel.smart.base.dialog.MusicEditDialog
import com.branorel.smart.base.dialog.bean.ListDataBean
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.mt.model.CommonSelectModel
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.contrarywind.view.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.repository.healthy.MuslimV2Repository
import com.branorel.smart.ui.home.muslim.MuslimTimerSettingActivity
import com.lanriren.ble.base.communication.req.MuslimRemindReq
import com.lanriren.qc_utils.date.DateUtil
import kotlinx.coroutines.runBlocking

/** The base dialogs: each opens, its controls work, and the choice reaches the listener handed to it. */
@RunWith(RobolectricTestRunner::class)
class BaseDialogsTest {

    /**
     * Built lazily on first use and set up through resume. Its supportFragmentManager hosts every
     * DialogFragment a test opens.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * Runs the main looper's tasks, including those posted up to two seconds ahead, so posted
     * dismissals and listener calls finish before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Drags the wheel up by [rows] rows, slowly (no fling), and lets it settle. */
    private fun drag(wheel: WheelView, rows: Int) {
        // A wheel inside a dialog that has had no layout pass has height 0. It is measured and
        // laid out 400 px wide at its own height so it has a size to take the drag.
        if (wheel.height == 0) {
            wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            wheel.layout(0, 0, 400, wheel.measuredHeight)
        }
        val row = wheel.itemHeight
        val x = 100f
        // The drag starts three rows from the top and moves up by rows times itemHeight in eight
        // moves 100 ms apart. For example, rows = 2 and itemHeight 60 give 15 px per move, 120 px
        // in all. A negative rows drags downward. The slow moves keep the release slow enough that
        // the wheel settles on a row instead of flinging.
        var y = row * 3
        var t = SystemClock.uptimeMillis()
        // Every event carries the same down time, which makes them one gesture.
        val down = t
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, y, 0))
        repeat(8) {
            t += 100
            y -= row * rows / 8f
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        t += 100
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun wheelDialogReportsTheItemScrolledTo() {
        // The wheel reports the chosen index, not the text. "50" is index 1, so a two-row drag
        // ends on index 3 ("70"), and confirm passes 3 and closes the dialog.
        val dialog = BottomWheelViewDialog.Builder(activity).build()
        dialog.init(activity, arrayListOf("40", "50", "60", "70", "80"))
        var chosen = -1
        dialog.saveListener = BottomWheelViewDialog.SaveClickListener { chosen = it }
        dialog.selectItem("50")
        drag(dialog.wheelView, 2)
        assertEquals(3, dialog.wheelView.currentItem)
        dialog.confirmView.performClick()
        assertEquals(3, chosen)
        assertFalse(dialog.dialog.isShowing)
    }

    @Test
    fun listDialogRowReachesItsListener() {
        val dialog = BottomListDialog.Builder(activity).build()
        dialog.initViews()
        dialog.setItems(arrayListOf(ListDataBean("km", true), ListDataBean("mile", false)))
        var chosen = -1
        dialog.itemClickListener = BottomListDialog.DialogItemClickListener { chosen = it }
        val list = dialog.recyclerView
        // Nothing lays out the list here, so it is measured and laid out by hand to create both
        // row views. Clicking the second row reports index 1 and closes the dialog.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 400, list.measuredHeight)
        assertEquals(2, list.childCount)
        list.getChildAt(1).performClick()
        assertEquals(1, chosen)
        assertFalse(dialog.dialog.isShowing)
    }

    @Test
    fun commonDialogButtonsReachOnAction() {
        val actions = mutableListOf<Any?>()
        // Each click closes its dialog, so a fresh CommonDialog is opened for each button. The
        // shared list records the BlockId each one passes to onAction, in click order.
        fun open(): CommonDialog {
            val dialog = CommonDialog.Builder(content = "Delete?", title = "Title", confirmMsg = "Yes", cancelMsg = "No").build()
            dialog.onAction = { actions += it }
            dialog.show(activity.supportFragmentManager, "common")
            activity.supportFragmentManager.executePendingTransactions()
            return dialog
        }
        var dialog = open()
        dialog.requireDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        dialog = open()
        dialog.requireDialog().findViewById<View>(R.id.tv_cancel)!!.performClick()
        idle()
        assertEquals(listOf<Any?>(BlockId.OnConfirm, BlockId.OnCancel), actions)
    }

    @Test
    fun heightDialogReportsUnitSwitchAndConfirmedValue() {
        val dialog = BottomHeightWeightDialog.Builder(activity).build()
        // The two unit lists: centimetres 100 to 220, and feet with inches for 39 to 87 inches.
        // For example, 70 gives 5'10".
        val cm = ArrayList((100..220).map { it.toString() })
        val feet = ArrayList((39..87).map { "${it / 12}'${it % 12}\"" })
        dialog.init(activity, cm, feet, true, true)
        val saves = mutableListOf<Triple<Int, Boolean, Boolean>>()
        dialog.saveListener = BottomHeightWeightDialog.DialogSaveClickListener { v, metric, done -> saves += Triple(v, metric, done) }
        dialog.setSelectedValue(170, true)
        // Dragging the unit wheel one row switches away from metric. The listener gets the same
        // value 170 with metric false and done false, and confirm repeats it with done true.
        drag(dialog.unitWheel, 1)
        assertEquals(Triple(170, false, false), saves.last())
        dialog.confirmView.performClick()
        assertEquals(Triple(170, false, true), saves.last())
    }

    /**
     * Shows any DialogFragment on the activity, tagged with its class name. The pending
     * transaction runs at once, so the dialog and its views exist when this returns.
     */
    private fun <T : DialogFragment> T.open(): T {
        show(this@BaseDialogsTest.activity.supportFragmentManager, javaClass.simpleName)
        this@BaseDialogsTest.activity.supportFragmentManager.executePendingTransactions()
        return this
    }

    /**
     * Finds a view inside the fragment's dialog and throws if the dialog or the view is missing.
     */
    private fun DialogFragment.view(id: Int): View = requireDialog().findViewById(id)!!

    @Test
    fun editDialogHandsTypedNameToListenerAndSkipsEmpty() {
        val names = mutableListOf<String>()
        // setMaxLength(5) cuts the typed "meeting one" to "meeti", and that is the only name that
        // reaches a listener.
        var dialog = EditCenterDialog.Builder().setTitle("Name").setMaxLength(5).setContent("old").build().open()
        dialog.onConfirm = { _, text -> names += text }
        val edit = dialog.view(R.id.et_content) as EditText
        assertEquals("old", edit.text.toString())
        edit.setText("meeting one")
        dialog.view(R.id.tv_confirm).performClick()
        // the clear button empties the text, and empty text reaches no listener
        dialog = EditCenterDialog.Builder().setContent("x").build().open()
        dialog.listener = { _, text -> names += text }
        dialog.view(R.id.iv_clear).performClick()
        dialog.view(R.id.tv_confirm).performClick()
        idle()
        assertEquals(listOf("meeti"), names)
        // After confirm on empty text the fragment's dialog is null, so the dialog was dismissed
        // even though no listener ran.
        assertNull(dialog.dialog)
    }

    @Test
    fun musicNameDialogHandsTrimmedNameToListenerAndStaysOpenOnBlank() {
        val names = mutableListOf<String?>()
        val dialog = MusicEditDialog(activity, null)
        dialog.textConfirmListener = object : MusicEditDialog.OnTextConfirmListener {
            override fun onConfirm(s: String?) { names += s }
        }
        dialog.show()
        val edit = dialog.findViewById<EditText>(R.id.name_edt)!!
        // Text of spaces only: save keeps the dialog open and calls nothing.
        edit.setText("   ")
        dialog.findViewById<View>(R.id.btn_save)!!.performClick()
        assertTrue(dialog.isShowing)
        // longer names are cut to 20 characters as they are typed; line breaks are dropped
        edit.setText(" Evening\nwalk playlist for the ring ")
        dialog.findViewById<View>(R.id.btn_save)!!.performClick()
        idle()
        // The 20-character cut counts the line break, which is removed afterwards. " Evening\nwalk
        // playli" therefore becomes "Eveningwalk playli" once trimmed.
        assertEquals(listOf<String?>("Eveningwalk playli"), names)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun multiLineEditDialogReportsEditedTextAndCancelReportsNothing() {
        val texts = mutableListOf<String>()
        // The first dialog is set up directly with name and onEdit, and the second through its
        // Builder with listener. Cancel on the second reports nothing, so only the appended text
        // is recorded.
        var dialog = EditCenterMultiDialog().apply { name = "line one"; onEdit { _, text -> texts += text } }.open()
        (dialog.view(R.id.et_content) as EditText).append("\nline two")
        dialog.view(R.id.tv_confirm).performClick()
        dialog = EditCenterMultiDialog.Builder().setDefaultContent("keep").build().open()
        dialog.listener = { _, text -> texts += text }
        dialog.view(R.id.tv_cancel).performClick()
        idle()
        assertEquals(listOf("line one\nline two"), texts)
        assertNull(dialog.dialog)
    }

    @Test
    fun deleteDialogRunsActionOnlyOnConfirm() {
        var deletes = 0
        // Cancel on the first dialog calls nothing. Only the second dialog's confirm counts, so
        // deletes ends at 1.
        var dialog = DeleteOrNotDialog.Builder().setContent("Delete?").setConfirmText("Delete").setCancelText("Cancel").build().open()
        dialog.listener = { deletes++ }
        dialog.view(R.id.tv_cancel).performClick()
        dialog = DeleteOrNotDialog.Builder().setContent("Delete?").build().open()
        dialog.listener = { deletes++ }
        assertEquals("Delete?", (dialog.view(R.id.tv_content) as android.widget.TextView).text.toString())
        dialog.view(R.id.tv_confirm).performClick()
        idle()
        assertEquals(1, deletes)
    }

    /**
     * Lays the list out up to 1600 px high so every row exists as a child, and getChildAt(i) is
     * then row i.
     */
    private fun CommonSelectDialog.rows(): RecyclerView {
        val list = view(R.id.recycler_view) as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 400, list.measuredHeight)
        return list
    }

    @Test
    fun selectDialogReportsTappedRowAtOnceOrAfterConfirm() {
        // The listener receives a row index and its model. The tests record the model's valueF.
        val speeds = listOf(CommonSelectModel("2x", valueF = 2f), CommonSelectModel("1x", valueF = 1f), CommonSelectModel("0.5x", valueF = 0.5f))
        val chosen = mutableListOf<Pair<Int, Float>>()
        // single select: the tap is the choice
        var dialog = CommonSelectDialog.Builder().setData(speeds).setSelectedIndex(1).build().open()
        dialog.selectedItemClick = { i, m -> chosen += i to m.valueF }
        // Row 2 is "0.5x", reported at once with index 2.
        dialog.rows().getChildAt(2).performClick()
        assertEquals(listOf(2 to 0.5f), chosen)
        // with confirm: the tap only moves the check mark
        dialog = CommonSelectDialog.Builder().setData(speeds).setSelectedIndex(1).setSingleSelect(false).build().open()
        dialog.selectedItemClick = { i, m -> chosen += i to m.valueF }
        // In confirm mode the tap on row 0 reports nothing and only moves the check from row 1 to
        // row 0. Confirm then reports 0 with 2f and dismisses.
        dialog.rows().getChildAt(0).performClick()
        assertEquals(1, chosen.size)
        assertTrue(dialog.adapter.data[0].checked)
        assertFalse(dialog.adapter.data[1].checked)
        dialog.view(R.id.tv_confirm).performClick()
        idle()
        assertEquals(listOf(2 to 0.5f, 0 to 2f), chosen)
        assertNull(dialog.dialog)
    }

    @Test
    fun prayerDeleteConfirmClearsRingAndLocalRecordsAndCancelOnlyCloses() {
        // Resets StandInRing and connects to its address, so commands sent by the dialog's
        // listener are recorded in StandInRing's received list.
        StandInRing.reset()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        UserConfig.getInstance().muslimNotification = "05:10,12:30"
        // The same photo-layout BottomDialog is used twice, with the cancel view given a
        // DialogButtonClickListener. With 3 it only closes. With 4 it also empties
        // muslimNotification and sends the command checked below.
        fun open() = BottomDialog.Builder(activity).setContentLayout(R.layout.layout_dialog_photo).build()
        var dialog = open()
        dialog.contentView.findViewById<TextView>(R.id.tv_cancel)!!.apply { setOnClickListener(DialogButtonClickListener(dialog, 3)) }.performClick()
        assertFalse(dialog.dialog.isShowing)
        assertEquals("05:10,12:30", UserConfig.getInstance().muslimNotification)
        dialog = open()
        dialog.contentView.findViewById<TextView>(R.id.tv_cancel)!!.apply { setOnClickListener(DialogButtonClickListener(dialog, 4)) }.performClick()
        idle()
        assertFalse(dialog.dialog.isShowing)
        assertEquals("", UserConfig.getInstance().muslimNotification)
        // the ring was told to clear its prayer records (key 0x7A, a write)
        assertTrue(StandInRing.getInstance().received.any { it[0] == 0x7A.toByte() })
    }

    class HourEvents {
        var count = 0
        @Subscribe
        fun on(event: HourFormatChangedEvent) { count++ }
    }

    @Test
    fun hourFormatSheetSavesTheTappedFormatOnlyOnConfirm() {
        // Starting from the 12-hour setting, the 12-hour option is the selected one when the sheet
        // opens.
        UserConfig.getInstance().use24HourFormat = false
        val events = HourEvents().also { EventBus.getDefault().register(it) }
        fun open() = HourFormatDialog().also {
            it.show(activity.supportFragmentManager, "hour")
            activity.supportFragmentManager.executePendingTransactions()
        }
        var sheet = open()
        assertTrue(sheet.binding.tv12Hour.isSelected)
        sheet.binding.tv24Hour.performClick()
        assertTrue(sheet.binding.tv24Hour.isSelected)
        assertFalse(sheet.binding.tv12Hour.isSelected)
        // Closing after tapping 24-hour saves nothing and posts no event.
        sheet.binding.ivClose.performClick()
        idle()
        assertFalse(UserConfig.getInstance().use24HourFormat)
        sheet = open()
        sheet.binding.tv24Hour.performClick()
        sheet.binding.ivConfirm.performClick()
        idle()
        // Unregistered before the asserts, so a failing assert cannot leave the subscriber on the
        // default bus.
        EventBus.getDefault().unregister(events)
        assertTrue(UserConfig.getInstance().use24HourFormat)
        assertEquals(1, events.count)
        assertNull(activity.supportFragmentManager.findFragmentByTag("hour"))
    }

    @Test
    fun timeSheetReportsMinutesOfTheDayWithThePeriodScrolledTo() {
        UserConfig.getInstance().use24HourFormat = false
        // BottomTimeDialog is not a DialogFragment. The Dialog it creates is taken as the latest
        // one Robolectric recorded, right after build.
        val sheet = BottomTimeDialog.Builder(activity).inflateLayout(R.layout.layout_dialog_time_selector).build()
        val shown = ShadowDialog.getLatestDialog()
        var chosen = -1
        sheet.listener = object : BottomTimeDialog.TimeListener {
            override fun onTimeSelected(minute: Int) { chosen = minute }
        }
        sheet.setup(activity)
        // On the 12-hour sheet, 8:30 moved from AM to PM is reported as minutes of the day: 20 *
        // 60 + 30 = 1230.
        sheet.setCurrentTime(8, 30)
        // AM to PM on the 12-hour sheet: 08:30 becomes 20:30
        drag(shown.findViewById(R.id.wheel_view_period)!!, 1)
        shown.findViewById<View>(R.id.tv_dialog_confirm)!!.performClick()
        assertEquals(20 * 60 + 30, chosen)
        assertFalse(shown.isShowing)
    }

    @Test
    fun dateSheetFitsTheMonthsDaysAndReportsTheDayScrolledTo() {
        val sheet = BottomYMDDialog.Builder(activity).build()
        sheet.init(activity)
        val dates = mutableListOf<Triple<Int, Int, Int>>()
        sheet.saveListener = BottomYMDDialog.DialogSaveClickListener { y, m, d -> dates += Triple(y, m, d) }
        // February 2024 has 29 days, so the day list has 29 entries. Dragging three rows from 10
        // ends on 13.
        sheet.setDate(2024, 2, 10)
        assertEquals(29, sheet.days.size)
        drag(sheet.dayWheel, 3)
        sheet.confirmView.performClick()
        assertEquals(listOf(Triple(2024, 2, 13)), dates)
        assertFalse(sheet.dialog.isShowing)
    }

    @Test
    fun dateSheetMovesFebruary29ToThe28thWhenTheYearScrolledToIsNoLeapYear() {
        val sheet = BottomYMDDialog.Builder(activity).build()
        sheet.init(activity)
        val dates = mutableListOf<Triple<Int, Int, Int>>()
        sheet.saveListener = BottomYMDDialog.DialogSaveClickListener { y, m, d -> dates += Triple(y, m, d) }
        sheet.setDate(2024, 2, 29)
        // A negative row count drags the year wheel down to 2023. It has no 29 February, so the
        // reported day becomes 28.
        drag(sheet.yearWheel, -1)
        sheet.confirmView.performClick()
        assertEquals(listOf(Triple(2023, 2, 28)), dates)
    }

    @Test
    fun agreeDialogConfirmAndCancelReachTheirActionsAndCloseReachesNone() {
        val actions = mutableListOf<String>()
        // A fresh dialog for each control. All three close it, but iv_close runs neither action,
        // so only "confirm" and "cancel" are recorded.
        for (id in listOf(R.id.tv_confirm, R.id.tv_cancel, R.id.iv_close)) {
            val dialog = CommonAgreeDialog().apply { onConfirm = { actions += "confirm" }; onCancel = { actions += "cancel" } }.open()
            dialog.view(id).performClick()
            idle()
            assertNull(dialog.dialog)
        }
        assertEquals(listOf("confirm", "cancel"), actions)
    }

    @Test
    fun noticeDialogRunsItsActionOnlyOnConfirm() {
        var confirmed = 0
        // Closing the first notice with iv_close runs nothing. Only the confirm on the second one
        // counts.
        var dialog = MuslimNotificationDialog.Builder().setTitle("Fajr").setConfirmMsg("OK").build().apply { confirmAction = { confirmed++ } }.open()
        dialog.view(R.id.iv_close).performClick()
        dialog = MuslimNotificationDialog.Builder().setTitle("Fajr").setConfirmMsg("OK").build().apply { confirmAction = { confirmed++ } }.open()
        assertEquals("OK", (dialog.view(R.id.tv_confirm) as TextView).text.toString())
        dialog.view(R.id.tv_confirm).performClick()
        idle()
        assertEquals(1, confirmed)
    }

    @Test
    fun wearingDialogReportsConfirmAsTrueCancelAsFalseAndCloseAsNothing() {
        val results = mutableListOf<Boolean>()
        for (id in listOf(R.id.tv_confirm, R.id.tv_cancel, R.id.iv_close)) {
            // onResultListener receives true on confirm and false on cancel. Close dismisses
            // without a result.
            val dialog = WearingDetectionDialog.Builder().content("Wear the ring").build().apply { onResultListener { results += it } }.open()
            dialog.view(id).performClick()
            idle()
        }
        assertEquals(listOf(true, false), results)
    }

    @Test
    fun prayerNameDialogHandsTheTrimmedNameToItsListener() {
        val names = mutableListOf<String>()
        // The name passed to the constructor fills the edit text. Save trims the text and drops
        // line breaks, so "  Morning\nprayer " arrives as "Morningprayer".
        val dialog = MuslinEditDialog(activity, "Fajr")
        dialog.listener = MuslinEditDialog.OnTextConfirmListener { names += it }
        dialog.show()
        assertEquals("Fajr", dialog.editText.text.toString())
        dialog.editText.setText("  Morning\nprayer ")
        dialog.saveButton.performClick()
        assertEquals(listOf("Morningprayer"), names)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun meetingLanguageSheetKeepsThePickedSourceAndClosedTranslationAndStartsTheMeeting() {
        // Starts with translation not closed, so the close-translation tap below has a change to
        // make.
        UserConfig.getInstance().meetingIsCloseTranslate = false
        val sheet = MeetingHomeLanguageDialog().open()
        val fm = activity.supportFragmentManager
        // The pickers are added by a click, so pending transactions run before the lookup by tag
        // finds them.
        fun picker(tag: String): DialogFragment {
            fm.executePendingTransactions()
            return fm.findFragmentByTag(tag) as DialogFragment
        }
        sheet.view(R.id.cls_src).performClick()
        val rows = picker("showSelectLanguageDialog").view(R.id.rcy_language) as RecyclerView
        rows.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 400, rows.measuredHeight)
        // Row 1 of the source picker stores QLanguageType.entries[1].code as translateFrom and
        // shows its displayName on the sheet.
        rows.getChildAt(1).performClick()
        val picked = QLanguageType.entries[1]
        assertEquals(picked.code, UserConfig.getInstance().translateFrom)
        assertEquals(picked.displayName, (sheet.view(R.id.tv_src) as TextView).text.toString())
        sheet.view(R.id.cls_dst).performClick()
        // The destination picker's close-translation option sets meetingIsCloseTranslate, shows
        // the meeting_17 string and dismisses that picker.
        picker("showSelectLanguageDstDialog").view(R.id.cls_close_translate).performClick()
        idle()
        assertTrue(UserConfig.getInstance().meetingIsCloseTranslate)
        assertEquals(activity.getString(R.string.meeting_17), (sheet.view(R.id.tv_dst) as TextView).text.toString())
        assertNull(fm.findFragmentByTag("showSelectLanguageDstDialog"))
        sheet.view(R.id.tv_confirm).performClick()
        idle()
        // Drains every recorded start, because other activities may have been started before.
        // nextStartedActivity returns null when none is left, which ends the sequence.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(MeetingRecordingActivity::class.java.name in started)
    }

    /**
     * The same manual layout as the CommonSelectDialog helper, for any DialogFragment and list id.
     */
    private fun DialogFragment.rows(id: Int): RecyclerView {
        val list = view(id) as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 400, list.measuredHeight)
        return list
    }

    @Test
    fun fileLanguageSheetKeepsThePickedSourceAndHandsTheTitleToTheTranscription() {
        // The typed title reaches FileTranscriptionActivity as the "pcm_name" extra, and the
        // source choice is stored as translateFromFastFile.
        val sheet = FileHomeLanguageDialog().open()
        (sheet.view(R.id.et_title) as EditText).setText("Interview")
        sheet.view(R.id.cls_src).performClick()
        val fm = activity.supportFragmentManager
        fm.executePendingTransactions()
        (fm.findFragmentByTag("showSelectLanguageDialog") as DialogFragment).rows(R.id.rcy_language).getChildAt(1).performClick()
        val picked = FastLanguageType.entries[1]
        assertEquals(picked.code, UserConfig.getInstance().translateFromFastFile)
        assertEquals(picked.displayName, (sheet.view(R.id.tv_src) as TextView).text.toString())
        sheet.view(R.id.tv_confirm).performClick()
        idle()
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        // single fails unless exactly one recorded start targets FileTranscriptionActivity.
        assertEquals("Interview", started.single { it.component?.className == FileTranscriptionActivity::class.java.name }.getStringExtra("pcm_name"))
    }

    @Test
    fun alarmSheetFromTheRemindersPageSendsTheNewAlarmToTheRing() {
        // Binds the ring and turns on alarm support before MainActivity is built, so the device
        // tab offers the reminder item.
        bindStandInRing()
        UserConfig.getInstance().supportAlarm = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_device
        idle()
        (main.supportFragmentManager.findFragmentByTag("tab1") as DeviceFragment).binding.remindItem.performClick()
        // Robolectric only records the start, so the recorded intent is used to build
        // AiReminderActivity.
        val reminders = Robolectric.buildActivity(AiReminderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // the stored setting and the ring's alarms are read off the main thread; the sheet edits them
        awaitUntil { reminders.viewModel.getAlarmDeviceStatus().value != null }
        reminders.binding.addAlarm.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.tv_dialog_title)!!.setText("Wake")
        val days = sheet.findViewById<RecyclerView>(R.id.week_day_recycler)!!
        days.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        days.layout(0, 0, 400, days.measuredHeight)
        // the first row is bit 0 of the repeat days
        days.getChildAt(0).performClick()
        sheet.findViewById<View>(R.id.tv_dialog_confirm)!!.performClick()
        idle()
        assertFalse(sheet.isShowing)
        val sent = LargeDataHandler.getInstance().alarms.data.single { it.content == "Wake" }
        // The expected 0x81 combines bit 0 from the first weekday row with bit 7 in the same byte.
        // The list entry shows the same choice as week 1.
        assertEquals(0x81, sent.repeatAndEnable)
        assertTrue(reminders.viewModel.alarmList.any { it.title == "Wake" && it.week == 1 })
    }

    /** Idles the main looper until [done], letting database work off the main thread finish. */
    private fun awaitUntil(done: () -> Boolean) {
        // Up to 200 rounds, each giving 50 ms of looper time and 10 ms of real time, so threads
        // other than main can finish. If the condition never holds, the final assert fails.
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun prayerOffsetPickedOnItsScreenIsStoredShownAndSentToTheRing() {
        bindStandInRing()
        // Six times for today in minutes of the day, named pray0 to pray5, each with an "HH:mm"
        // text. For example, 735 is index 2 and "12:15".
        val dao = MuslimV2Repository.getInstance().worshipTimeDao
        val today = DateUtil().y_M_D
        runBlocking {
            dao.deleteAll()
            dao.insertAll(listOf(310, 370, 735, 920, 1110, 1200).mapIndexed { i, m ->
                WorshipTimeEntity("pray$i", today, m, "%02d:%02d".format(m / 60, m % 60))
            })
        }
        // the ring holds Dhuhr (slot 2) at 12:15, reminder off, offset +10 (110), advance 0 (100)
        CommandHandle.getInstance().executeReqCmd(MuslimRemindReq(2, 0, 12, 15, 110, 100), null)
        // as the prayer detail list opens it for its third row (Dhuhr)
        val intent = Intent(RuntimeEnvironment.getApplication(), MuslimTimerSettingActivity::class.java).putExtra("index_timer", 2)
        // The screen loads the entity for index 2 off the main thread, so the test waits until it
        // is set.
        val screen = Robolectric.buildActivity(MuslimTimerSettingActivity::class.java, intent).setup().get()
        awaitUntil { screen.worshipTimeEntity != null }
        assertEquals(735, screen.worshipTimeEntity!!.worshipTime)
        idle()
        // The ring's offset 110 is shown as 110 - 100 = 10, followed by the unit string.
        assertEquals("10" + screen.getString(R.string.qc_text_8029), screen.binding.tvOffsetTime.text.toString())

        screen.binding.clsOffset.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val wheel = sheet.findViewById<WheelView>(R.id.wheel_view_time)!!
        // the wheel opens on the ring's offset
        assertEquals("10", wheel.adapter.getItem(wheel.currentItem).toString())
        // Three rows up from "10" reaches "13".
        drag(wheel, 3)
        assertEquals("13", wheel.adapter.getItem(wheel.currentItem).toString())
        sheet.findViewById<View>(R.id.tv_dialog_confirm)!!.performClick()
        idle()
        assertFalse(sheet.isShowing)

        assertEquals(13, screen.offsetMinutes)
        assertEquals("13" + screen.getString(R.string.qc_text_8029), screen.binding.tvOffsetTime.text.toString())
        // Picking 13 stores 100 + 13 = 113 in today's row 2, written off the main thread.
        awaitUntil { runBlocking { dao.queryByDay(today) }[2].offsetTime == 113 }
        // slot 2, reminder off, 12:15, offset 100 + 13, advance unchanged
        val sent = StandInRing.getInstance().received.last { it[0] == MuslimRemindReq.KEY }
        assertEquals(listOf(2, 0, 12, 15, 113, 100), sent.drop(1).map { it.toInt() and 0xFF })
    }
}
