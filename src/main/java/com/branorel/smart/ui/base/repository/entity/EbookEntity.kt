/*
 * Room table ebook_entity keyed by book_name alone, so two books with the same name share one row,
 * which stores a first name and a file path.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "ebook_entity", primaryKeys = ["book_name"])
data class EbookEntity(
    @ColumnInfo(name = "book_name") var bookName: String,
    @ColumnInfo(name = "first_name") var firstName: String,
    @ColumnInfo(name = "file_path") var filePath: String
)
