/*
 * Deletion adapter that removes a MeetingEntity by binding its mac and create_time into a DELETE.
 * MeetingDao_Impl uses it for delete and deleteList.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

internal class MeetingDeleteAdapter(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<MeetingEntity>(database) {
  protected override fun createQuery(): String =
      "DELETE FROM `meeting_entity` WHERE `mac` = ? AND `create_time` = ?"

  /**
   * Indices 1 and 2 follow the order of the ? marks in createQuery. No other entity field is read.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: MeetingEntity) {
    if (entity.mac == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, entity.mac)
    }
    statement.bindLong(2, entity.createTime)
  }
}
