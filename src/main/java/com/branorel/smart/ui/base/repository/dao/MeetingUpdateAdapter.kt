/*
 * Update adapter that rewrites every column of an existing meeting row, matched on the mac and
 * create_time it already holds. MeetingDao_Impl.update runs it inside a transaction.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

internal class MeetingUpdateAdapter(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<MeetingEntity>(database) {
  /**
   * OR ABORT makes a constraint violation fail this statement. The exception then skips
   * setTransactionSuccessful in the caller.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `meeting_entity` SET `mac` = ?,`create_time` = ?,`audio_file_path` = ?,`duration` = ?,`meeting_theme` = ?,`meeting_name` = ?,`json_content` = ?,`meeting_summary` = ?,`meeting_todo` = ?,`meeting_mind_map` = ? WHERE `mac` = ? AND `create_time` = ?"

  /**
   * Indices 1 to 10 fill the SET list in createQuery order, and 11 and 12 fill the WHERE clause.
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
    // The WHERE clause takes mac and create_time from the same entity as the SET, so update cannot
    // change those two columns. With mac A and time 5, it sets mac A and time 5 on the row where
    // mac is A and time is 5. Moving a meeting to another key needs a delete followed by an
    // insert.
    if (entity.mac == null) {
      statement.bindNull(11)
    } else {
      statement.bindString(11, entity.mac)
    }
    statement.bindLong(12, entity.createTime)
  }
}
