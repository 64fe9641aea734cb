package com.branorel.smart.ui.device.music

import android.os.Looper
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.device.MusicRepository
import com.branorel.smart.ui.device.music.bean.Song
import com.branorel.smart.ui.device.music.vm.MyMusicListViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A playlist of the ring's music: it lists the songs stored in it for the bound ring (as the
 * phone's scan read them), loses a song taken out of it, and a new name reaches its songs.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceMusicJobsTest {

    @Before
    fun boundRing() {
        UserConfig.getInstance().apply {
            deviceAddressNoClear = RING
            save()
        }
    }

    private fun scanned(title: String, path: String) = Song().apply {
        this.title = title
        album = path
        trackNumber = 180_000
        duration = 4_096L
    }

    private fun playlist(vm: MyMusicListViewModel, menuId: Long): List<Song> {
        vm.queryMusicsByMenuId(menuId)
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        return vm.menuMusicsLiveData.value as List<Song>
    }

    @Test
    fun playlistListsItsSongsAndLosesTheOneTakenOut() {
        val repository = MusicRepository.instance
        repository.saveSongs(listOf(scanned("a.mp3", "/music/a.mp3"), scanned("b.mp3", "/music/b.mp3"), scanned("c.mp3", "/music/c.mp3")))
        listOf("a.mp3", "b.mp3").forEach { title ->
            val entity = repository.findEntity(title)!!
            entity.songMenuId = 3
            entity.songMenuName = "Run"
            repository.musicDao.insert(entity)
        }
        // Another ring's song in a playlist of the same number is not this ring's.
        UserConfig.getInstance().deviceAddressNoClear = OTHER_RING
        repository.saveSongs(listOf(scanned("z.mp3", "/music/z.mp3")))
        repository.findEntity("z.mp3")!!.also { it.songMenuId = 3; repository.musicDao.insert(it) }
        UserConfig.getInstance().deviceAddressNoClear = RING

        val vm = MyMusicListViewModel(repository)
        val songs = playlist(vm, 3)
        assertEquals(listOf("a.mp3", "b.mp3"), songs.map { it.title })
        // Read back the way the scan stored it: the path in album, the length in trackNumber.
        assertEquals("/music/a.mp3", songs[0].album)
        assertEquals(180_000, songs[0].trackNumber)
        assertEquals(4_096L, songs[0].duration)

        vm.deleteFromMenu(Song().apply { title = "a.mp3" }, 3)
        assertEquals(listOf("b.mp3"), playlist(vm, 3).map { it.title })
        assertEquals(0L, repository.findEntity("a.mp3")!!.songMenuId)

        vm.updateMenuName(3, "Walk")
        assertEquals("Walk", repository.findEntity("b.mp3")!!.songMenuName)
        assertEquals("", repository.findEntity("c.mp3")!!.songMenuName)
    }

    private companion object {
        const val RING = "C0:FF:EE:00:4D:01"
        const val OTHER_RING = "C0:FF:EE:00:4D:02"
    }
}
