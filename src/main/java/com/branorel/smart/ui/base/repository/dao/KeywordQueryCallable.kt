/*
 * Maps every row of the search query built by MeetingDao_Impl.search into a list of MeetingEntity.
 * The caller binds the keyword into a pooled RoomSQLiteQuery and passes it in. call() opens a
 * cursor, resolves all ten columns by name once, converts row after row, then closes the cursor
 * and releases the query. Room's coroutine executor invokes it for each search.
 */
package com.branorel.smart.ui.base.repository.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.branorel.smart.ui.base.repository.entity.MeetingEntity
import java.util.ArrayList
import java.util.concurrent.Callable

internal class KeywordQueryCallable(
  private val `dao`: MeetingDao_Impl,
  private val _statement: RoomSQLiteQuery,
) : Callable<List<MeetingEntity>> {
  override fun call(): List<MeetingEntity> {
    // The cursor belongs to this method and is always closed in the finally block.
    val _cursor: Cursor = query(dao.__db, _statement, false)
    try {
      // Column indices are resolved once, before the loop, and then reused for every row. A
      // missing column throws here.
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
      // The list is presized to the cursor's row count. No matches produce an empty list, never
      // null.
      val _result: MutableList<MeetingEntity> = ArrayList<MeetingEntity>(_cursor.count)
      // Starting before the first row, moveToNext visits each row once. search adds no ORDER BY,
      // so rows come back in whatever order SQLite yields.
      while (_cursor.moveToNext()) {
        val _item: MeetingEntity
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
        // Arguments follow the constructor's positional order. A NULL in any text column throws
        // NullPointerException and abandons the whole list, not just that row.
        _item =
            MeetingEntity(_tmpMac!!,_tmpCreateTime,_tmpAudioFilePath!!,_tmpDuration,_tmpMeetingTheme!!,_tmpMeetingName!!,_tmpJsonContent!!,_tmpMeetingSummary!!,_tmpMeetingTodo!!,_tmpMeetingMindMap!!)
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed and the query returned to Room's pool even when mapping fails, so the
      // statement cannot be reused after this.
      _cursor.close()
      _statement.release()
    }
  }
}
