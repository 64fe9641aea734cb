/*
 * Renames one meeting by setting meeting_name on the row matched by mac and create_time. It uses
 * the shared statement from MeetingDao_Impl inside a transaction. updateMeetingName runs it
 * through Room's coroutine executor.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlin.Unit

internal class UpdateRecordCallable(
  private val `dao`: MeetingDao_Impl,
  private val meetingId: String?,
  private val createdAt: Long,
  private val newName: String?,
) : Callable<Unit> {
  override fun call(): Unit {
    val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfUpdateNameByKey.acquire()
    // newName fills the first ? (the SET value), meetingId the mac and createdAt the create_time,
    // matching the order in the SQL. If no row matches, nothing changes and no error is raised.
    var _argIndex: Int = 1
    if (newName == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, newName)
    }
    _argIndex = 2
    if (meetingId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, meetingId)
    }
    _argIndex = 3
    _stmt.bindLong(_argIndex, createdAt)
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
      dao.__preparedStmtOfUpdateNameByKey.release(_stmt)
    }
  }
}
