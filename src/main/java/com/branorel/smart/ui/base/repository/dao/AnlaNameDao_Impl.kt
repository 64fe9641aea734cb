/*
 * Implements AnlaNameDao on Room's statement helpers, keeping one adapter or shared statement per
 * write and building each read query fresh per call. The constructor wires every adapter to the
 * same database object. Each write opens a transaction on that object, runs the adapter or
 * statement, marks success and ends the transaction in a finally block, so an exception rolls the
 * write back. The suspend methods hand the same work to CoroutinesRoom.execute as a Callable.
 * Reads map each cursor row, column by column, into an AnlaNameEntity, turning SQL NULL into null
 * and the collection integer into a Boolean.
 */
package com.branorel.smart.ui.base.repository.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.branorel.smart.ui.base.repository.entity.AnlaNameEntity
import java.util.concurrent.Callable

/**
 * Each table write reuses a statement object built once in init, while every read builds a new
 * RoomSQLiteQuery per call.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AnlaNameDao_Impl(
  __db: QcDatabase_Impl,
) : AnlaNameDao {
  /**
   * The one database that every adapter, statement and transaction in this class goes through.
   */
  val __db: QcDatabase_Impl

  /**
   * Shared by insert, insertAll and insertEntities; its INSERT OR REPLACE makes a row with an
   * existing create_time overwrite the old one.
   */
  val __insertionAdapterOfAnlaNameEntity: EntityInsertionAdapter<AnlaNameEntity>

  /**
   * Matches rows by create_time only, so the other fields of the entity passed to delete play no
   * part.
   */
  private val __deletionAdapterOfAnlaNameEntity: EntityDeletionOrUpdateAdapter<AnlaNameEntity>

  /**
   * Rewrites all six columns of the row whose create_time equals the entity's.
   */
  private val __updateAdapterOfAnlaNameEntity: EntityDeletionOrUpdateAdapter<AnlaNameEntity>

  /**
   * Prepared once and lent out through acquire and release, so updateCollection must hand it back
   * after each use.
   */
  val __preparedStmtOfUpdateCollection: SharedSQLiteStatement

  val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfAnlaNameEntity = object : EntityInsertionAdapter<AnlaNameEntity>(__db) {
      // Placeholders 1 to 6 follow this column list, and bind fills them in the same order.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `anla_name_entity` (`create_time`,`arabic_name`,`chinese_name`,`english_name`,`collection`,`index_str`) VALUES (?,?,?,?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: AnlaNameEntity) {
        statement.bindLong(1, entity.createTime)
        // Nullable text columns get bindNull, because bindString takes a non-null String.
        if (entity.arabicName == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.arabicName)
        }
        if (entity.chineseName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.chineseName)
        }
        if (entity.englishName == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.englishName)
        }
        // SQLite has no boolean type, so collection is stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.collection) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        if (entity.index == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.index)
        }
      }
    }
    this.__deletionAdapterOfAnlaNameEntity = object : EntityDeletionOrUpdateAdapter<AnlaNameEntity>(__db) {
      override fun createQuery(): String = "DELETE FROM `anla_name_entity` WHERE `create_time` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: AnlaNameEntity) {
        statement.bindLong(1, entity.createTime)
      }
    }
    this.__updateAdapterOfAnlaNameEntity = object : EntityDeletionOrUpdateAdapter<AnlaNameEntity>(__db) {
      // OR ABORT makes a constraint failure cancel this statement; placeholder 7 holds the WHERE
      // key.
      override fun createQuery(): String = "UPDATE OR ABORT `anla_name_entity` SET `create_time` = ?,`arabic_name` = ?,`chinese_name` = ?,`english_name` = ?,`collection` = ?,`index_str` = ? WHERE `create_time` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: AnlaNameEntity) {
        statement.bindLong(1, entity.createTime)
        if (entity.arabicName == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.arabicName)
        }
        if (entity.chineseName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.chineseName)
        }
        if (entity.englishName == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.englishName)
        }
        val _tmp: Int = if (entity.collection) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        if (entity.index == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.index)
        }
        // The new key and the matched key come from the same field, so an update can never move a
        // row to another create_time.
        statement.bindLong(7, entity.createTime)
      }
    }
    // Holds the SQL that updateCollection binds on each call: placeholder 1 is the flag and
    // placeholder 2 is the create_time.
    this.__preparedStmtOfUpdateCollection = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String {
        val _query: String = "UPDATE anla_name_entity SET collection = ? WHERE create_time = ?"
        return _query
      }
    }
    // Takes no arguments, so the same statement serves every deleteAll call unchanged.
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String {
        val _query: String = "DELETE FROM anla_name_entity"
        return _query
      }
    }
  }

  /**
   * Runs on the caller's thread; if the adapter throws, setTransactionSuccessful is skipped and
   * endTransaction rolls the insert back.
   */
  public override fun insert(t: AnlaNameEntity) {
    __db.beginTransaction()
    try {
      __insertionAdapterOfAnlaNameEntity.insert(t)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The whole list goes in one transaction, so a failure on any item leaves none of them inserted.
   */
  public override fun insertAll(item: List<AnlaNameEntity>) {
    __db.beginTransaction()
    try {
      __insertionAdapterOfAnlaNameEntity.insert(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * A missing row is not an error here; the statement simply deletes nothing.
   */
  public override fun delete(t: AnlaNameEntity) {
    __db.beginTransaction()
    try {
      __deletionAdapterOfAnlaNameEntity.handle(t)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * handleMultiple deletes each listed entity by create_time within the single transaction.
   */
  public override fun deleteList(list: List<AnlaNameEntity>) {
    __db.beginTransaction()
    try {
      __deletionAdapterOfAnlaNameEntity.handleMultiple(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * If no row has the entity's create_time, the update changes nothing and no row is added.
   */
  public override fun update(t: AnlaNameEntity) {
    __db.beginTransaction()
    try {
      __updateAdapterOfAnlaNameEntity.handle(t)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The true flag asks CoroutinesRoom to run the Callable as transactional work. For example,
   * createTime 42 with isCollected true runs collection = 1 WHERE create_time = 42, and an unknown
   * createTime changes no row.
   */
  public override suspend fun updateCollection(createTime: Long, isCollected: Boolean): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // acquire lends out the shared statement, and release in the finally block returns it even
      // when the update throws, so the next call can reuse it.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateCollection.acquire()
      var _argIndex: Int = 1
      val _tmp: Int = if (isCollected) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, createTime)
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfUpdateCollection.release(_stmt)
      }
    }
  })

  /**
   * Reads every row with no ORDER BY, so the list order is whatever SQLite returns; an empty table
   * gives an empty list, never null.
   */
  public override suspend fun getAll(): List<AnlaNameEntity> {
    val _sql: String = "select * from anla_name_entity"
    // 0 is the number of bound arguments; the query object is pooled, which is why the finally
    // block below releases it.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Lets CoroutinesRoom cancel the running query when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<AnlaNameEntity>> {
      public override fun call(): List<AnlaNameEntity> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          // Columns are looked up by name once before the loop; a missing column throws instead of
          // reading the wrong field.
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
          val _cursorIndexOfArabicName: Int = getColumnIndexOrThrow(_cursor, "arabic_name")
          val _cursorIndexOfChineseName: Int = getColumnIndexOrThrow(_cursor, "chinese_name")
          val _cursorIndexOfEnglishName: Int = getColumnIndexOrThrow(_cursor, "english_name")
          val _cursorIndexOfCollection: Int = getColumnIndexOrThrow(_cursor, "collection")
          val _cursorIndexOfIndex: Int = getColumnIndexOrThrow(_cursor, "index_str")
          // Sized to the row count so the list does not grow while it fills.
          val _result: MutableList<AnlaNameEntity> = ArrayList<AnlaNameEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: AnlaNameEntity
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpArabicName: String?
            if (_cursor.isNull(_cursorIndexOfArabicName)) {
              _tmpArabicName = null
            } else {
              _tmpArabicName = _cursor.getString(_cursorIndexOfArabicName)
            }
            val _tmpChineseName: String?
            if (_cursor.isNull(_cursorIndexOfChineseName)) {
              _tmpChineseName = null
            } else {
              _tmpChineseName = _cursor.getString(_cursorIndexOfChineseName)
            }
            val _tmpEnglishName: String?
            if (_cursor.isNull(_cursorIndexOfEnglishName)) {
              _tmpEnglishName = null
            } else {
              _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName)
            }
            val _tmpCollection: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfCollection)
            // Any nonzero integer reads as true, so a stored 2 would also count as collected.
            _tmpCollection = _tmp != 0
            val _tmpIndex: String?
            if (_cursor.isNull(_cursorIndexOfIndex)) {
              _tmpIndex = null
            } else {
              _tmpIndex = _cursor.getString(_cursorIndexOfIndex)
            }
            _item = AnlaNameEntity(_tmpCreateTime,_tmpArabicName,_tmpChineseName,_tmpEnglishName,_tmpCollection,_tmpIndex)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closes the cursor and returns the query to its pool whether the mapping finished or
          // threw.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun getCollected(): List<AnlaNameEntity> {
    val _sql: String = "select * from anla_name_entity where collection=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // Binds 1 for collection=?, the same value the insertion adapter stores for true; the row
    // mapping below repeats the one in getAll.
    _statement.bindLong(_argIndex, 1)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<AnlaNameEntity>> {
      public override fun call(): List<AnlaNameEntity> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
          val _cursorIndexOfArabicName: Int = getColumnIndexOrThrow(_cursor, "arabic_name")
          val _cursorIndexOfChineseName: Int = getColumnIndexOrThrow(_cursor, "chinese_name")
          val _cursorIndexOfEnglishName: Int = getColumnIndexOrThrow(_cursor, "english_name")
          val _cursorIndexOfCollection: Int = getColumnIndexOrThrow(_cursor, "collection")
          val _cursorIndexOfIndex: Int = getColumnIndexOrThrow(_cursor, "index_str")
          val _result: MutableList<AnlaNameEntity> = ArrayList<AnlaNameEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: AnlaNameEntity
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpArabicName: String?
            if (_cursor.isNull(_cursorIndexOfArabicName)) {
              _tmpArabicName = null
            } else {
              _tmpArabicName = _cursor.getString(_cursorIndexOfArabicName)
            }
            val _tmpChineseName: String?
            if (_cursor.isNull(_cursorIndexOfChineseName)) {
              _tmpChineseName = null
            } else {
              _tmpChineseName = _cursor.getString(_cursorIndexOfChineseName)
            }
            val _tmpEnglishName: String?
            if (_cursor.isNull(_cursorIndexOfEnglishName)) {
              _tmpEnglishName = null
            } else {
              _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName)
            }
            val _tmpCollection: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfCollection)
            _tmpCollection = _tmp != 0
            val _tmpIndex: String?
            if (_cursor.isNull(_cursorIndexOfIndex)) {
              _tmpIndex = null
            } else {
              _tmpIndex = _cursor.getString(_cursorIndexOfIndex)
            }
            _item = AnlaNameEntity(_tmpCreateTime,_tmpArabicName,_tmpChineseName,_tmpEnglishName,_tmpCollection,_tmpIndex)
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

  /**
   * Uses the same adapter as insertAll, but runs through CoroutinesRoom so a coroutine can await
   * it; an empty list inserts nothing and still commits.
   */
  public override suspend fun insertEntities(entities: List<AnlaNameEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfAnlaNameEntity.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteAll(): Int = CoroutinesRoom.execute(__db, true, object :
      Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      __db.beginTransaction()
      try {
        // executeUpdateDelete returns the number of rows removed, which is 0 on an empty table.
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })
}
