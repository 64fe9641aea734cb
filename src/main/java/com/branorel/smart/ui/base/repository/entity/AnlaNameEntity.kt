package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One of the names of God in three languages; collection marks the user's favourites, index its
 * place in the list.
 */
@Entity(tableName = "anla_name_entity")
data class AnlaNameEntity(
    @PrimaryKey
    @ColumnInfo(name = "create_time")
    var createTime: Long,
    @ColumnInfo(name = "arabic_name")
    var arabicName: String,
    @ColumnInfo(name = "chinese_name")
    var chineseName: String,
    @ColumnInfo(name = "english_name")
    var englishName: String,
    @ColumnInfo(name = "collection")
    var collection: Boolean,
    @ColumnInfo(name = "index_str")
    var index: String,
)
