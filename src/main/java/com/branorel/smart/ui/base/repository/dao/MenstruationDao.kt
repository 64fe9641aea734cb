package com.branorel.smart.ui.base.repository.dao

import android.content.Context
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.base.repository.entity.MenstruationRecord
import org.json.JSONArray
import org.json.JSONObject

/**
 * The recorded periods, kept in their own preferences file (the period tracker has no table in
 * QcDatabase). Records are returned by start day, oldest first.
 */
class MenstruationDao(context: Context) {

    private val sp = context.getSharedPreferences("qc_menstruation_record", Context.MODE_PRIVATE)

    @Synchronized
    fun getAll(): List<MenstruationRecord> {
        val array = JSONArray(sp.getString(KEY, "[]"))
        val list = ArrayList<MenstruationRecord>()
        for (index in 0 until array.length()) {
            val json = array.getJSONObject(index)
            list.add(MenstruationRecord(json.getLong("id"), json.getLong("start"), json.getLong("end")))
        }
        list.sortBy { it.startTime }
        return list
    }

    /** The records that have a day in the given month. */
    fun getMonthEntities(year: Int, month: Int): List<MenstruationRecord> {
        val first = DateUtil(year, month, 1).zeroTime
        val next = DateUtil(year, month, 1).also { it.addMonth(1) }.zeroTime
        return getAll().filter { it.startTime < next && it.endTime >= first }
    }

    fun getLatestEntity(): MenstruationRecord? = getAll().lastOrNull()

    /** Adds the record, or replaces the one with the same id. */
    @Synchronized
    fun insert(record: MenstruationRecord) {
        val list = getAll().toMutableList()
        if (record.id == 0L) {
            record.id = (list.maxOfOrNull { it.id } ?: 0L) + 1
        }
        list.removeAll { it.id == record.id }
        list.add(record)
        val array = JSONArray()
        for (item in list) {
            array.put(JSONObject().put("id", item.id).put("start", item.startTime).put("end", item.endTime))
        }
        sp.edit().putString(KEY, array.toString()).commit()
    }

    private companion object {
        const val KEY = "records"
    }
}
