/*
 * Implements MeetingDao for the meeting_entity table on top of one QcDatabase_Impl. The blocking
 * methods (insert, update and delete variants) run entity adapters inside a transaction on the
 * calling thread. The suspending methods either bind a pooled RoomSQLiteQuery and pass it to a
 * reading Callable, or hand the arguments to a writing Callable that binds one of the shared
 * statements held here. CoroutinesRoom.execute runs those callables off the caller's thread. Each
 * Callable reads __db and the shared statements through the public fields of this class.
 */
package com.branorel.smart.ui.base.repository.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

class MeetingDao_Impl(
    val __db: QcDatabase_Impl,
) : MeetingDao {
    /**
     * Writes entities with MeetingInsertAdapter's INSERT OR REPLACE. Both insert and insertAll use
     * it.
     */
    val __insertionAdapterOfMeetingEntity: EntityInsertionAdapter<MeetingEntity>

    val __deletionAdapterOfMeetingEntity: EntityDeletionOrUpdateAdapter<MeetingEntity>

    val __updateAdapterOfMeetingEntity: EntityDeletionOrUpdateAdapter<MeetingEntity>

    /**
     * Each shared statement is acquired, bound, executed and released by a single callable. The
     * callables reach them through these public fields.
     */
    val __preparedStmtOfDeleteByPrimaryKey: SharedSQLiteStatement

    val __preparedStmtOfDeleteByRange: SharedSQLiteStatement

    val __preparedStmtOfUpdateNameByKey: SharedSQLiteStatement

    val __preparedStmtOfUpdateJsonByKey: SharedSQLiteStatement
    /**
     * Every adapter and statement is built against the same __db, so all work here goes to one
     * database.
     */
    init {
        this.__insertionAdapterOfMeetingEntity = MeetingInsertAdapter(__db)
        this.__deletionAdapterOfMeetingEntity = MeetingDeleteAdapter(__db)
        this.__updateAdapterOfMeetingEntity = MeetingUpdateAdapter(__db)
        this.__preparedStmtOfDeleteByPrimaryKey = MeetingDeleteStatement(__db)
        this.__preparedStmtOfDeleteByRange = MeetingDeleteRangeStatement(__db)
        this.__preparedStmtOfUpdateNameByKey = UpdateNameStatement(__db)
        this.__preparedStmtOfUpdateJsonByKey = UpdateJsonStatement(__db)
    }

    override fun insert(`data`: MeetingEntity) {
        // This is a blocking call. It first checks that it is not being made from inside a
        // suspending Room transaction, then wraps the insert in its own transaction so that a
        // failure rolls it back.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfMeetingEntity.insert(`data`)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun insertAll(item: List<MeetingEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // The whole list goes in within one transaction. If any row fails,
            // setTransactionSuccessful is skipped and none of the list is kept.
            __insertionAdapterOfMeetingEntity.insert(item)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun delete(item: MeetingEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Matches the row only on the entity's mac and create_time. The other fields play no
            // part.
            __deletionAdapterOfMeetingEntity.handle(item)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun deleteList(list: List<MeetingEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfMeetingEntity.handleMultiple(list)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun update(item: MeetingEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Matches on the entity's own mac and create_time. An entity with no matching row
            // changes nothing and raises no error.
            __updateAdapterOfMeetingEntity.handle(item)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override suspend fun updateMeetingName(
        meetingId: String,
        createdAt: Long,
        newName: String,
    ): Unit = CoroutinesRoom.execute(__db, true, UpdateRecordCallable(this, meetingId, createdAt, newName))

    /**
     * Writes newSummary into json_content, not meeting_summary.
     */
    override suspend fun updateMeetingContent(
        meetingId: String,
        createdAt: Long,
        newSummary: String,
    ): Unit = CoroutinesRoom.execute(__db, true, UpdateSummaryCallable(this, meetingId, createdAt, newSummary))

    /**
     * Deletes rows for the device in the half-open range [startTime, endTime) and returns nothing.
     */
    override suspend fun deleteByTimeRange(
        deviceId: String,
        startTime: Long,
        endTime: Long,
    ): Unit = CoroutinesRoom.execute(__db, true, CountByRangeCallable(this, deviceId, startTime, endTime))

    /**
     * Returns every row for the given mac, newest create_time first.
     */
    override suspend fun queryMeetingList(deviceId: String): List<MeetingEntity> {
        val _sql: String = "SELECT * from meeting_entity where mac=? ORDER BY create_time DESC"
        // Takes a pooled query with one argument slot. QueryAllByMacCallable releases it after
        // reading.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (deviceId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, deviceId)
        }
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, QueryAllByMacCallable(this, _statement))
    }

    override suspend fun getMeetingByFilePath(meetingId: String, filePath: String): MeetingEntity? {
        // If the mac and path pair matches more than one row, AudioPathQueryCallable returns only
        // the first.
        val _sql: String = "SELECT * FROM meeting_entity WHERE mac = ? AND audio_file_path = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        if (meetingId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, meetingId)
        }
        _argIndex = 2
        if (filePath == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, filePath)
        }
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, AudioPathQueryCallable(this, _statement))
    }

    /**
     * Deletes every row whose audio_file_path is in filePaths.
     */
    override suspend fun deleteByFilePaths(filePaths: List<String>): Unit =
            CoroutinesRoom.execute(__db, true, DeleteByAudioPathsCallable(this, filePaths))

    override suspend fun getMeetingsByCreateTime(value: Long, key: String): MeetingEntity? {
        // Arguments arrive as (value, key) but bind as key for mac first and then value for
        // create_time, following the order of the ? marks in the SQL.
        val _sql: String = "SELECT * FROM meeting_entity WHERE mac = ? AND create_time = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        if (key == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, key)
        }
        _argIndex = 2
        _statement.bindLong(_argIndex, value)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, GetByTimeAndKeyCallable(this, _statement))
    }

    override suspend fun search(keyword: String): List<MeetingEntity> {
        // Each LIKE has its own ?, so the keyword is bound three times. Wrapping it in '%' || ? ||
        // '%' makes a substring match: for example, plan matches a meeting_name of Q3 planning. A
        // % or _ inside the keyword also acts as a LIKE wildcard.
        val _sql: String = """
        SELECT * FROM meeting_entity 
        WHERE meeting_theme LIKE '%' || ? || '%' 
           OR meeting_name LIKE '%' || ? || '%' 
           OR json_content LIKE '%' || ? || '%'
    """
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex: Int = 1
        if (keyword == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, keyword)
        }
        _argIndex = 2
        if (keyword == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, keyword)
        }
        _argIndex = 3
        if (keyword == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, keyword)
        }
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, KeywordQueryCallable(this, _statement))
    }

    /**
     * Deletes the single row keyed by key (mac) and value (create_time).
     */
    override suspend fun deleteByCreateTimeAndDevice(value: Long, key: String): Unit =
            CoroutinesRoom.execute(__db, true, FindByTimeCallable(this, key, value))
}
