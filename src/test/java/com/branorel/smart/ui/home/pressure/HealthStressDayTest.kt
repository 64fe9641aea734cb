/*
 * Robolectric tests of the stress detail activity, which lists one day's readings from the ring or
 * taken by hand. The @Before connects StandInRing with both UserConfig addresses set to it. Each
 * test then stores readings through PressureRepository, either by syncPressure from the ring or by
 * saveManualPressure. It polls the repository with waitFor until the readings are stored. It then
 * opens RingPressureDetailActivity through shown(), which waits for either rows or the no-data
 * view and reads each row's value and band text.
 */
package com.branorel.smart.ui.home.pressure

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.home.pressure.adapter.AppManualPressureDetailAdapter
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.req.PressureReq
import com.lanriren.ble.base.communication.rsp.PressureRsp
import com.lanriren.qc_utils.date.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A day's stress on the detail screen: the ring's readings synced for today, and the readings
 * taken by hand, each listed newest first with its band; a day without readings shows "no data".
 */
@RunWith(RobolectricTestRunner::class)
class HealthStressDayTest {

    @Before
    fun ring() {
        StandInRing.reset()
        UserConfig.getInstance().apply {
            deviceAddress = StandInRing.ADDRESS
            deviceAddressNoClear = StandInRing.ADDRESS
        }
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
        // Idling the main looper runs whatever connectDirectly posted before a test starts to
        // sync.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun disconnect() {
        // Each test ends disconnected, so the next @Before connects again from scratch.
        BleOperateManager.getInstance().disconnect()
    }

    /**
     * Polls up to 500 times, 20 ms apart. Each try first idles the main looper so posted callbacks
     * run, then reads. It returns the first value that meets done, and otherwise throws with one
     * last read in the message.
     */
    private fun <T> waitFor(read: () -> T, done: (T) -> Boolean): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (done(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("never reached: " + read())
    }

    /**
     * Low byte first, keeping only the lower 32 bits: 0x01020304 becomes 04 03 02 01.
     */
    private fun u32(v: Long) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())

    /** The rows the screen lists for [day] and [type] (1 ring, 2 by hand), as (value, band). */
    private fun shown(day: DateUtil, type: Int): Pair<List<Pair<Int, String>>, Boolean> {
        // The day goes in as an Int Unix timestamp under "timestamp", and the list kind under
        // "type".
        val intent = Intent(QCApplication.getContext(), RingPressureDetailActivity::class.java)
            .putExtra("timestamp", day.unixTimestamp.toInt())
            .putExtra("type", type)
        val activity = Robolectric.buildActivity(RingPressureDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_heart_rate_detail)!!
        val adapter = list.adapter as AppManualPressureDetailAdapter
        val noData = activity.findViewById<View>(R.id.no_data_view)!!
        // the rows are filled off the main thread
        waitFor({ adapter.data.size to noData.visibility }) { it.first > 0 || it.second == View.VISIBLE }
        // Without a measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Rows are read in adapter order, and each value text is parsed as an Int.
        val rows = (0 until adapter.data.size).map { i ->
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            row.findViewById<TextView>(R.id.pressure_value)!!.text.toString().toInt() to
                row.findViewById<TextView>(R.id.pressure_value_status)!!.text.toString()
        }
        // Returns the rows together with whether the no-data view is visible.
        return rows to (noData.visibility == View.VISIBLE)
    }

    @Test
    fun ringReadingsOfTodayAreListedNewestFirstWithTheirBand() {
        val today = DateUtil()
        val midnight = DateUtil(today.year, today.month, today.day)
        // 30-minute slots: 20 at 00:00, none at 00:30, 75 at 01:00
        StandInRing.getInstance().addRecord(PressureReq.KEY, byteArrayOf(1) + u32(midnight.zeroTime) + byteArrayOf(30, 20, 0, 75))
        val replies = ArrayList<Int>()
        PressureRepository.getInstance().syncPressure(object : BaseDeviceResult<PressureRsp> {
            override fun onResult(code: Int, value: PressureRsp) { replies.add(code) }
        })
        // Two stored readings are expected from three slots: the slot holding 0 is not counted.
        waitFor({ PressureRepository.getInstance().queryPressureDetail(today) }) { it.size == 2 }

        val (rows, empty) = shown(today, 1)
        // Newest first: 75 at 01:00 comes before 20 at 00:00, each with the band text its row
        // shows.
        assertEquals(listOf(75 to "qc_text_6666564", 20 to "qc_text_6666563"), rows)
        assertEquals(false, empty)
    }

    @Test
    fun readingsByHandAreListedAndAnEmptyDayShowsNoData() {
        // a ring of its own: the database outlives a test, and other tests take readings by hand today
        val ring = "AA:BB:CC:DD:EE:56"
        UserConfig.getInstance().deviceAddressNoClear = ring
        val now = DateUtil()
        // a minute and two after midnight: both today, whatever the time the test runs at
        val midnight = DateUtil(now.year, now.month, now.day).unixTimestamp
        // Seconds after midnight: 60 is 00:01 and 120 is 00:02.
        PressureRepository.getInstance().saveManualPressure(45, midnight + 60)
        PressureRepository.getInstance().saveManualPressure(85, midnight + 120)
        // Readings by hand are looked up under the address in deviceAddressNoClear and the day's
        // getY_M_D string.
        waitFor({ PressureRepository.getInstance().queryByDate(ring, now.getY_M_D()) }) { it.size == 2 }

        val (rows, empty) = shown(now, 2)
        // 85, saved at 00:02, is listed before 45, saved at 00:01.
        assertEquals(listOf(85 to "qc_text_6666565", 45 to "qc_text_6666562"), rows)
        assertEquals(false, empty)

        val yesterday = DateUtil().apply { addDay(-1) }
        // Nothing is stored yesterday for this address, so shown() ends its wait on the visible
        // no-data view with no rows.
        val (none, emptyDay) = shown(yesterday, 2)
        assertEquals(emptyList<Pair<Int, String>>(), none)
        assertEquals(true, emptyDay)
    }
}
