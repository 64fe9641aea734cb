/*
 * Deletes every meeting row whose audio_file_path appears in a list. It builds an IN clause sized
 * to the list, binds each path in list order and runs the delete in one transaction, so either all
 * matching rows go or none do.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlin.Unit

internal class DeleteByAudioPathsCallable(
  private val `dao`: MeetingDao_Impl,
  private val filePaths: List<String?>,
) : Callable<Unit> {
  override fun call(): Unit {
    val _stringBuilder: StringBuilder = StringBuilder("DELETE FROM meeting_entity WHERE audio_file_path in (")
    // Adds one ? per path. For example, three paths give IN (?,?,?), and the loop below binds them
    // from index 1 upward.
    appendPlaceholders(_stringBuilder, filePaths.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement is compiled for each call rather than shared, because the number of
    // placeholders changes with the list size.
    val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
    var _argIndex: Int = 1
    for (_item: String? in filePaths) {
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
    }
  }
}
