/*
 * Reads at most one meeting row for a query that MeetingDao_Impl.getMeetingByFilePath has already
 * built and bound with a mac and an audio_file_path, and turns it into a MeetingEntity or null.
 * The caller hands over a pooled RoomSQLiteQuery. call() runs it, resolves every column index by
 * name and maps the first row if there is one. In every case it closes the cursor and releases the
 * query before returning. Room's coroutine runner invokes call() once per lookup.
 */
package com.branorel.smart.ui.base.repository.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.branorel.smart.ui.base.repository.entity.MeetingEntity
import java.util.concurrent.Callable

internal class AudioPathQueryCallable(
  private val `dao`: MeetingDao_Impl,
  private val _statement: RoomSQLiteQuery,
) : Callable<MeetingEntity?> {
  override fun call(): MeetingEntity? {
    // The cursor belongs to this method and is closed in the finally block below, so nothing may
    // hold on to it after call() returns.
    val _cursor: Cursor = query(dao.__db, _statement, false)
    try {
      // Indices are looked up by column name rather than by assumed positions, so the column order
      // of SELECT * does not matter. A missing column throws here, before any row is read.
      val _columnIndexOfMac: Int = getColumnIndexOrThrow(_cursor, "mac")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
      val _columnIndexOfAudioFilePath: Int = getColumnIndexOrThrow(_cursor, "audio_file_path")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _columnIndexOfMeetingTheme: Int = getColumnIndexOrThrow(_cursor, "meeting_theme")
      val _columnIndexOfMeetingName: Int = getColumnIndexOrThrow(_cursor, "meeting_name")
      val _columnIndexOfJsonContent: Int = getColumnIndexOrThrow(_cursor, "json_content")
      val _columnIndexOfMeetingSummary: Int = getColumnIndexOrThrow(_cursor, "meeting_summary")
      val _columnIndexOfMeetingTodo: Int = getColumnIndexOrThrow(_cursor, "meeting_todo")
      val _columnIndexOfMeetingMindMap: Int = getColumnIndexOrThrow(_cursor, "meeting_mind_map")
      val _result: MeetingEntity?
      if (_cursor.moveToFirst()) {
        val _tmpMac: String?
        if (_cursor.isNull(_columnIndexOfMac)) {
          _tmpMac = null
        } else {
          _tmpMac = _cursor.getString(_columnIndexOfMac)
        }
        val _tmpCreateTime: Long
        _tmpCreateTime = _cursor.getLong(_columnIndexOfCreateTime)
        val _tmpAudioFilePath: String?
        if (_cursor.isNull(_columnIndexOfAudioFilePath)) {
          _tmpAudioFilePath = null
        } else {
          _tmpAudioFilePath = _cursor.getString(_columnIndexOfAudioFilePath)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_columnIndexOfDuration)
        val _tmpMeetingTheme: String?
        if (_cursor.isNull(_columnIndexOfMeetingTheme)) {
          _tmpMeetingTheme = null
        } else {
          _tmpMeetingTheme = _cursor.getString(_columnIndexOfMeetingTheme)
        }
        val _tmpMeetingName: String?
        if (_cursor.isNull(_columnIndexOfMeetingName)) {
          _tmpMeetingName = null
        } else {
          _tmpMeetingName = _cursor.getString(_columnIndexOfMeetingName)
        }
        val _tmpJsonContent: String?
        if (_cursor.isNull(_columnIndexOfJsonContent)) {
          _tmpJsonContent = null
        } else {
          _tmpJsonContent = _cursor.getString(_columnIndexOfJsonContent)
        }
        val _tmpMeetingSummary: String?
        if (_cursor.isNull(_columnIndexOfMeetingSummary)) {
          _tmpMeetingSummary = null
        } else {
          _tmpMeetingSummary = _cursor.getString(_columnIndexOfMeetingSummary)
        }
        val _tmpMeetingTodo: String?
        if (_cursor.isNull(_columnIndexOfMeetingTodo)) {
          _tmpMeetingTodo = null
        } else {
          _tmpMeetingTodo = _cursor.getString(_columnIndexOfMeetingTodo)
        }
        val _tmpMeetingMindMap: String?
        if (_cursor.isNull(_columnIndexOfMeetingMindMap)) {
          _tmpMeetingMindMap = null
        } else {
          _tmpMeetingMindMap = _cursor.getString(_columnIndexOfMeetingMindMap)
        }
        // Arguments are positional in the entity constructor's order. Each text column is asserted
        // non-null, so a NULL in any of the eight text columns throws NullPointerException instead
        // of returning a partly filled entity.
        _result =
            MeetingEntity(_tmpMac!!,_tmpCreateTime,_tmpAudioFilePath!!,_tmpDuration,_tmpMeetingTheme!!,_tmpMeetingName!!,_tmpJsonContent!!,_tmpMeetingSummary!!,_tmpMeetingTodo!!,_tmpMeetingMindMap!!)
      } else {
        _result = null
      }
      return _result
    } finally {
      // Closing and releasing run even when the mapping throws, and they return the query to
      // Room's pool. The statement must not be used again after this.
      _cursor.close()
      _statement.release()
    }
  }
}
