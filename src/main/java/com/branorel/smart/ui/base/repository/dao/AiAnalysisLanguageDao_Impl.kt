package com.branorel.smart.ui.base.repository.dao

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import com.branorel.smart.ui.base.repository.entity.AiAnalysisLanguageStateEntity
import com.branorel.smart.ui.base.repository.entity.AiAnalysisLanguageSwitchEventEntity

import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AiAnalysisLanguageDao_Impl(
  __db: QcDatabase_Impl,
) : AiAnalysisLanguageDao {
  val __db: QcDatabase_Impl

  val __insertAdapterOfAiAnalysisLanguageStateEntity:
      EntityInsertionAdapter<AiAnalysisLanguageStateEntity>

  val __insertAdapterOfAiAnalysisLanguageSwitchEventEntity:
      EntityInsertionAdapter<AiAnalysisLanguageSwitchEventEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfAiAnalysisLanguageStateEntity = object :
        EntityInsertionAdapter<AiAnalysisLanguageStateEntity>(__db) {
      // On a key conflict, REPLACE deletes the existing row and inserts this one, so every column
      // is overwritten, not only the changed ones.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ai_analysis_language_state` (`owner_uid`,`device_address`,`analyze_type`,`last_language_code`,`last_successful_generation_at`,`updated_at`) VALUES (?,?,?,?,?,?)"

      // Bind indexes are 1-based and must follow the column order in the query above; nullable
      // strings need an explicit bindNull.
      protected override fun bind(statement: SupportSQLiteStatement, entity: AiAnalysisLanguageStateEntity) {
        statement.bindLong(1, entity.ownerUid)
        val _tmpDeviceAddress: String? = entity.deviceAddress
        if (_tmpDeviceAddress == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpDeviceAddress)
        }
        statement.bindLong(3, entity.analyzeType.toLong())
        val _tmpLastLanguageCode: String? = entity.lastLanguageCode
        if (_tmpLastLanguageCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpLastLanguageCode)
        }
        statement.bindLong(5, entity.lastSuccessfulGenerationAt)
        statement.bindLong(6, entity.updatedAt)
      }
    }
    this.__insertAdapterOfAiAnalysisLanguageSwitchEventEntity = object :
        EntityInsertionAdapter<AiAnalysisLanguageSwitchEventEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `ai_analysis_language_switch_event` (`event_id`,`owner_uid`,`device_address`,`analyze_type`,`language_code`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: AiAnalysisLanguageSwitchEventEntity) {
        // Binding 0 here means "generate the id"; see the nullif in the insert query.
        statement.bindLong(1, entity.eventId)
        statement.bindLong(2, entity.ownerUid)
        val _tmpDeviceAddress: String? = entity.deviceAddress
        if (_tmpDeviceAddress == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpDeviceAddress)
        }
        statement.bindLong(4, entity.analyzeType.toLong())
        val _tmpLanguageCode: String? = entity.languageCode
        if (_tmpLanguageCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpLanguageCode)
        }
        statement.bindLong(6, entity.createdAt)
      }
    }
    // Created but never kept or used
    val deleteSwitchEventsStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM ai_analysis_language_switch_event WHERE created_at <= ? OR created_at > ?"
    }
  }

  public override suspend fun upsertState(entity: AiAnalysisLanguageStateEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      // A single insert is wrapped in a transaction so it commits or rolls back as a unit.
      // endTransaction in finally rolls back if the insert throws.
      __db.beginTransaction()
      try {
        __insertAdapterOfAiAnalysisLanguageStateEntity.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertSwitchEvent(entity: AiAnalysisLanguageSwitchEventEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfAiAnalysisLanguageSwitchEventEntity.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun getState(
    ownerUid: Long,
    deviceAddress: String?,
    analyzeType: Int,
  ): AiAnalysisLanguageStateEntity? {
    val _sql: String =
        "SELECT * FROM ai_analysis_language_state WHERE owner_uid = ? AND device_address = ? AND analyze_type = ? LIMIT 1"
    // The acquired query holds 3 bind slots and comes from a shared pool; it is handed back by
    // release() in the finally block below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, ownerUid)
    _argIndex = 2
    if (deviceAddress == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, deviceAddress)
    }
    _argIndex = 3
    _statement.bindLong(_argIndex, analyzeType.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false means no transaction is opened for this read. The cancellation signal lets a cancelled
    // coroutine stop the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<AiAnalysisLanguageStateEntity?> {
      override fun call(): AiAnalysisLanguageStateEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Each lookup throws if the table lacks the named column, so a schema rename fails here
          // rather than reading the wrong data.
          val _columnIndexOfOwnerUid: Int = getColumnIndexOrThrow(_cursor, "owner_uid")
          val _columnIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
          val _columnIndexOfAnalyzeType: Int = getColumnIndexOrThrow(_cursor, "analyze_type")
          val _columnIndexOfLastLanguageCode: Int =
              getColumnIndexOrThrow(_cursor, "last_language_code")
          val _columnIndexOfLastSuccessfulGenerationAt: Int =
              getColumnIndexOrThrow(_cursor, "last_successful_generation_at")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: AiAnalysisLanguageStateEntity?
          if (_cursor.moveToFirst()) {
            val _tmpOwnerUid: Long
            _tmpOwnerUid = _cursor.getLong(_columnIndexOfOwnerUid)
            val _tmpDeviceAddress: String?
            if (_cursor.isNull(_columnIndexOfDeviceAddress)) {
              _tmpDeviceAddress = null
            } else {
              _tmpDeviceAddress = _cursor.getString(_columnIndexOfDeviceAddress)
            }
            val _tmpAnalyzeType: Int
            _tmpAnalyzeType = _cursor.getInt(_columnIndexOfAnalyzeType)
            val _tmpLastLanguageCode: String?
            if (_cursor.isNull(_columnIndexOfLastLanguageCode)) {
              _tmpLastLanguageCode = null
            } else {
              _tmpLastLanguageCode = _cursor.getString(_columnIndexOfLastLanguageCode)
            }
            val _tmpLastSuccessfulGenerationAt: Long
            _tmpLastSuccessfulGenerationAt = _cursor.getLong(_columnIndexOfLastSuccessfulGenerationAt)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
            _result =
                AiAnalysisLanguageStateEntity(_tmpOwnerUid, _tmpDeviceAddress, _tmpAnalyzeType,
                _tmpLastLanguageCode, _tmpLastSuccessfulGenerationAt, _tmpUpdatedAt)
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
}
