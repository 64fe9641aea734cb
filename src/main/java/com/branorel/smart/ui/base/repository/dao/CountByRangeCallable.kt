/*
 * Deletes one device's meetings whose create_time falls in a half-open range. It uses the shared
 * delete-range statement from MeetingDao_Impl inside its own transaction and does not report how
 * many rows were removed.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlin.Unit

internal class CountByRangeCallable(
  private val `dao`: MeetingDao_Impl,
  private val deviceId: String?,
  private val startTime: Long,
  private val endTime: Long,
) : Callable<Unit> {
  override fun call(): Unit {
    val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfDeleteByRange.acquire()
    // Bind order follows the SQL: mac first, then the inclusive start, then the exclusive end. For
    // example, deviceId A with 1000 and 2000 removes A's rows from 1000 through 1999.
    var _argIndex: Int = 1
    if (deviceId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, deviceId)
    }
    _argIndex = 2
    _stmt.bindLong(_argIndex, startTime)
    _argIndex = 3
    _stmt.bindLong(_argIndex, endTime)
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
      // Releasing the shared statement after the transaction ends lets the next caller reuse it.
      dao.__preparedStmtOfDeleteByRange.release(_stmt)
    }
  }
}
