/*
 * Stores and reads AiAnalyzeEntity rows in the ai_analyze_entity table of a QcDatabase_Impl. The
 * blocking insert, update and delete methods each wrap one adapter call in a transaction, while
 * the suspend methods hand a Callable to CoroutinesRoom.execute. The adapters and the one prepared
 * UPDATE are built once per instance against __db and reused by every call. Each read acquires its
 * own RoomSQLiteQuery, binds it, maps cursor rows to entities by column name, and releases it in a
 * finally block. Deletes and updates find their row only by create_time, so that column acts as
 * the row key here.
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
import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity
import java.util.concurrent.Callable

/**
 * Every member reaches the database through __db, so all adapters and statements below share that
 * one connection pool and transaction state.
 */
class AiAnalyzeDao_Impl(
    @JvmField val __db: QcDatabase_Impl,
) : AiAnalyzeDao {
    /**
     * The column order in the query fixes the bind indexes 1 to 11 used in bind, so adding or
     * moving a column means changing both places together.
     */
    @JvmField
    val __insertionAdapterOfAiAnalyzeEntity: EntityInsertionAdapter<AiAnalyzeEntity> =
        object : EntityInsertionAdapter<AiAnalyzeEntity>(__db) {
            // OR REPLACE means a new row that clashes with an existing one on a unique or primary
            // key removes the old row instead of failing the insert.
            public override fun createQuery(): String =
                "INSERT OR REPLACE INTO `ai_analyze_entity` (`device_address`,`date_str`,`analyze_type`,`content`,`score`,`create_time`,`start_time`,`end_time`,`language_code`,`owner_uid`,`cache_eligible`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

            // Each nullable string is checked and bound as SQL NULL when absent, because
            // bindString would not accept a null value.
            public override fun bind(statement: SupportSQLiteStatement, entity: AiAnalyzeEntity) {
                if (entity.deviceAddress == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.deviceAddress)
                }
                if (entity.dateStr == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.dateStr)
                }
                // SQLite binds integers only as long, so Int fields such as analyzeType and score
                // are widened before binding.
                statement.bindLong(3, entity.analyzeType.toLong())
                if (entity.content == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.content)
                }
                statement.bindLong(5, entity.score.toLong())
                statement.bindLong(6, entity.createTime)
                statement.bindLong(7, entity.startTime)
                statement.bindLong(8, entity.endTime)
                if (entity.languageCode == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.languageCode)
                }
                statement.bindLong(10, entity.ownerUid)
                // The Boolean is stored as 1 or 0; the readers below turn any non-zero value back
                // into true.
                val _tmp: Int = if (entity.cacheEligible) {
                    1
                } else {
                    0
                }
                statement.bindLong(11, _tmp.toLong())
            }
        }

    /**
     * Serves delete and deleteList; it matches on create_time alone, so every row with that
     * create_time is removed, whatever its other columns hold.
     */
    @JvmField
    val __deletionAdapterOfAiAnalyzeEntity: EntityDeletionOrUpdateAdapter<AiAnalyzeEntity>

    /**
     * Serves update; it rewrites every column of the row whose create_time equals the entity's
     * createTime.
     */
    @JvmField
    val __updateAdapterOfAiAnalyzeEntity: EntityDeletionOrUpdateAdapter<AiAnalyzeEntity>

    /**
     * The delete and update adapters serve BaseDao's delete, update and deleteList; the
     * delete-all statement is built but not kept.
     */
    init {
        // Only parameter 1 is bound, with entity.createTime, matching the single placeholder in
        // the WHERE clause.
        __deletionAdapterOfAiAnalyzeEntity = object : EntityDeletionOrUpdateAdapter<AiAnalyzeEntity>(__db) {
            public override fun createQuery(): String =
                "DELETE FROM `ai_analyze_entity` WHERE `create_time` = ?"

            public override fun bind(statement: SupportSQLiteStatement, entity: AiAnalyzeEntity) {
                statement.bindLong(1, entity.createTime)
            }
        }

        // OR ABORT makes a constraint violation stop this statement and throw, which the enclosing
        // transaction in update then rolls back.
        __updateAdapterOfAiAnalyzeEntity = object : EntityDeletionOrUpdateAdapter<AiAnalyzeEntity>(__db) {
            public override fun createQuery(): String =
                "UPDATE OR ABORT `ai_analyze_entity` SET `device_address` = ?,`date_str` = ?,`analyze_type` = ?,`content` = ?,`score` = ?,`create_time` = ?,`start_time` = ?,`end_time` = ?,`language_code` = ?,`owner_uid` = ?,`cache_eligible` = ? WHERE `create_time` = ?"

            public override fun bind(statement: SupportSQLiteStatement, entity: AiAnalyzeEntity) {
                if (entity.deviceAddress == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.deviceAddress)
                }
                if (entity.dateStr == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.dateStr)
                }
                statement.bindLong(3, entity.analyzeType.toLong())
                if (entity.content == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.content)
                }
                statement.bindLong(5, entity.score.toLong())
                statement.bindLong(6, entity.createTime)
                statement.bindLong(7, entity.startTime)
                statement.bindLong(8, entity.endTime)
                if (entity.languageCode == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.languageCode)
                }
                statement.bindLong(10, entity.ownerUid)
                val _tmp: Int = if (entity.cacheEligible) {
                    1
                } else {
                    0
                }
                statement.bindLong(11, _tmp.toLong())
                // Parameter 12 is the WHERE key and reuses createTime, so an entity whose
                // createTime matches no stored row updates nothing and raises no error.
                statement.bindLong(12, entity.createTime)
            }
        }

        object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String = "DELETE FROM ai_analyze_entity"
        }
    }

    /**
     * Used only by findByOwnerAndDevice, which must pair each acquire with a release so the
     * statement can be handed out again.
     */
    @JvmField
    val __preparedStmtOfUpdateLanguage: SharedSQLiteStatement =
        object : SharedSQLiteStatement(__db) {
            // The update touches only rows with cache_eligible = 0 and analyze_type = 0, and it
            // writes the fixed literal 'und' rather than a bound value.
            public override fun createQuery(): String =
                "UPDATE ai_analyze_entity SET language_code = 'und' WHERE cache_eligible = 0 AND device_address = ? AND analyze_type = 0 AND create_time = ?"
        }

    /**
     * assertNotSuspendingTransaction throws if the caller is inside a coroutine-based Room
     * transaction; the blocking call must run outside one.
     */
    public override fun insert(item: AiAnalyzeEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfAiAnalyzeEntity.insert(item)
            __db.setTransactionSuccessful()
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; when the insert
            // throws, the finally block ends the transaction without it and the insert is rolled
            // back.
            __db.endTransaction()
        }
    }

    /**
     * The whole list goes in one transaction, so either every row is written or, if one insert
     * throws, none are; an empty list commits with no change.
     */
    public override fun insertAll(item: List<AiAnalyzeEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfAiAnalyzeEntity.insert(item)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * handle runs the create_time DELETE for this one entity; deleting an entity that no row
     * matches changes nothing.
     */
    public override fun delete(item: AiAnalyzeEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfAiAnalyzeEntity.handle(item)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * handleMultiple runs the DELETE once per list element inside this single transaction, so a
     * failure part way rolls back the earlier deletes too.
     */
    public override fun deleteList(list: List<AiAnalyzeEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfAiAnalyzeEntity.handleMultiple(list)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Same transaction pattern as insert, using the update adapter keyed on create_time.
     */
    public override fun update(item: AiAnalyzeEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfAiAnalyzeEntity.handle(item)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Passing true tells CoroutinesRoom.execute that the Callable needs a transaction, so it runs
     * on Room's transaction dispatcher instead of the calling thread.
     */
    public override suspend fun insertAnalyze(analyze: AiAnalyzeEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        override fun call() {
            __db.beginTransaction()
            try {
                __insertionAdapterOfAiAnalyzeEntity.insert(analyze)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Returns every row of one analyze_type, newest create_time first; when no row matches, the
     * result is an empty list rather than null.
     */
    public override suspend fun findByType(analyzeType: Int): List<AiAnalyzeEntity> {
        val _sql: String = "SELECT * FROM ai_analyze_entity WHERE analyze_type = ? ORDER BY create_time DESC"
        // The 1 is the number of bind arguments; the query object comes from Room's pool and goes
        // back to it through release in the finally block.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, analyzeType.toLong())
        // The signal lets Room cancel the running SQLite query when the calling coroutine is
        // cancelled.
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<AiAnalyzeEntity>> {
            override fun call(): List<AiAnalyzeEntity> {
                val _cursor: Cursor = query(__db, _statement, false)
                try {
                    // Indexes are looked up by name once per call, so the column order of SELECT *
                    // does not matter; a missing column throws before any row is read.
                    val _columnIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
                    val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_cursor, "date_str")
                    val _columnIndexOfAnalyzeType: Int = getColumnIndexOrThrow(_cursor, "analyze_type")
                    val _columnIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
                    val _columnIndexOfScore: Int = getColumnIndexOrThrow(_cursor, "score")
                    val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
                    val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "start_time")
                    val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
                    val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_cursor, "language_code")
                    val _columnIndexOfOwnerUid: Int = getColumnIndexOrThrow(_cursor, "owner_uid")
                    val _columnIndexOfCacheEligible: Int = getColumnIndexOrThrow(_cursor, "cache_eligible")
                    // The list is sized from the cursor's row count, so it does not have to grow
                    // while rows are added.
                    val _result: MutableList<AiAnalyzeEntity> = ArrayList<AiAnalyzeEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: AiAnalyzeEntity
                        val _tmpDeviceAddress: String?
                        if (_cursor.isNull(_columnIndexOfDeviceAddress)) {
                            _tmpDeviceAddress = null
                        } else {
                            _tmpDeviceAddress = _cursor.getString(_columnIndexOfDeviceAddress)
                        }
                        val _tmpDateStr: String?
                        if (_cursor.isNull(_columnIndexOfDateStr)) {
                            _tmpDateStr = null
                        } else {
                            _tmpDateStr = _cursor.getString(_columnIndexOfDateStr)
                        }
                        val _tmpAnalyzeType: Int = _cursor.getInt(_columnIndexOfAnalyzeType)
                        val _tmpContent: String?
                        if (_cursor.isNull(_columnIndexOfContent)) {
                            _tmpContent = null
                        } else {
                            _tmpContent = _cursor.getString(_columnIndexOfContent)
                        }
                        val _tmpScore: Int = _cursor.getInt(_columnIndexOfScore)
                        val _tmpCreateTime: Long = _cursor.getLong(_columnIndexOfCreateTime)
                        val _tmpStartTime: Long = _cursor.getLong(_columnIndexOfStartTime)
                        val _tmpEndTime: Long = _cursor.getLong(_columnIndexOfEndTime)
                        val _tmpLanguageCode: String?
                        if (_cursor.isNull(_columnIndexOfLanguageCode)) {
                            _tmpLanguageCode = null
                        } else {
                            _tmpLanguageCode = _cursor.getString(_columnIndexOfLanguageCode)
                        }
                        val _tmpOwnerUid: Long = _cursor.getLong(_columnIndexOfOwnerUid)
                        val _tmpCacheEligible: Boolean
                        val `_tmp_1`: Int = _cursor.getInt(_columnIndexOfCacheEligible)
                        _tmpCacheEligible = `_tmp_1` != 0
                        // A NULL in device_address, date_str, content or language_code makes its
                        // !! throw NullPointerException, which fails the whole call; the finally
                        // block still closes the cursor.
                        _item = AiAnalyzeEntity(
                            _tmpDeviceAddress!!,
                            _tmpDateStr!!,
                            _tmpAnalyzeType,
                            _tmpContent!!,
                            _tmpScore,
                            _tmpCreateTime,
                            _tmpStartTime,
                            _tmpEndTime,
                            _tmpLanguageCode!!,
                            _tmpOwnerUid,
                            _tmpCacheEligible
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closing the cursor and releasing the statement in finally happens on success
                    // and on exception alike; the statement must not be touched after release.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Same row mapping as findByType, filtered on device as well; a null deviceAddress is bound as
     * NULL, and device_address = NULL is never true in SQL, so that case returns an empty list.
     */
    public override suspend fun findByDeviceAndType(deviceAddress: String?, analyzeType: Int): List<AiAnalyzeEntity> {
        val _sql: String = "SELECT * FROM ai_analyze_entity WHERE device_address = ? AND analyze_type = ? ORDER BY create_time DESC"
        // Two placeholders, bound in the order they appear: device_address first, then
        // analyze_type.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        if (deviceAddress == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, deviceAddress)
        }
        _argIndex = 2
        _statement.bindLong(_argIndex, analyzeType.toLong())
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<AiAnalyzeEntity>> {
            override fun call(): List<AiAnalyzeEntity> {
                val _cursor: Cursor = query(__db, _statement, false)
                try {
                    val _columnIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
                    val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_cursor, "date_str")
                    val _columnIndexOfAnalyzeType: Int = getColumnIndexOrThrow(_cursor, "analyze_type")
                    val _columnIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
                    val _columnIndexOfScore: Int = getColumnIndexOrThrow(_cursor, "score")
                    val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
                    val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "start_time")
                    val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
                    val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_cursor, "language_code")
                    val _columnIndexOfOwnerUid: Int = getColumnIndexOrThrow(_cursor, "owner_uid")
                    val _columnIndexOfCacheEligible: Int = getColumnIndexOrThrow(_cursor, "cache_eligible")
                    val _result: MutableList<AiAnalyzeEntity> = ArrayList<AiAnalyzeEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: AiAnalyzeEntity
                        val _tmpDeviceAddress: String?
                        if (_cursor.isNull(_columnIndexOfDeviceAddress)) {
                            _tmpDeviceAddress = null
                        } else {
                            _tmpDeviceAddress = _cursor.getString(_columnIndexOfDeviceAddress)
                        }
                        val _tmpDateStr: String?
                        if (_cursor.isNull(_columnIndexOfDateStr)) {
                            _tmpDateStr = null
                        } else {
                            _tmpDateStr = _cursor.getString(_columnIndexOfDateStr)
                        }
                        val _tmpAnalyzeType: Int = _cursor.getInt(_columnIndexOfAnalyzeType)
                        val _tmpContent: String?
                        if (_cursor.isNull(_columnIndexOfContent)) {
                            _tmpContent = null
                        } else {
                            _tmpContent = _cursor.getString(_columnIndexOfContent)
                        }
                        val _tmpScore: Int = _cursor.getInt(_columnIndexOfScore)
                        val _tmpCreateTime: Long = _cursor.getLong(_columnIndexOfCreateTime)
                        val _tmpStartTime: Long = _cursor.getLong(_columnIndexOfStartTime)
                        val _tmpEndTime: Long = _cursor.getLong(_columnIndexOfEndTime)
                        val _tmpLanguageCode: String?
                        if (_cursor.isNull(_columnIndexOfLanguageCode)) {
                            _tmpLanguageCode = null
                        } else {
                            _tmpLanguageCode = _cursor.getString(_columnIndexOfLanguageCode)
                        }
                        val _tmpOwnerUid: Long = _cursor.getLong(_columnIndexOfOwnerUid)
                        val _tmpCacheEligible: Boolean
                        val `_tmp_1`: Int = _cursor.getInt(_columnIndexOfCacheEligible)
                        _tmpCacheEligible = `_tmp_1` != 0
                        _item = AiAnalyzeEntity(
                            _tmpDeviceAddress!!,
                            _tmpDateStr!!,
                            _tmpAnalyzeType,
                            _tmpContent!!,
                            _tmpScore,
                            _tmpCreateTime,
                            _tmpStartTime,
                            _tmpEndTime,
                            _tmpLanguageCode!!,
                            _tmpOwnerUid,
                            _tmpCacheEligible
                        )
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
     * Only reads and does not update: it returns the newest row with cache_eligible = 1 that
     * matches all six arguments, or null. For example, if rows with create_time 100 and 200 both
     * match, the row at 200 is returned.
     */
    public override suspend fun updateAnalyze(
        ownerUid: Long,
        deviceAddress: String?,
        analyzeType: Int,
        startTime: Long,
        endTime: Long,
        languageCode: String?,
    ): AiAnalyzeEntity? {
        val _sql: String =
            "SELECT * FROM ai_analyze_entity WHERE owner_uid = ? AND device_address = ? AND analyze_type = ? AND start_time = ? AND end_time = ? AND language_code = ? AND cache_eligible = 1 ORDER BY create_time DESC LIMIT 1"
        // The six arguments fill the placeholders left to right; a null deviceAddress or
        // languageCode is bound as NULL, never matches in SQL, and so yields null.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 6)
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
        _argIndex = 4
        _statement.bindLong(_argIndex, startTime)
        _argIndex = 5
        _statement.bindLong(_argIndex, endTime)
        _argIndex = 6
        if (languageCode == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, languageCode)
        }
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<AiAnalyzeEntity?> {
            override fun call(): AiAnalyzeEntity? {
                val _cursor: Cursor = query(__db, _statement, false)
                try {
                    val _columnIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
                    val _columnIndexOfDateStr: Int = getColumnIndexOrThrow(_cursor, "date_str")
                    val _columnIndexOfAnalyzeType: Int = getColumnIndexOrThrow(_cursor, "analyze_type")
                    val _columnIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
                    val _columnIndexOfScore: Int = getColumnIndexOrThrow(_cursor, "score")
                    val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
                    val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "start_time")
                    val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
                    val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_cursor, "language_code")
                    val _columnIndexOfOwnerUid: Int = getColumnIndexOrThrow(_cursor, "owner_uid")
                    val _columnIndexOfCacheEligible: Int = getColumnIndexOrThrow(_cursor, "cache_eligible")
                    val _result: AiAnalyzeEntity?
                    if (_cursor.moveToFirst()) {
                        val _tmpDeviceAddress: String?
                        if (_cursor.isNull(_columnIndexOfDeviceAddress)) {
                            _tmpDeviceAddress = null
                        } else {
                            _tmpDeviceAddress = _cursor.getString(_columnIndexOfDeviceAddress)
                        }
                        val _tmpDateStr: String?
                        if (_cursor.isNull(_columnIndexOfDateStr)) {
                            _tmpDateStr = null
                        } else {
                            _tmpDateStr = _cursor.getString(_columnIndexOfDateStr)
                        }
                        val _tmpAnalyzeType: Int = _cursor.getInt(_columnIndexOfAnalyzeType)
                        val _tmpContent: String?
                        if (_cursor.isNull(_columnIndexOfContent)) {
                            _tmpContent = null
                        } else {
                            _tmpContent = _cursor.getString(_columnIndexOfContent)
                        }
                        val _tmpScore: Int = _cursor.getInt(_columnIndexOfScore)
                        val _tmpCreateTime: Long = _cursor.getLong(_columnIndexOfCreateTime)
                        val _tmpStartTime: Long = _cursor.getLong(_columnIndexOfStartTime)
                        val _tmpEndTime: Long = _cursor.getLong(_columnIndexOfEndTime)
                        val _tmpLanguageCode: String?
                        if (_cursor.isNull(_columnIndexOfLanguageCode)) {
                            _tmpLanguageCode = null
                        } else {
                            _tmpLanguageCode = _cursor.getString(_columnIndexOfLanguageCode)
                        }
                        val _tmpOwnerUid: Long = _cursor.getLong(_columnIndexOfOwnerUid)
                        val _tmpCacheEligible: Boolean
                        val `_tmp_1`: Int = _cursor.getInt(_columnIndexOfCacheEligible)
                        _tmpCacheEligible = `_tmp_1` != 0
                        _result = AiAnalyzeEntity(
                            _tmpDeviceAddress!!,
                            _tmpDateStr!!,
                            _tmpAnalyzeType,
                            _tmpContent!!,
                            _tmpScore,
                            _tmpCreateTime,
                            _tmpStartTime,
                            _tmpEndTime,
                            _tmpLanguageCode!!,
                            _tmpOwnerUid,
                            _tmpCacheEligible
                        )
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
     * Runs the prepared UPDATE rather than a query. For example, with deviceAddress "A" and
     * createTime 500, only the row with device "A", create_time 500, analyze_type 0 and
     * cache_eligible 0 gets language_code 'und'.
     */
    public override suspend fun findByOwnerAndDevice(createTime: Long, deviceAddress: String?): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateLanguage.acquire()
            // deviceAddress fills the first placeholder and createTime the second, matching their
            // order in the prepared UPDATE; a null deviceAddress matches no row.
            var _argIndex: Int = 1
            if (deviceAddress == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, deviceAddress)
            }
            _argIndex = 2
            _stmt.bindLong(_argIndex, createTime)
            // Binding happens before the transaction begins; the finally block ends the
            // transaction and then releases the statement, so it can be acquired again even after
            // a failure.
            __db.beginTransaction()
            try {
                // The count of changed rows returned here is not used, so zero matches and one
                // match look the same to the caller.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __preparedStmtOfUpdateLanguage.release(_stmt)
            }
        }
    })

    /**
     * Only reads and deletes nothing: it returns the distinct language codes of cache-eligible
     * rows of one type whose create_time lies in the inclusive range. For example, from 100 to 200
     * includes rows at 100 and at 200; from greater than to gives an empty list.
     */
    public override suspend fun deleteBetween(
        analyzeType: Int,
        createTimeFrom: Long,
        createTimeTo: Long,
    ): List<String?> {
        val _sql: String =
            "SELECT DISTINCT language_code FROM ai_analyze_entity WHERE analyze_type = ? AND cache_eligible = 1 AND create_time >= ? AND create_time <= ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, analyzeType.toLong())
        _argIndex = 2
        _statement.bindLong(_argIndex, createTimeFrom)
        _argIndex = 3
        _statement.bindLong(_argIndex, createTimeTo)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<String?>> {
            override fun call(): List<String?> {
                val _cursor: Cursor = query(__db, _statement, false)
                try {
                    // Elements are nullable because language_code can hold NULL; DISTINCT folds
                    // all NULL rows into a single null entry.
                    val _result: MutableList<String?> = ArrayList<String?>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: String?
                        if (_cursor.isNull(0)) {
                            _item = null
                        } else {
                            _item = _cursor.getString(0)
                        }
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
     * Only reads and deletes nothing: it returns the largest create_time in the table, or null
     * when the table is empty.
     */
    public override suspend fun deleteAll(): Long? {
        val _sql: String = "SELECT MAX(create_time) FROM ai_analyze_entity"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
            override fun call(): Long? {
                val _cursor: Cursor = query(__db, _statement, false)
                try {
                    val _result: Long?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Long?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getLong(0)
                        }
                        _result = _tmp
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
