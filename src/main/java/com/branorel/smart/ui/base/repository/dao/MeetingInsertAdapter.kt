/*
 * Insertion adapter that turns a MeetingEntity into a ten-column INSERT OR REPLACE on
 * meeting_entity. MeetingDao_Impl uses it for insert and insertAll inside a transaction. A new row
 * that collides with an existing row on a uniqueness constraint replaces that row instead of
 * failing the insert.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

internal class MeetingInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<MeetingEntity>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `meeting_entity` (`mac`,`create_time`,`audio_file_path`,`duration`,`meeting_theme`,`meeting_name`,`json_content`,`meeting_summary`,`meeting_todo`,`meeting_mind_map`) VALUES (?,?,?,?,?,?,?,?,?,?)"

  /**
   * Binding indices 1 to 10 must stay in step with the column list in createQuery. A new column
   * has to be added to both, in the same position. Null fields bind SQL NULL.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: MeetingEntity) {
    if (entity.mac == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, entity.mac)
    }
    statement.bindLong(2, entity.createTime)
    if (entity.audioFilePath == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.audioFilePath)
    }
    statement.bindLong(4, entity.duration)
    if (entity.meetingTheme == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, entity.meetingTheme)
    }
    if (entity.meetingName == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, entity.meetingName)
    }
    if (entity.jsonContent == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, entity.jsonContent)
    }
    if (entity.meetingSummary == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, entity.meetingSummary)
    }
    if (entity.meetingTodo == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, entity.meetingTodo)
    }
    if (entity.meetingMindMap == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, entity.meetingMindMap)
    }
  }
}
