/*
 * Builds a two-song playlist for one ring in MusicRepository, menu 7 named Gym, and opens
 * MyMenuMusicActivity on it through its "menuId" and "menuName" extras. It checks the title bar,
 * the view model's song list, the adapter count and the hidden empty view. Item 1 of the page's
 * popup listener then finishes the page and sets both songs' menu id back to 0.
 */
package com.branorel.smart.ui.device.music

import android.content.Intent
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.device.MusicRepository
import com.branorel.smart.ui.device.music.bean.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A playlist's page (held out with the dispatcher group until it lands): it shows the playlist's
 * name and its songs; deleting the playlist (its menu's second item) takes the songs out of it and
 * closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceMusicScreenJobsTest {

    @Test
    fun playlistPageShowsItsSongsAndDeletingItEmptiesIt() {
        // The bound address has to be set before the songs are saved, because the repository's
        // playlist queries are scoped to the current ring.
        UserConfig.getInstance().apply { deviceAddressNoClear = "C0:FF:EE:00:4D:11"; save() }
        val repository = MusicRepository.instance
        repository.saveSongs(listOf(Song().apply { title = "x.mp3"; album = "/m/x.mp3" }, Song().apply { title = "y.mp3"; album = "/m/y.mp3" }))
        // A song joins the playlist when its stored entity gets the menu id and name and is
        // inserted again through the DAO.
        listOf("x.mp3", "y.mp3").forEach { t ->
            repository.findEntity(t)!!.also { it.songMenuId = 7; it.songMenuName = "Gym"; repository.musicDao.insert(it) }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), MyMenuMusicActivity::class.java)
            .putExtra("menuId", 7).putExtra("menuName", "Gym")
        val page = Robolectric.buildActivity(MyMenuMusicActivity::class.java, intent).setup().get()
        // Idle so that the query for menu 7 has filled the view model and the adapter before the
        // checks run.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Gym", page.binding.titleBar.tvTitle.text.toString())
        assertEquals(listOf("x.mp3", "y.mp3"), page.viewModel.songList.map { it.title })
        assertEquals(2, page.binding.rcvMusic.adapter!!.itemCount)
        assertEquals(View.GONE, page.binding.tvEmpty.visibility)

        // Position 1 is the menu's second item, delete; the title bar's more button is passed as
        // the clicked view.
        MyMenuMusicPopListener(page).onItemClick(page.binding.titleBar.moreButton, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
        // A menu id of 0 means the song has left the playlist, while it stays in the repository,
        // where findEntity still finds it.
        assertEquals(0L, repository.findEntity("x.mp3")!!.songMenuId)
        assertEquals(0L, repository.findEntity("y.mp3")!!.songMenuId)
    }
}
