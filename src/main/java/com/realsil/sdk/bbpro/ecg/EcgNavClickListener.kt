/*
 * Handles clicks on EcgActivity views by starting a screen picked by the action code: 0 opens the
 * guide, 1 the guided measurement, 2 the list and 3 the detail screen, while other codes do
 * nothing. For the detail screen it takes the record from the activity or its view model and
 * passes its fields as intent extras. openActivity turns each key/value pair into an extra by its
 * runtime type and then starts the target.
 */
package com.realsil.sdk.bbpro.ecg

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.branorel.smart.ui.base.repository.entity.QcEcgEntity
import com.branorel.smart.ui.home.ecg.EcgActivity
import com.branorel.smart.ui.home.ecg.EcgDetailActivity
import com.branorel.smart.ui.home.ecg.EcgDetailPayload
import com.branorel.smart.ui.home.ecg.EcgGuideActivity
import com.branorel.smart.ui.home.ecg.EcgGuideMeasureActivity
import com.branorel.smart.ui.home.ecg.EcgListActivity
import java.io.Serializable

class EcgNavClickListener(val activity: EcgActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                openActivity(EcgGuideActivity::class.java, emptyList())
            }

            1 -> {
                openActivity(EcgGuideMeasureActivity::class.java, emptyList())
            }

            2 -> {
                openActivity(EcgListActivity::class.java, emptyList())
            }

            3 -> {
                // The activity's own entity comes first; if it is null, the one in the view
                // model's current ECG UI state is used, and that may be null too.
                var model: QcEcgEntity? = activity.ecgEntity
                if (model == null) {
                    model = activity.viewModel.ecgUi.value?.model
                }
                // The activity's timestamp wins over the record's. For example, currentUnixTime
                // null and model.unixTime 5 give 5.
                var unixTime: Long? = activity.currentUnixTime
                if (unixTime == null && model != null) {
                    unixTime = model.unixTime
                }

                // Without a positive timestamp the detail screen is not opened, so a click with no
                // time and no record does nothing.
                if (unixTime == null || unixTime <= 0) {
                    return
                }

                // The time extra is always sent. Record fields are added only when a record was
                // found, so the detail screen may get the time alone.
                val params = ArrayList<Pair<String, Any?>>().apply {
                    add("data_unix_time" to unixTime)

                    if (model != null) {
                        // The fields are copied into EcgDetailPayload and read back as separate
                        // extras; the payload object itself is not put in the intent.
                        val info = EcgDetailPayload(
                            model.deviceAddress,
                            model.unixTime,
                            model.dateStr,
                            model.type,
                            model.avgHeart,
                            model.dataList
                        )

                        add("data_ecg_device_address" to info.deviceAddress)
                        add("data_ecg_date_str" to info.dateStr)
                        add("data_ecg_type" to info.type)
                        add("data_ecg_avg_heart" to info.avgHeart)
                        add("data_ecg_data_list" to info.dataList)
                    }
                }

                openActivity(EcgDetailActivity::class.java, params)
            }

            else -> {
            }
        }
    }

    // Starts the target activity, putting each pair in as an extra of its runtime type.
    private fun openActivity(target: Class<*>, params: List<Pair<String, Any?>?>) {
        // Null pairs are skipped below, and an empty list starts the target with no extras.
        val extras = ArrayList<Pair<String, Any?>?>()
        extras.addAll(params)
        val intent = Intent(activity, target)
        for (pair in extras) {
            if (pair != null) {
                val key = pair.first
                // The first matching branch wins, so String is taken before CharSequence and
                // Parcelable, and Array or ArrayList values are cast to Serializable before the
                // general Serializable branch. A null value, or one that matches no branch, adds
                // no extra.
                when (val value = pair.second) {
                    is Int -> intent.putExtra(key, value)
                    is Byte -> intent.putExtra(key, value)
                    is Char -> intent.putExtra(key, value)
                    is Short -> intent.putExtra(key, value)
                    is Boolean -> intent.putExtra(key, value)
                    is Long -> intent.putExtra(key, value)
                    is Float -> intent.putExtra(key, value)
                    is Double -> intent.putExtra(key, value)
                    is String -> intent.putExtra(key, value)
                    is CharSequence -> intent.putExtra(key, value)
                    is Parcelable -> intent.putExtra(key, value)
                    is Array<*> -> intent.putExtra(key, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(key, value as Serializable)
                    is Serializable -> intent.putExtra(key, value)
                    is BooleanArray -> intent.putExtra(key, value)
                    is ByteArray -> intent.putExtra(key, value)
                    is ShortArray -> intent.putExtra(key, value)
                    is CharArray -> intent.putExtra(key, value)
                    is IntArray -> intent.putExtra(key, value)
                    is LongArray -> intent.putExtra(key, value)
                    is FloatArray -> intent.putExtra(key, value)
                    is DoubleArray -> intent.putExtra(key, value)
                    is Bundle -> intent.putExtra(key, value)
                    is Intent -> intent.putExtra(key, value as Parcelable)
                }
            }
        }
        activity.startActivity(intent)
    }
}
