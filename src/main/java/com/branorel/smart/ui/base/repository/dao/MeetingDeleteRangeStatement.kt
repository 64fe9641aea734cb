/*
 * Shared delete statement for one mac over a create_time range, with the start inclusive and the
 * end exclusive. CountByRangeCallable binds and runs it.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class MeetingDeleteRangeStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String =
      "DELETE FROM meeting_entity WHERE mac = ? AND create_time >= ? AND create_time < ?"
}
