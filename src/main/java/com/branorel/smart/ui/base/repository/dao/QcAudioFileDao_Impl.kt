/*
 * Stores and reads rows of the audio_file_entity table through Room. Each row holds a create time,
 * device address, file name, file path, duration and speech text JSON. The constructor builds
 * three entity adapters that key on create_time (insert-or-replace, delete and update) and three
 * shared prepared statements. Blocking methods run these adapters inside an explicit transaction
 * on the caller's thread, while suspend methods pass the same work to CoroutinesRoom.execute.
 * Reads bind parameters into a pooled RoomSQLiteQuery and map each cursor row into an
 * AudioFileEntity by column name. They then close the cursor and release the query in a finally
 * block.
 */
package com.branorel.smart.ui.base.repository.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import java.util.concurrent.Callable

/**
 * Every adapter and shared statement is created in init against the one database passed in. All of
 * them compile and execute on that database for the life of this object.
 */
@Suppress("UNCHECKED_CAST")
class QcAudioFileDao_Impl(
  private val __db: QcDatabase_Impl,
) : QcAudioFileDao {
  /**
   * Writes all six columns with INSERT OR REPLACE. A new row that clashes with a stored one on a
   * unique key replaces the stored row instead of making the insert fail.
   */
  private val __insertionAdapterOfAudioFileEntity: EntityInsertionAdapter<AudioFileEntity>

  /**
   * Deletes by create_time alone, so the other fields of the entity passed in play no part in
   * which row goes.
   */
  private val __deletionAdapterOfAudioFileEntity: EntityDeletionOrUpdateAdapter<AudioFileEntity>

  /**
   * Rewrites every column of the row whose create_time matches. If the new values break a
   * constraint, OR ABORT stops the statement and it throws.
   */
  private val __updateAdapterOfAudioFileEntity: EntityDeletionOrUpdateAdapter<AudioFileEntity>

  /**
   * Removes one device's row at one exact create_time.
   */
  private val __preparedStmtOfDeleteByCreateTime: SharedSQLiteStatement

  /**
   * Backs deleteBefore. It is a single compiled statement that is reused between calls and must be
   * released after each use.
   */
  private val __preparedStmtOfDeleteByRange: SharedSQLiteStatement

  /**
   * Backs updateSpeechText. It matches rows by file_path only, not by device.
   */
  private val __preparedStmtOfUpdateSpeechText: SharedSQLiteStatement

  init {
    // The bind indices follow the column list: create_time 1, device_address 2, file_name 3,
    // file_path 4, duration 5, speech_text_json 6. Each nullable text field binds NULL instead of
    // a string.
    this.__insertionAdapterOfAudioFileEntity = object : EntityInsertionAdapter<AudioFileEntity>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `audio_file_entity` (`create_time`,`device_address`,`file_name`,`file_path`,`duration`,`speech_text_json`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: AudioFileEntity) {
        statement.bindLong(1, entity.createTime)
        if (entity.deviceAddress == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.deviceAddress)
        }
        if (entity.fileName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.fileName)
        }
        if (entity.filePath == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.filePath)
        }
        // duration is an Int, widened to Long because SQLite integers bind through bindLong.
        statement.bindLong(5, entity.duration.toLong())
        if (entity.speechTextJson == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.speechTextJson)
        }
      }
    }
    this.__deletionAdapterOfAudioFileEntity = object : EntityDeletionOrUpdateAdapter<AudioFileEntity>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `audio_file_entity` WHERE `create_time` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: AudioFileEntity) {
        statement.bindLong(1, entity.createTime)
      }
    }
    this.__updateAdapterOfAudioFileEntity = object : EntityDeletionOrUpdateAdapter<AudioFileEntity>(__db) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `audio_file_entity` SET `create_time` = ?,`device_address` = ?,`file_name` = ?,`file_path` = ?,`duration` = ?,`speech_text_json` = ? WHERE `create_time` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: AudioFileEntity) {
        statement.bindLong(1, entity.createTime)
        if (entity.deviceAddress == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.deviceAddress)
        }
        if (entity.fileName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.fileName)
        }
        if (entity.filePath == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.filePath)
        }
        statement.bindLong(5, entity.duration.toLong())
        if (entity.speechTextJson == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.speechTextJson)
        }
        // Index 7 fills the WHERE clause with the same create_time that index 1 writes. The row is
        // therefore found by the entity's own create_time, and that value stays unchanged.
        statement.bindLong(7, entity.createTime)
      }
    }
    this.__preparedStmtOfDeleteByCreateTime = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM audio_file_entity WHERE device_address = ? AND create_time = ?"
        return _query
      }
    }
    // The lower bound is inclusive and the upper bound exclusive. Adjacent ranges such as [0,100)
    // and [100,200) therefore never both cover the row with create_time 100.
    this.__preparedStmtOfDeleteByRange = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM audio_file_entity WHERE device_address = ? AND create_time >= ? AND create_time < ?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateSpeechText = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE audio_file_entity SET speech_text_json = ? WHERE file_path = ?"
        return _query
      }
    }
  }

  /**
   * Room's assert throws when this blocking call is made inside a suspending transaction. If the
   * insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the transaction
   * back.
   */
  public override fun insert(item: AudioFileEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfAudioFileEntity.insert(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The whole list goes in one transaction. If any row throws, none of the list is kept; an empty
   * list commits an empty transaction.
   */
  public override fun insertAll(item: List<AudioFileEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfAudioFileEntity.insert(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * An entity whose create_time has no stored row deletes nothing and raises no error.
   */
  public override fun delete(item: AudioFileEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfAudioFileEntity.handle(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * All rows are deleted in one transaction, so a failure part way through keeps every row of the
   * list.
   */
  public override fun deleteList(list: List<AudioFileEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfAudioFileEntity.handleMultiple(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The count of changed rows that handle returns is dropped. An entity whose create_time is not
   * stored changes nothing, silently.
   */
  public override fun update(item: AudioFileEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfAudioFileEntity.handle(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * This is the suspend form of insert. Passing true asks CoroutinesRoom to run the callable as
   * transaction work off the caller's coroutine, and the body still opens its own transaction
   * around the insert.
   */
  public override suspend fun insertAudioFile(entity: AudioFileEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfAudioFileEntity.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Reads rows whose file_path is in the list. Null entries bind NULL and never match, since IN
   * compares with "=".
   */
  public override suspend fun getAudioFilesByPaths(filePaths: List<String>): ArrayList<AudioFileEntity> {
    // The placeholders are counted from the list. For two paths the SQL becomes "select * from
    // audio_file_entity where file_path in (?,?)" with 2 arguments. An empty list gives "in ()",
    // which SQLite accepts and which matches no row.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("select * from audio_file_entity where file_path in (")
    val _inputSize: Int = filePaths.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + filePaths.size
    // The query is taken from Room's pool and bound before the suspend hop. It is released in the
    // callable's finally, only after the cursor is closed.
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String? in filePaths) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindString(_argIndex, _item)
      }
      _argIndex++
    }
    // false means no transaction is opened. The CancellationSignal lets cancelling the coroutine
    // abort the running query.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<ArrayList<AudioFileEntity>> {
      public override fun call(): ArrayList<AudioFileEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indices are looked up once by name, so the order of the table's columns does
          // not matter. A missing column throws before any row is read.
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
          val _cursorIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "file_path")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfSpeechTextJson: Int = getColumnIndexOrThrow(_cursor, "speech_text_json")
          // Sized from the cursor's row count, so the list never has to grow while filling.
          val _result: ArrayList<AudioFileEntity> = ArrayList<AudioFileEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: AudioFileEntity
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpDeviceAddress: String?
            if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
              _tmpDeviceAddress = null
            } else {
              _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress)
            }
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpFilePath: String?
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath)
            }
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration)
            val _tmpSpeechTextJson: String?
            if (_cursor.isNull(_cursorIndexOfSpeechTextJson)) {
              _tmpSpeechTextJson = null
            } else {
              _tmpSpeechTextJson = _cursor.getString(_cursorIndexOfSpeechTextJson)
            }
            // The four text columns are read as nullable but asserted with !!. A row holding NULL
            // in any of them throws a NullPointerException, and the caller gets no list at all.
            _item_1 = AudioFileEntity(_tmpCreateTime,_tmpDeviceAddress!!,_tmpFileName!!,_tmpFilePath!!,_tmpDuration,_tmpSpeechTextJson!!)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun deleteByDeviceAndPaths(deviceAddress: String, filePaths: List<String>): Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The SQL is built and compiled on every call inside the callable, because its placeholder
        // count follows the size of the list.
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM audio_file_entity WHERE device_address = ? AND file_path IN (")
        val _inputSize: Int = filePaths.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        if (deviceAddress == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, deviceAddress)
        }
        // The device takes index 1, so the paths start at 2. For three paths the SQL ends "IN
        // (?,?,?)" and binds indices 2, 3 and 4. An empty list deletes nothing.
        _argIndex = 2
        for (_item: String? in filePaths) {
          if (_item == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindString(_argIndex, _item)
          }
          _argIndex++
        }
        // Only the execution is wrapped in the transaction; compiling and binding happen before
        // it.
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Deletes only inside [startTime, endTime) for one device, using the shared prepared statement.
   */
  public override suspend fun deleteBefore(
    deviceAddress: String,
    startTime: Long,
    endTime: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // acquire hands out the shared compiled statement. Releasing it in finally makes it
      // available to the next call even when the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByRange.acquire()
      var _argIndex: Int = 1
      if (deviceAddress == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, deviceAddress)
      }
      _argIndex = 2
      // With startTime 100 and endTime 200, rows with create_time 100 through 199 are deleted.
      // When startTime is not below endTime, no row matches.
      _stmt.bindLong(_argIndex, startTime)
      _argIndex = 3
      _stmt.bindLong(_argIndex, endTime)
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteByRange.release(_stmt)
      }
    }
  })

  /**
   * This read blocks and uses no transaction; it runs on the caller's thread after the
   * suspending-transaction check. A device with no rows yields an empty list.
   */
  public override fun getAudioFilesByMac(deviceAddress: String): ArrayList<AudioFileEntity> {
    val _sql: String = "select * from audio_file_entity where device_address=?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (deviceAddress == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, deviceAddress)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
      val _cursorIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
      val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
      val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "file_path")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _cursorIndexOfSpeechTextJson: Int = getColumnIndexOrThrow(_cursor, "speech_text_json")
      val _result: ArrayList<AudioFileEntity> = ArrayList<AudioFileEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: AudioFileEntity
        val _tmpCreateTime: Long
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
        val _tmpDeviceAddress: String?
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress)
        }
        val _tmpFileName: String?
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
        }
        val _tmpFilePath: String?
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath)
        }
        val _tmpDuration: Int
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration)
        val _tmpSpeechTextJson: String?
        if (_cursor.isNull(_cursorIndexOfSpeechTextJson)) {
          _tmpSpeechTextJson = null
        } else {
          _tmpSpeechTextJson = _cursor.getString(_cursorIndexOfSpeechTextJson)
        }
        _item = AudioFileEntity(_tmpCreateTime,_tmpDeviceAddress!!,_tmpFileName!!,_tmpFilePath!!,_tmpDuration,_tmpSpeechTextJson!!)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      // The query is released only after the cursor is closed, and both happen even when the row
      // mapping throws.
      _statement.release()
    }
  }

  /**
   * Returns the rows themselves, with the same half-open bounds as deleteBefore; callers must take
   * size() for a count.
   */
  public override suspend fun countByRange(
    deviceAddress: String,
    startTime: Long,
    endTime: Long,
  ): ArrayList<AudioFileEntity> {
    // It uses the same WHERE as the range delete. Given device "A" with bounds 100 and 200, it
    // returns exactly the rows that deleteBefore would remove for those arguments.
    val _sql: String = "select * from audio_file_entity where device_address = ? AND create_time >= ? AND create_time < ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    if (deviceAddress == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, deviceAddress)
    }
    _argIndex = 2
    _statement.bindLong(_argIndex, startTime)
    _argIndex = 3
    _statement.bindLong(_argIndex, endTime)
    // The bound query is handed to the read executor. The CancellationSignal stops the query if
    // the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<ArrayList<AudioFileEntity>> {
      public override fun call(): ArrayList<AudioFileEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
          val _cursorIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "file_path")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfSpeechTextJson: Int = getColumnIndexOrThrow(_cursor, "speech_text_json")
          val _result: ArrayList<AudioFileEntity> = ArrayList<AudioFileEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: AudioFileEntity
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpDeviceAddress: String?
            if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
              _tmpDeviceAddress = null
            } else {
              _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress)
            }
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpFilePath: String?
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath)
            }
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration)
            val _tmpSpeechTextJson: String?
            if (_cursor.isNull(_cursorIndexOfSpeechTextJson)) {
              _tmpSpeechTextJson = null
            } else {
              _tmpSpeechTextJson = _cursor.getString(_cursorIndexOfSpeechTextJson)
            }
            _item = AudioFileEntity(_tmpCreateTime,_tmpDeviceAddress!!,_tmpFileName!!,_tmpFilePath!!,_tmpDuration,_tmpSpeechTextJson!!)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun getAudioFileByPath(filePath: String): AudioFileEntity? {
    // There is a limit of 1 and no ORDER BY. When several rows share the path, SQLite decides
    // which one comes back.
    val _sql: String = "select * from audio_file_entity where file_path=? limit 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (filePath == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, filePath)
    }
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<AudioFileEntity?> {
      public override fun call(): AudioFileEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
          val _cursorIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "file_path")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfSpeechTextJson: Int = getColumnIndexOrThrow(_cursor, "speech_text_json")
          val _result: AudioFileEntity?
          if (_cursor.moveToFirst()) {
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpDeviceAddress: String?
            if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
              _tmpDeviceAddress = null
            } else {
              _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress)
            }
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpFilePath: String?
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath)
            }
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration)
            val _tmpSpeechTextJson: String?
            if (_cursor.isNull(_cursorIndexOfSpeechTextJson)) {
              _tmpSpeechTextJson = null
            } else {
              _tmpSpeechTextJson = _cursor.getString(_cursorIndexOfSpeechTextJson)
            }
            _result = AudioFileEntity(_tmpCreateTime,_tmpDeviceAddress!!,_tmpFileName!!,_tmpFilePath!!,_tmpDuration,_tmpSpeechTextJson!!)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Changes speech_text_json, not the path. Parameters bind in SQL order: the text first, then the
   * path.
   */
  public override suspend fun updateSpeechText(filePath: String, speechTextJson: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Every row with that file_path gets the new text, whatever its device. An unknown path
      // changes zero rows and raises nothing.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateSpeechText.acquire()
      var _argIndex: Int = 1
      if (speechTextJson == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, speechTextJson)
      }
      _argIndex = 2
      if (filePath == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, filePath)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        // The statement is released after endTransaction, so it is reusable whether the update
        // committed or threw.
        __preparedStmtOfUpdateSpeechText.release(_stmt)
      }
    }
  })
}
