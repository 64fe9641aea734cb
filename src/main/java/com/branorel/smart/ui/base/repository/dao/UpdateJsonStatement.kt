/*
 * Shared statement that overwrites json_content on the row matched by mac and create_time.
 * UpdateSummaryCallable binds the new value first.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateJsonStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String =
      "UPDATE meeting_entity SET  json_content = ? WHERE mac = ? AND create_time = ?"
}
