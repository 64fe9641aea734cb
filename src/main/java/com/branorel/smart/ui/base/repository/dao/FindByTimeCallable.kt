/*
 * Deletes the meeting that matches a mac (key) and a create_time (value). It uses the shared
 * delete-by-key statement inside a transaction and releases the statement afterwards, even when
 * the delete fails.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlin.Unit

internal class FindByTimeCallable(
  private val `dao`: MeetingDao_Impl,
  private val key: String?,
  private val value: Long,
) : Callable<Unit> {
  override fun call(): Unit {
    val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfDeleteByPrimaryKey.acquire()
    // key fills the first ? (mac) and value fills the second (create_time), following the order in
    // the SQL.
    var _argIndex: Int = 1
    if (key == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, key)
    }
    _argIndex = 2
    _stmt.bindLong(_argIndex, value)
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
      dao.__preparedStmtOfDeleteByPrimaryKey.release(_stmt)
    }
  }
}
