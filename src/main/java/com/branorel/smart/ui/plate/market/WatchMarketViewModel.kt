/*
 * Loads the market faces for the ring's hardware version off the main thread and publishes them
 * two ways. They go into the watchFaces and selected lists, which the fragment reads directly, and
 * through marketLiveData, which feeds the grid.
 */
package com.branorel.smart.ui.plate.market

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.watchface.WatchFaceRepository
import com.branorel.smart.ui.plate.bean.MarketWatchFaceBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The market tab's data: the faces the server offers for the ring's hardware version
 * (watchFaces) and the faces already chosen for the ring (selected).
 */
class WatchMarketViewModel(val repository: WatchFaceRepository) : BaseViewModel() {

    val watchFaces = ArrayList<MarketWatchFaceBean>()
    /**
     * Faces whose localBinUrl is non-empty, rebuilt together with watchFaces on each load.
     */
    val selected = ArrayList<MarketWatchFaceBean>()
    val marketLiveData = MutableLiveData<List<MarketWatchFaceBean>>()

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val hardwareVersion = UserConfig.getInstance()!!.hardwareVersion
            val faces = repository.listWatchFaces(hardwareVersion)
            val beans = faces.map { MarketWatchFaceBean(it) }
            // Both lists are replaced under one lock on watchFaces, so code locking it never sees
            // them half-rebuilt.
            synchronized(watchFaces) {
                watchFaces.clear()
                watchFaces.addAll(beans)
                selected.clear()
                selected.addAll(beans.filter { it.watchFace.localBinUrl.isNotEmpty() })
            }
            marketLiveData.postValue(beans)
        }
    }
}
