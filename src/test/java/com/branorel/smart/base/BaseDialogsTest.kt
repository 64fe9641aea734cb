package com.branorel.smart.base

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BlockId
import com.branorel.smart.base.dialog.BottomHeightWeightDialog
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.base.dialog.CommonDialog
import com.branorel.smart.base.dialog.bean.ListDataBean
import com.branorel.smart.ui.activity.MainActivity
import com.contrarywind.view.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The base dialogs: each opens, its controls work, and the choice reaches the listener handed to it. */
@RunWith(RobolectricTestRunner::class)
class BaseDialogsTest {

    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Drags the wheel up by [rows] rows, slowly (no fling), and lets it settle. */
    private fun drag(wheel: WheelView, rows: Int) {
        if (wheel.height == 0) {
            wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            wheel.layout(0, 0, 400, wheel.measuredHeight)
        }
        val row = wheel.itemHeight
        val x = 100f
        var y = row * 3
        var t = SystemClock.uptimeMillis()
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
        val cm = ArrayList((100..220).map { it.toString() })
        val feet = ArrayList((39..87).map { "${it / 12}'${it % 12}\"" })
        dialog.init(activity, cm, feet, true, true)
        val saves = mutableListOf<Triple<Int, Boolean, Boolean>>()
        dialog.saveListener = BottomHeightWeightDialog.DialogSaveClickListener { v, metric, done -> saves += Triple(v, metric, done) }
        dialog.setSelectedValue(170, true)
        drag(dialog.unitWheel, 1)
        assertEquals(Triple(170, false, false), saves.last())
        dialog.confirmView.performClick()
        assertEquals(Triple(170, false, true), saves.last())
    }
}
