/*
 * Sets json_content on the single row matched by mac and create_time. It binds the shared
 * statement from MeetingDao_Impl and runs it inside a transaction, then releases the statement
 * whether or not the write succeeded. updateMeetingContent runs it through Room's coroutine
 * executor.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlin.Unit

internal class UpdateSummaryCallable(
  private val `dao`: MeetingDao_Impl,
  private val meetingId: String?,
  private val createdAt: Long,
  private val newSummary: String?,
) : Callable<Unit> {
  override fun call(): Unit {
    val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfUpdateJsonByKey.acquire()
    // newSummary fills the first ? (the SET value), followed by meetingId for mac and createdAt
    // for create_time. Swapping this order would write the wrong columns.
    var _argIndex: Int = 1
    if (newSummary == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, newSummary)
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
      dao.__preparedStmtOfUpdateJsonByKey.release(_stmt)
    }
  }
}
