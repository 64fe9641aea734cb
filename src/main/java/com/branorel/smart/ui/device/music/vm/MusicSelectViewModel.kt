/*
 * View model for picking local songs. selectMusic runs SelectMusicAction, which refills the
 * repository's song cache and then posts to musicUiLiveData. addMusics runs AddMusicsAction, which
 * saves a chosen list.
 */
package com.branorel.smart.ui.device.music.vm

import androidx.lifecycle.MutableLiveData
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.device.MusicRepository
import com.branorel.smart.ui.device.music.bean.Song

class MusicSelectViewModel(val musicRepository: MusicRepository) : BaseViewModel() {
    class MusicUi(
    )

    /**
     * Starts at 0. SelectMusicAction later posts an empty MusicUi here, which only marks the end
     * of a scan.
     */
    val musicUiLiveData = MutableLiveData<Any>(0)

    private var mLettersNumber: ArrayList<Int>? = ArrayList()
    private var mLetters: ArrayList<String>? = ArrayList()
    private var mCities: ArrayList<CharSequence> = ArrayList()


    fun selectMusic() {
        ktxRunOnBgSingle(SelectMusicAction)
    }

    fun addMusics(list: List<Song>) {
        ktxRunOnBgSingle(AddMusicsAction(list))
    }
}
