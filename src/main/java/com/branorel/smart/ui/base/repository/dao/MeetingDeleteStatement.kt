/*
 * Shared delete statement for a single mac and create_time pair. FindByTimeCallable acquires and
 * binds it for deleteByCreateTimeAndDevice.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class MeetingDeleteStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String =
      "DELETE FROM meeting_entity WHERE mac = ? AND create_time = ?"
}
