/*
 * Stores one sleep record per device and date as a Room row, with detail segments and nap periods
 * kept as JSON array strings. The companion turns those strings back into bean lists. It accepts
 * either long or short key names and drops detail entries whose values are both zero. Malformed
 * JSON yields an empty list rather than an exception. updateFromDatabase compares this record with
 * the stored row, so the uploaded flag survives only when the sleep content is unchanged.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.lanriren.ble.base.communication.rsp.SleepNewProtoResp
import com.branorel.smart.ui.base.bean.request.healthy.CommitSleepNewProtocolParam
import com.branorel.smart.ui.base.repository.dao.QcSleepNewProtocolDao
import com.branorel.smart.ui.home.healthy.bean.LunchSleepBean
import org.json.JSONArray
import org.json.JSONObject

/**
 * The composite key allows one row per device address and date string, so a second record for the
 * same pair collides with the first.
 */
@Entity(tableName = "sleep_new_protocol", primaryKeys = ["device_address", "date_str"])
data class SleepNewProtocol(

    @ColumnInfo(name = "device_address")
    var deviceAddress: String,

    @ColumnInfo(name = "date_str")
    var dateStr: String,

    @ColumnInfo(name = "detail")
    var detail: String,

    @ColumnInfo(name = "st")
    var st: Int,

    @ColumnInfo(name = "et")
    var et: Int,

    @ColumnInfo(name = "sync")
    var sync: Boolean,

    @ColumnInfo(name = "last_sync_time")
    var lastSyncTime: Long,

    @ColumnInfo(name = "lunch_list")
    var lunchList: String = "",

    @ColumnInfo(name = "isUploadServer")
    var isUploadServer: Boolean = false,
    @ColumnInfo(name = "upload_server_unit_time")
    var uploadServerUnixTime: Int = 0
) {
    companion object {
        /**
         * Example: '[{"a":5,"b":0},{"d":0,"t":0}]' yields a single bean with d=5 and t=0, because
         * the second entry is all zero and is filtered out.
         */
        fun parseDetailBeansCompat(detail: String?): List<SleepNewProtoResp.DetailBean> {
            return parseJsonArray(detail) { item ->
                SleepNewProtoResp.DetailBean().also {
                    it.d = item.readCompatInt("d", "a")
                    it.t = item.readCompatInt("t", "b")
                }
            }.filter { it.isValidDetailBean() }
        }

        fun parseLunchSleepBeansCompat(lunchList: String?): List<SleepNewProtoResp.LunchSleepBean> {
            return parseJsonArray(lunchList) { item ->
                SleepNewProtoResp.LunchSleepBean().also {
                    it.startTime = item.readCompatInt("startTime", "a")
                    it.endTime = item.readCompatInt("endTime", "b")
                }
            }
        }

        /**
         * Each value here accepts three key names, tried in the order given, so "st" wins over
         * "a", and "a" wins over "startTime", when several are present.
         */
        fun parseHealthyLunchSleepBeansCompat(lunchList: String?): List<LunchSleepBean> {
            return parseJsonArray(lunchList) { item ->
                LunchSleepBean(
                    item.readCompatInt("st", "a", "startTime"),
                    item.readCompatInt("et", "b", "endTime")
                )
            }
        }

        fun parseCommitDetailBeansCompat(detail: String?): List<CommitSleepNewProtocolParam.SleepList.SleepDetail> {
            return parseJsonArray(detail) { item ->
                CommitSleepNewProtocolParam.SleepList.SleepDetail().also {
                    it.d = item.readCompatInt("d", "a")
                    it.t = item.readCompatInt("t", "b")
                }
            }.filter { it.isValidCommitDetailBean() }
        }

        fun filterDetailBeans(detailBeans: List<SleepNewProtoResp.DetailBean>?): List<SleepNewProtoResp.DetailBean> {
            return detailBeans.orEmpty().filter { it.isValidDetailBean() }
        }

        /**
         * A blank string counts as valid here, while the parsers turn it into an empty list.
         * Malformed JSON or a non-object element makes the result false through getOrDefault.
         */
        fun isValidDetailJson(detail: String?): Boolean {
            if (detail.isNullOrBlank()) return true
            return runCatching {
                val detailArray = JSONArray(detail)
                var index = 0
                while (index < detailArray.length()) {
                    val detailObject = detailArray.getJSONObject(index)
                    if (!isValidDetail(detailObject.readCompatInt("d", "a"), detailObject.readCompatInt("t", "b"))) {
                        // Because runCatching is inline, this returns false from isValidDetailJson
                        // itself on the first all-zero entry.
                        return false
                    }
                    index++
                }
                true
            }.getOrDefault(false)
        }

        private fun SleepNewProtoResp.DetailBean.isValidDetailBean(): Boolean {
            return isValidDetail(d, t)
        }

        private fun CommitSleepNewProtocolParam.SleepList.SleepDetail.isValidCommitDetailBean(): Boolean {
            return isValidDetail(d, t)
        }

        /**
         * An entry is kept when at least one value is nonzero. For example, d=0, t=7 passes, while
         * d=0, t=0 fails.
         */
        private fun isValidDetail(d: Int, t: Int): Boolean {
            return d != 0 || t != 0
        }

        private fun <T> parseJsonArray(json: String?, mapper: (JSONObject) -> T): List<T> {
            if (json.isNullOrBlank()) return emptyList()
            // If any element fails to parse or map, the whole list becomes empty; no partial
            // result is returned.
            return runCatching {
                val array = JSONArray(json)
                buildList(array.length()) {
                    for (index in 0 until array.length()) {
                        add(mapper(array.getJSONObject(index)))
                    }
                }
            }.getOrDefault(emptyList())
        }

        // Reads the first key that is present and not null; 0 when none is.
        internal fun JSONObject.readCompatInt(vararg keys: String): Int {
            for (key in keys) {
                if (has(key) && !isNull(key)) {
                    // optInt falls back to 0 for a present value that is not numeric, so later
                    // keys are not tried in that case.
                    return optInt(key, 0)
                }
            }
            return 0
        }
    }


    /**
     * Compares only the sleep content fields. Device address, date, last sync time and the upload
     * fields are ignored, unlike the generated equals.
     */
    fun dataEquals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as SleepNewProtocol
        if (st != other.st) return false
        if (et != other.et) return false
        if (sync != other.sync) return false
        if (detail != other.detail) return false
        if (lunchList != other.lunchList) return false
        return true
    }

    /**
     * Only has an effect when a row already exists for this date and device; otherwise both upload
     * fields stay as they are.
     */
    fun updateFromDatabase(dao: QcSleepNewProtocolDao) {
        dao.queryByDate(dateStr, deviceAddress)?.let {
            // The uploaded flag stays true only if the stored row was uploaded and its content
            // matches, so changed data is marked for upload again.
            isUploadServer = it.isUploadServer && dataEquals(it)
            // The stored upload time is copied even when the flag is reset to false.
            uploadServerUnixTime = it.uploadServerUnixTime
        }
    }

}
