package com.branorel.smart.ui.base.repository.watchface

import android.content.Context
import com.branorel.smart.QCApplication
import com.branorel.smart.ui.plate.bean.DiyWatchFaceSettingBean
import com.branorel.smart.ui.plate.bean.DiyWatchFaceSettingBeanJsonAdapter
import com.squareup.moshi.Moshi

/**
 * The DIY watch face setting of each ring, kept as JSON (DiyWatchFaceSettingBeanJsonAdapter) on
 * the phone, one entry per ring address and face id.
 */
class DiyWatchFaceRepository {

    private val adapter = DiyWatchFaceSettingBeanJsonAdapter(Moshi.Builder().build())

    private val prefs
        get() = QCApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The address and face id the setting was last queried for; save() stores under them. */
    private var key = ""

    fun query(address: String, watchFaceId: String): DiyWatchFaceSettingBean {
        key = "$address/$watchFaceId"
        val json = prefs.getString(key, null) ?: return DiyWatchFaceSettingBean()
        return try {
            adapter.fromJson(json) ?: DiyWatchFaceSettingBean()
        } catch (e: Exception) {
            DiyWatchFaceSettingBean()
        }
    }

    fun save(bean: DiyWatchFaceSettingBean) {
        prefs.edit().putString(key, adapter.toJson(bean)).apply()
    }

    companion object {
        private const val PREFS = "diy_watch_face"
    }
}
