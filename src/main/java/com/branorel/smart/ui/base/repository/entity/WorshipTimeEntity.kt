package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One prayer time of one day (six rows a day, Fajr to Isha, in that order). worshipTime is minutes
 * since local midnight; offsetTime and advanceTime are stored with a +100 bias (100 = no shift).
 */
@Entity(tableName = "worship_time")
data class WorshipTimeEntity(
    @PrimaryKey @ColumnInfo(name = "id") var id: String,
    @ColumnInfo(name = "ymd") var ymd: String,
    @ColumnInfo(name = "worship_time") var worshipTime: Int,
    @ColumnInfo(name = "time_format") var timeFormat: String,
    @ColumnInfo(name = "is_automatic_warning") var isAutomaticWarning: Boolean = false,
    @ColumnInfo(name = "offset_time") var offsetTime: Int = 100,
    @ColumnInfo(name = "advance_time") var advanceTime: Int = 100,
    @ColumnInfo(name = "is_reminded") var isReminded: Boolean = false,
) {
    /** The form the home screen's calculation writes (date, note, open flag). */
    @Ignore
    constructor(
        id: String, date: String, worshipTime: Int, worshipTimeNote: String,
        isOpen: Boolean, offsetTime: Int, advanceTime: Int,
    ) : this(id, date, worshipTime, worshipTimeNote, isOpen, offsetTime, advanceTime, false)

    /** Marks the row shown as the next prayer; not stored. */
    @Ignore
    var selected: Boolean = false

    val isSelected: Boolean get() = selected

    val worshipTimeStr: String get() = timeFormat
}
