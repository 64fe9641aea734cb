/*
 * Shared statement that overwrites meeting_name on the row matched by mac and create_time.
 * UpdateRecordCallable binds the new name first.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateNameStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String =
      "UPDATE meeting_entity SET  meeting_name = ? WHERE mac = ? AND create_time = ?"
}
