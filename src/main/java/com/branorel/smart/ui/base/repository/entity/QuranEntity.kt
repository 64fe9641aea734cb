package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One chapter of the Quran read from the app's assets: its title and its verse lists in three
 * languages, each stored as JSON. collectionTime is when it was last collected (0 until then).
 */
@Entity(tableName = "quran_entity")
data class QuranEntity(
    @PrimaryKey @ColumnInfo(name = "id") var id: String,
    @ColumnInfo(name = "chapter_title") var chapterTitle: String,
    @ColumnInfo(name = "collection_time") var collectionTime: Long,
    @ColumnInfo(name = "chapter_list_chinese") var chapterListChinese: String,
    @ColumnInfo(name = "chapter_list_arabic") var chapterListArabic: String,
    @ColumnInfo(name = "chapter_list_english") var chapterListEnglish: String,
    @ColumnInfo(name = "is_collection") var isCollection: Boolean = false,
) {
    val titleJson: String get() = chapterTitle

    val contentUUid: String get() = id
}
