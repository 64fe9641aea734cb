package com.branorel.smart.ui.plate.diy

import com.branorel.smart.addSystemScreen
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.watchface.DiyWatchFaceRepository
import com.branorel.smart.ui.plate.PlateFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.communication.LargeDataHandler
import android.graphics.Color
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

/**
 * The DIY tab of the watch face screen: a picture picked from the album, with the chosen
 * brightness and cut to the ring's screen (two bytes a pixel), is sent to the ring as its custom face;
 * the layout, the text colour and the dragged time image are kept with it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WatchFaceDiyJobsTest {

    @Before
    fun setUp() {
        StandInRing.reset()
        // a ring without prayer times (function byte 6, bit 0x10): the watch faces keep their tab
        StandInRing.getInstance().functions[6] = (StandInRing.getInstance().functions[6].toInt() and 0x10.inv()).toByte()
        BleOperateManager.getInstance().connectDirectly(StandInRing.ADDRESS)
    }

    @After
    fun tearDown() {
        BleOperateManager.getInstance().disconnect()
        LargeDataHandler.getInstance().holdLarge(LargeDataHandler.CMD_CUSTOM_WATCH, ByteArray(0))
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun openDiyTab(): Pair<MainActivity, WatchFaceDiyFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_nav)!!.selectedItemId = R.id.tab_plate
        ShadowLooper.idleMainLooper()
        val plate = main.supportFragmentManager.fragments.filterIsInstance<PlateFragment>().single()
        plate.view!!.findViewById<View>(R.id.tv_tab2_title)!!.performClick()
        ShadowLooper.idleMainLooper()
        val diy = (plate.childFragmentManager.fragments + main.supportFragmentManager.fragments)
            .filterIsInstance<WatchFaceDiyFragment>().single()
        return main to diy
    }

    @Test
    fun pictureFromTheAlbumIsBuiltIntoAFaceAndSentToTheRing() {
        val (main, diy) = openDiyTab()
        // The ring's screen (240 x 240) sizes the face, at two preview pixels a ring pixel.
        waitFor("the ring's screen size") { diy.diySettingBean.watchWidth > 0 }
        assertEquals(480, diy.diySettingBean.watchWidth)

        // A tap on the face offers camera or album; the album answers with a picture.
        addSystemScreen(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE))
        diy.binding.ivWatchFaceBg.performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.tv_take_picture)!!.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val picture = File(main.cacheDir, "album.png")
        ImageIO.write(BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB), "png", picture)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertTrue(File(diy.diySettingBean.localImageUrl).length() > 0)

        // the hands layout, a text colour, and the time image dragged 40 right and 30 down
        diy.binding.root.findViewById<View>(R.id.rb_needle)!!.performClick()
        diy.binding.root.findViewById<View>(R.id.rb_text4)!!.performClick()
        assertEquals(View.VISIBLE, diy.binding.layoutNeedle.visibility)
        assertEquals(View.INVISIBLE, diy.binding.layoutNumber.visibility)
        val time = diy.imageTime
        time.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        time.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50f, 40f, 0))
        assertEquals(40 to 30, diy.diySettingBean.hourLeft to diy.diySettingBean.hourTop)

        diy.binding.alphaSeekBar.progress = 50
        diy.binding.btnSend.performClick()
        waitFor("the face on the ring") { StandInRing.getInstance().files.isNotEmpty() }

        val face = StandInRing.getInstance().files.single()
        assertEquals(2, face.type)
        assertEquals(240 * 240 * 2, face.data.size)
        waitFor("the sent state") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.qc_text_332) }
        assertEquals(main.getString(R.string.qc_text_79), diy.binding.btnSend.text.toString())
        // The setting is kept with its brightness and picture.
        val stored = DiyWatchFaceRepository().query(
            com.branorel.smart.base.pref.UserConfig.getInstance()!!.deviceAddressNoClear, diy.watchFaceId
        )
        assertEquals(50, stored.picLight)
        assertEquals(1, stored.currNeed)
        assertEquals(main.getColor(R.color.watch_face_diy_1), stored.textColor)
        assertEquals(40, stored.hourLeft)
        assertEquals(diy.diySettingBean.localImageUrl, stored.localImageUrl)
    }

    @Test
    fun theRingsCustomFaceLayoutPlacesTheImages() {
        // The ring's custom face: time at (20, 30), white text, battery at (100, 40), data at
        // (10, 150), in ring pixels (two bytes each, low first).
        val layout = ByteArray(22)
        fun put(at: Int, value: Int) { layout[at] = value.toByte(); layout[at + 1] = (value shr 8).toByte() }
        put(2, 20); put(4, 30); put(10, 100); put(12, 40); put(18, 10); put(20, 150)
        layout[6] = -1; layout[7] = -1; layout[8] = -1
        LargeDataHandler.getInstance().holdLarge(LargeDataHandler.CMD_CUSTOM_WATCH, layout)
        val (_, diy) = openDiyTab()
        // the ring's screen settings answer last: the brightness bar shows full without a picture
        waitFor("the ring's display settings") { diy.binding.alphaSeekBar.progress == 100 }

        fun margins(view: View) = (view.layoutParams as ViewGroup.MarginLayoutParams).let { it.leftMargin to it.topMargin }
        assertEquals(40 to 60, margins(diy.imageTime))
        assertEquals(200 to 80, margins(diy.imageBattery))
        assertEquals(20 to 300, margins(diy.imageData))
        assertEquals(Color.WHITE, diy.diySettingBean.textColor)
        assertTrue(diy.binding.whiteCheckBox.isChecked)
        // the face inside the ring's border (16 preview pixels on a 480 wide screen)
        assertEquals(464, diy.binding.circleFrame.layoutParams.width)
    }

    @Test
    fun withoutTheRingNothingIsPickedOrSent() {
        val (main, diy) = openDiyTab()
        BleOperateManager.getInstance().disconnect()
        diy.binding.ivWatchFaceBg.performClick()
        assertEquals(null, shadowOf(main).nextStartedActivityForResult)
        diy.diySettingBean.localImageUrl = File(main.cacheDir, "any.png").absolutePath
        diy.binding.btnSend.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(main.getString(R.string.qc_text_75), ShadowToast.getTextOfLatestToast())
        assertTrue(StandInRing.getInstance().files.isEmpty())
    }
}
