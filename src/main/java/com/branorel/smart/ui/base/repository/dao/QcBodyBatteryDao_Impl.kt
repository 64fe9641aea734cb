/*
 * Stores and reads per-device, per-day BodyBatteryEntity rows in the body_battery SQLite table
 * through Room, implementing QcBodyBatteryDao. The constructor builds four reusable writers once:
 * an insert-or-replace adapter, key-based delete and update adapters, and a shared delete
 * statement. Every write method wraps one of them in a begin, mark-successful, end transaction, so
 * a thrown error rolls the write back. Read methods bind their arguments into a pooled
 * RoomSQLiteQuery and run it. They copy each row into a BodyBatteryEntity, or a string for the
 * date list, and in a finally block close the cursor before releasing the query. The only state
 * shared between calls is the database handle and the cached statements.
 */
package com.branorel.smart.ui.base.repository.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.branorel.smart.ui.base.repository.entity.BodyBatteryEntity

/**
 * Blocking DAO: every public method runs synchronously on the caller's thread and returns only
 * after SQLite has finished. Room's query and transaction entry points reject calls on the main
 * thread unless the database was built to allow them, so callers should invoke these methods from
 * a background thread.
 */
@Suppress("UNCHECKED_CAST")
public class QcBodyBatteryDao_Impl(
  __db: QcDatabase_Impl,
) : QcBodyBatteryDao {
  /**
   * Database that owns the connection and the transactions. Every adapter and statement below is
   * built against it, and every method routes its transaction calls and queries through it.
   */
  private val __db: QcDatabase_Impl

  /**
   * Writer for full rows, built once and reused. It keeps a compiled statement and rebinds all 32
   * values for each entity it is given.
   */
  private val insertAdapter: EntityInsertionAdapter<BodyBatteryEntity>

  /**
   * Removes the row whose device_address and date_str match an entity. Only those two fields of
   * the entity are read, so the other 30 values may hold anything.
   */
  private val deleteAdapter: EntityDeletionOrUpdateAdapter<BodyBatteryEntity>

  /**
   * Rewrites all columns of the row matched by the entity's device_address and date_str. If no row
   * matches, nothing changes and no error is raised.
   */
  private val updateAdapter: EntityDeletionOrUpdateAdapter<BodyBatteryEntity>

  /**
   * Key-based delete that takes the two key values directly instead of an entity, so callers can
   * remove a day without building a BodyBatteryEntity.
   */
  private val deleteByDateStatement: SharedSQLiteStatement
  /**
   * The adapters are created here before any method can run, so the methods use them without null
   * checks. Each adapter holds the same database passed to the constructor.
   */
  init {
    this.__db = __db
    // Uses INSERT OR REPLACE. When the new row collides with an existing one on the table's
    // primary key, which the delete and update statements show to be the device_address/date_str
    // pair, SQLite deletes the old row and inserts the new one, so no constraint error reaches the
    // caller. Every column comes from the new entity; nothing from the old row is merged.
    this.insertAdapter = object : EntityInsertionAdapter<BodyBatteryEntity>(__db) {
      // The column list and the 32 placeholders are positional: the Nth column receives the value
      // bound at index N in bind. Adding, removing or reordering a column therefore requires
      // changing this string, both bind methods and every reader together.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `body_battery` (`device_address`,`date_str`,`value`,`consume`,`charge`,`max_battery`,`recovery_rate`,`increase`,`deep_sleep_hours`,`avg_heart`,`avg_hrv`,`points_json`,`heart_points_json`,`hrv_points_json`,`updated_at`,`algorithm_version`,`state`,`confidence`,`pre_sleep_battery`,`post_main_sleep_battery`,`main_sleep_recovery`,`awake_recovery`,`awake_consumption`,`main_sleep_start_time`,`main_sleep_end_time`,`awake_start_time`,`last_valid_battery`,`last_valid_time`,`frozen_since`,`settlement_points_json`,`hourly_inputs_json`,`factor_detail_json`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds by 1-based index in exactly the column order above; for example, index 9 is
      // deep_sleep_hours and index 32 is factor_detail_json. SQLite does not check that a bound
      // value suits its column, so a shifted index is not caught at bind time.
      protected override fun bind(statement: SupportSQLiteStatement, entity: BodyBatteryEntity) {
        // Nullable text is bound with bindNull because bindString takes a non-null String. The
        // same check-then-bind pattern repeats for every text column.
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
        // Kotlin Int fields are widened with toLong because integer binding is 64-bit. Readers
        // narrow them back with getInt, so a value written here round-trips unchanged: 87 binds as
        // 87L and reads back as 87.
        statement.bindLong(3, entity.value.toLong())
        statement.bindLong(4, entity.consume.toLong())
        statement.bindLong(5, entity.charge.toLong())
        statement.bindLong(6, entity.maxBattery.toLong())
        statement.bindLong(7, entity.recoveryRate.toLong())
        statement.bindLong(8, entity.increase.toLong())
        // The Float is widened to Double for bindDouble and stored as a REAL; readers narrow it
        // back with getFloat. The round trip is exact: 7.3f widens to about 7.300000190734863 and
        // narrows to the same 7.3f.
        statement.bindDouble(9, entity.deepSleepHours.toDouble())
        statement.bindLong(10, entity.avgHeart.toLong())
        statement.bindLong(11, entity.avgHrv.toLong())
        if (entity.pointsJson == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.pointsJson)
        }
        if (entity.heartPointsJson == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.heartPointsJson)
        }
        if (entity.hrvPointsJson == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, entity.hrvPointsJson)
        }
        // updatedAt is already a Long, so it is bound without conversion. The same holds for the
        // sleep and validity timestamps at indices 24 to 26, 28 and 29.
        statement.bindLong(15, entity.updatedAt)
        statement.bindLong(16, entity.algorithmVersion.toLong())
        if (entity.state == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, entity.state)
        }
        if (entity.confidence == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, entity.confidence)
        }
        statement.bindLong(19, entity.preSleepBattery.toLong())
        statement.bindLong(20, entity.postMainSleepBattery.toLong())
        statement.bindLong(21, entity.mainSleepRecovery.toLong())
        statement.bindLong(22, entity.awakeRecovery.toLong())
        statement.bindLong(23, entity.awakeConsumption.toLong())
        // Timestamps are bound as-is. The queries below compare them only with 0, with each
        // other's ordering and with the caller's beforeTime, so the stored unit must match the
        // unit callers pass in.
        statement.bindLong(24, entity.mainSleepStartTime)
        statement.bindLong(25, entity.mainSleepEndTime)
        statement.bindLong(26, entity.awakeStartTime)
        statement.bindLong(27, entity.lastValidBattery.toLong())
        // Several queries below require last_valid_time or main_sleep_end_time to be greater than
        // 0. A row written with 0 in one of these columns is never returned by the queries that
        // filter on it.
        statement.bindLong(28, entity.lastValidTime)
        statement.bindLong(29, entity.frozenSince)
        // settlement_points_json, hourly_inputs_json and factor_detail_json follow the same
        // null-or-string rule. The full-row readers need non-NULL text in these columns, because
        // they pass the values to the entity constructor with !!. Writing null here makes later
        // reads of that row throw NullPointerException.
        if (entity.settlementPointsJson == null) {
          statement.bindNull(30)
        } else {
          statement.bindString(30, entity.settlementPointsJson)
        }
        if (entity.hourlyInputsJson == null) {
          statement.bindNull(31)
        } else {
          statement.bindString(31, entity.hourlyInputsJson)
        }
        // The property is read into a local once, so the null check and the bind see the same
        // value.
        val _tmpFactorDetailJson: String? = entity.factorDetailJson
        if (_tmpFactorDetailJson == null) {
          statement.bindNull(32)
        } else {
          statement.bindString(32, _tmpFactorDetailJson)
        }
      }
    }
    // Room derives this adapter's statement from the entity's primary key. handle and
    // handleMultiple run it once per entity.
    this.deleteAdapter = object : EntityDeletionOrUpdateAdapter<BodyBatteryEntity>(__db) {
      // Equality with a bound NULL is never true in SQL. An entity whose deviceAddress or dateStr
      // is null therefore deletes nothing; it does not remove rows with NULL keys.
      protected override fun createQuery(): String =
          "DELETE FROM `body_battery` WHERE `device_address` = ? AND `date_str` = ?"

      // Only the two key fields are bound, matching the statement's two placeholders.
      protected override fun bind(statement: SupportSQLiteStatement, entity: BodyBatteryEntity) {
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
      }
    }
    // Update adapter. Its statement sets every column and matches the row by the same key pair as
    // the delete adapter.
    this.updateAdapter = object : EntityDeletionOrUpdateAdapter<BodyBatteryEntity>(__db) {
      // UPDATE OR ABORT makes a constraint violation abort this statement and raise an exception.
      // That exception unwinds through update before setTransactionSuccessful, so the whole
      // transaction rolls back. The SET list also writes device_address and date_str, but with the
      // same values used in the WHERE clause, so the matched row's key does not change.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `body_battery` SET `device_address` = ?,`date_str` = ?,`value` = ?,`consume` = ?,`charge` = ?,`max_battery` = ?,`recovery_rate` = ?,`increase` = ?,`deep_sleep_hours` = ?,`avg_heart` = ?,`avg_hrv` = ?,`points_json` = ?,`heart_points_json` = ?,`hrv_points_json` = ?,`updated_at` = ?,`algorithm_version` = ?,`state` = ?,`confidence` = ?,`pre_sleep_battery` = ?,`post_main_sleep_battery` = ?,`main_sleep_recovery` = ?,`awake_recovery` = ?,`awake_consumption` = ?,`main_sleep_start_time` = ?,`main_sleep_end_time` = ?,`awake_start_time` = ?,`last_valid_battery` = ?,`last_valid_time` = ?,`frozen_since` = ?,`settlement_points_json` = ?,`hourly_inputs_json` = ?,`factor_detail_json` = ? WHERE `device_address` = ? AND `date_str` = ?"

      // Binds 34 values. Indices 1 to 32 mirror the insert order for the SET list, then 33 and 34
      // repeat the key for the WHERE clause.
      protected override fun bind(statement: SupportSQLiteStatement, entity: BodyBatteryEntity) {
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
        // Value bindings 3 to 32 repeat the insert adapter's order. If the two lists drift apart,
        // an update writes values into different columns than an insert would.
        statement.bindLong(3, entity.value.toLong())
        statement.bindLong(4, entity.consume.toLong())
        statement.bindLong(5, entity.charge.toLong())
        statement.bindLong(6, entity.maxBattery.toLong())
        statement.bindLong(7, entity.recoveryRate.toLong())
        statement.bindLong(8, entity.increase.toLong())
        statement.bindDouble(9, entity.deepSleepHours.toDouble())
        statement.bindLong(10, entity.avgHeart.toLong())
        statement.bindLong(11, entity.avgHrv.toLong())
        if (entity.pointsJson == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.pointsJson)
        }
        if (entity.heartPointsJson == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.heartPointsJson)
        }
        if (entity.hrvPointsJson == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, entity.hrvPointsJson)
        }
        statement.bindLong(15, entity.updatedAt)
        statement.bindLong(16, entity.algorithmVersion.toLong())
        if (entity.state == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, entity.state)
        }
        if (entity.confidence == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, entity.confidence)
        }
        statement.bindLong(19, entity.preSleepBattery.toLong())
        statement.bindLong(20, entity.postMainSleepBattery.toLong())
        statement.bindLong(21, entity.mainSleepRecovery.toLong())
        statement.bindLong(22, entity.awakeRecovery.toLong())
        statement.bindLong(23, entity.awakeConsumption.toLong())
        statement.bindLong(24, entity.mainSleepStartTime)
        statement.bindLong(25, entity.mainSleepEndTime)
        statement.bindLong(26, entity.awakeStartTime)
        statement.bindLong(27, entity.lastValidBattery.toLong())
        statement.bindLong(28, entity.lastValidTime)
        statement.bindLong(29, entity.frozenSince)
        if (entity.settlementPointsJson == null) {
          statement.bindNull(30)
        } else {
          statement.bindString(30, entity.settlementPointsJson)
        }
        if (entity.hourlyInputsJson == null) {
          statement.bindNull(31)
        } else {
          statement.bindString(31, entity.hourlyInputsJson)
        }
        // The 32nd value is read directly from the property here, while the insert binding reads
        // it into a local first; both bind the same column.
        if (entity.factorDetailJson == null) {
          statement.bindNull(32)
        } else {
          statement.bindString(32, entity.factorDetailJson)
        }
        // The key is bound a second time for the WHERE clause, taken from the same entity. For
        // example, an entity with device "X" and day "D" updates only the row stored under ("X",
        // "D").
        if (entity.deviceAddress == null) {
          statement.bindNull(33)
        } else {
          statement.bindString(33, entity.deviceAddress)
        }
        if (entity.dateStr == null) {
          statement.bindNull(34)
        } else {
          statement.bindString(34, entity.dateStr)
        }
      }
    }
    // A single compiled DELETE shared across calls. acquire hands out the cached statement when it
    // is free and a fresh one while another caller holds it; release returns it.
    this.deleteByDateStatement = object : SharedSQLiteStatement(__db) {
      // Same WHERE condition as the delete adapter, written with unquoted identifiers. Both match
      // rows on device_address and date_str.
      public override fun createQuery(): String =
          "delete from body_battery where device_address=? and date_str=?"
    }
  }

  /**
   * Deletes the row keyed by info's device_address and date_str inside its own transaction. If
   * that row is missing, the call still succeeds and changes nothing.
   */
  public override fun delete(info: BodyBatteryEntity) {
    // Room check that runs first, so a blocking call made from a suspending transaction's
    // coroutine context fails with an exception before any transaction is opened.
    __db.assertNotSuspendingTransaction()
    // Opening a transaction before the adapter runs means a thrown exception leaves the table
    // unchanged: endTransaction in the finally block rolls back whenever setTransactionSuccessful
    // was not reached.
    __db.beginTransaction()
    try {
      // handle binds the two key fields and executes the DELETE. The count of removed rows is
      // discarded, so callers cannot tell whether a row existed.
      deleteAdapter.handle(info)
      __db.setTransactionSuccessful()
    } finally {
      // Runs on both the success and failure paths and commits only when the success flag was set.
      // If the caller already holds a transaction, this inner one joins it, and the outer
      // transaction decides the commit.
      __db.endTransaction()
    }
  }

  /**
   * Removes the row for one device and day, given as raw strings, using the shared statement
   * instead of an entity. A null mac or dateStr binds NULL and therefore matches nothing.
   */
  public override fun deleteByDate(mac: String?, dateStr: String?) {
    __db.assertNotSuspendingTransaction()
    // The statement may be reused from an earlier call, so both placeholders are rebound every
    // time; no value from a previous call carries over.
    val _stmt: SupportSQLiteStatement = deleteByDateStatement.acquire()
    var _argIndex: Int = 1
    if (mac == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, mac)
    }
    // The index is advanced by hand so dateStr goes to the second placeholder, matching the SQL
    // order of device_address then date_str.
    _argIndex = 2
    if (dateStr == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, dateStr)
    }
    // Binding happens before the transaction starts; only the delete itself and the commit run
    // inside it.
    __db.beginTransaction()
    try {
      // Returns the number of rows deleted, which is ignored here. Deleting a day that does not
      // exist is not an error.
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      // Released after endTransaction, so the shared statement goes back to its cache only once
      // the delete has finished, whether it succeeded or failed.
      deleteByDateStatement.release(_stmt)
    }
  }

  /**
   * Deletes every entity in items by key within one transaction: either all matching rows are
   * removed or, if any delete throws, none are. An empty list opens and commits an empty
   * transaction, and a duplicate entry matches nothing the second time.
   */
  public override fun deleteList(items: List<BodyBatteryEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handleMultiple reuses one compiled statement, rebinding and executing it for each entity
      // in list order.
      deleteAdapter.handleMultiple(items)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Vararg form of deleteList with the same single-transaction, all-or-nothing behaviour. Callers
   * can pass entities one by one or spread an array with *.
   */
  public override fun deleteSome(vararg items: BodyBatteryEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // items is an Array here, so the array overload of handleMultiple runs; each entity is
      // handled the same way as in the list case.
      deleteAdapter.handleMultiple(items)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Writes one full row inside a transaction, replacing any existing row with the same
   * device_address and date_str.
   */
  public override fun insert(entity: BodyBatteryEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Any SQLite error raised while inserting surfaces as an exception, and the finally block
      // then rolls the transaction back.
      insertAdapter.insert(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Inserts all entities in list order within one transaction, using the same replace-on-key rule,
   * so when two entries share a key the later one wins. For example, entries (device M, day D,
   * value 50) then (M, D, value 70) leave a single row with value 70. An empty list commits
   * nothing.
   */
  public override fun insertAll(infoList: List<BodyBatteryEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // A failure on any entity rolls back every insert from this call, including those already
      // executed.
      insertAdapter.insert(infoList)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Lists the date_str values stored for one device in ascending order. It returns an empty list
   * when the device has no rows or mac is null.
   */
  public override fun queryAllDateStr(mac: String?): List<String?> {
    // The sort compares text, so day strings come out in calendar order only if they all share one
    // fixed-width, zero-padded layout; for instance, '10' sorts before '9'.
    val _sql: String = "select date_str from body_battery where device_address=? order by date_str asc"
    // Acquires a pooled query sized for one argument. The count must equal the number of
    // placeholders in _sql, and release returns the object to the pool once the cursor is closed.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (mac == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, mac)
    }
    // Checked after binding but before the query opens a cursor, so misuse fails without touching
    // the database.
    __db.assertNotSuspendingTransaction()
    // Room's helper runs the bound statement and returns a cursor. The cursor must be closed,
    // which the finally block below guarantees.
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      // getCount pre-sizes the list to the number of rows, so adding every row never grows the
      // backing array.
      val _result: MutableList<String?> = ArrayList<String?>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        // Column 0 is the only selected column. A NULL date_str becomes a null entry rather than
        // being skipped, so the list length always equals the row count.
        val _item: String?
        if (_cursor.isNull(0)) {
          _item = null
        } else {
          _item = _cursor.getString(0)
        }
        _result.add(_item)
      }
      // Returned from inside try, so the finally block still closes the cursor and releases the
      // query before the caller receives the list.
      return _result
    } finally {
      // The cursor is closed before the query is released, because release puts the query object
      // back into a pool where another caller may rebind it.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns the row stored for one device and day, or null when none matches or either argument is
   * null.
   */
  public override fun queryByDate(mac: String?, dateStr: String?): BodyBatteryEntity? {
    // limit 1 caps the read at one row; since device_address and date_str form the key, at most
    // one row can match anyway.
    val _sql: String = "select * from body_battery where device_address=? and date_str=? limit 1"
    // Two arguments: mac fills the first placeholder and dateStr the second, in the order the SQL
    // names them.
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    if (mac == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, mac)
    }
    _argIndex = 2
    if (dateStr == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, dateStr)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      // select * returns all 32 columns. Looking each one up by name keeps the mapping correct
      // even if the table's column order differs from the entity's, and a missing column throws
      // IllegalArgumentException before any row is read.
      val _cursorIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
      val _cursorIndexOfDateStr: Int = getColumnIndexOrThrow(_cursor, "date_str")
      val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
      val _cursorIndexOfConsume: Int = getColumnIndexOrThrow(_cursor, "consume")
      val _cursorIndexOfCharge: Int = getColumnIndexOrThrow(_cursor, "charge")
      val _cursorIndexOfMaxBattery: Int = getColumnIndexOrThrow(_cursor, "max_battery")
      val _cursorIndexOfRecoveryRate: Int = getColumnIndexOrThrow(_cursor, "recovery_rate")
      val _cursorIndexOfIncrease: Int = getColumnIndexOrThrow(_cursor, "increase")
      val _cursorIndexOfDeepSleepHours: Int = getColumnIndexOrThrow(_cursor, "deep_sleep_hours")
      val _cursorIndexOfAvgHeart: Int = getColumnIndexOrThrow(_cursor, "avg_heart")
      val _cursorIndexOfAvgHrv: Int = getColumnIndexOrThrow(_cursor, "avg_hrv")
      val _cursorIndexOfPointsJson: Int = getColumnIndexOrThrow(_cursor, "points_json")
      val _cursorIndexOfHeartPointsJson: Int = getColumnIndexOrThrow(_cursor, "heart_points_json")
      val _cursorIndexOfHrvPointsJson: Int = getColumnIndexOrThrow(_cursor, "hrv_points_json")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
      val _cursorIndexOfAlgorithmVersion: Int = getColumnIndexOrThrow(_cursor, "algorithm_version")
      val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
      val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
      val _cursorIndexOfPreSleepBattery: Int = getColumnIndexOrThrow(_cursor, "pre_sleep_battery")
      val _cursorIndexOfPostMainSleepBattery: Int = getColumnIndexOrThrow(_cursor, "post_main_sleep_battery")
      val _cursorIndexOfMainSleepRecovery: Int = getColumnIndexOrThrow(_cursor, "main_sleep_recovery")
      val _cursorIndexOfAwakeRecovery: Int = getColumnIndexOrThrow(_cursor, "awake_recovery")
      val _cursorIndexOfAwakeConsumption: Int = getColumnIndexOrThrow(_cursor, "awake_consumption")
      val _cursorIndexOfMainSleepStartTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_start_time")
      val _cursorIndexOfMainSleepEndTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_end_time")
      val _cursorIndexOfAwakeStartTime: Int = getColumnIndexOrThrow(_cursor, "awake_start_time")
      val _cursorIndexOfLastValidBattery: Int = getColumnIndexOrThrow(_cursor, "last_valid_battery")
      val _cursorIndexOfLastValidTime: Int = getColumnIndexOrThrow(_cursor, "last_valid_time")
      val _cursorIndexOfFrozenSince: Int = getColumnIndexOrThrow(_cursor, "frozen_since")
      val _cursorIndexOfSettlementPointsJson: Int = getColumnIndexOrThrow(_cursor, "settlement_points_json")
      val _cursorIndexOfHourlyInputsJson: Int = getColumnIndexOrThrow(_cursor, "hourly_inputs_json")
      val _cursorIndexOfFactorDetailJson: Int = getColumnIndexOrThrow(_cursor, "factor_detail_json")
      // moveToFirst returns false on an empty result, which is the only path that yields null.
      val _result: BodyBatteryEntity?
      if (_cursor.moveToFirst()) {
        val _tmpDeviceAddress: String?
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress)
        }
        val _tmpDateStr: String?
        if (_cursor.isNull(_cursorIndexOfDateStr)) {
          _tmpDateStr = null
        } else {
          _tmpDateStr = _cursor.getString(_cursorIndexOfDateStr)
        }
        // Numeric columns are read with getInt or getLong without a null check. Android cursors
        // return 0 for a NULL in these reads, so such a value arrives as 0, not as an error.
        val _tmpValue: Int = _cursor.getInt(_cursorIndexOfValue)
        val _tmpConsume: Int = _cursor.getInt(_cursorIndexOfConsume)
        val _tmpCharge: Int = _cursor.getInt(_cursorIndexOfCharge)
        val _tmpMaxBattery: Int = _cursor.getInt(_cursorIndexOfMaxBattery)
        val _tmpRecoveryRate: Int = _cursor.getInt(_cursorIndexOfRecoveryRate)
        val _tmpIncrease: Int = _cursor.getInt(_cursorIndexOfIncrease)
        // Read as Float to match the entity field, undoing the Double widening done at bind time.
        val _tmpDeepSleepHours: Float = _cursor.getFloat(_cursorIndexOfDeepSleepHours)
        val _tmpAvgHeart: Int = _cursor.getInt(_cursorIndexOfAvgHeart)
        val _tmpAvgHrv: Int = _cursor.getInt(_cursorIndexOfAvgHrv)
        val _tmpPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfPointsJson)) {
          _tmpPointsJson = null
        } else {
          _tmpPointsJson = _cursor.getString(_cursorIndexOfPointsJson)
        }
        val _tmpHeartPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHeartPointsJson)) {
          _tmpHeartPointsJson = null
        } else {
          _tmpHeartPointsJson = _cursor.getString(_cursorIndexOfHeartPointsJson)
        }
        val _tmpHrvPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHrvPointsJson)) {
          _tmpHrvPointsJson = null
        } else {
          _tmpHrvPointsJson = _cursor.getString(_cursorIndexOfHrvPointsJson)
        }
        val _tmpUpdatedAt: Long = _cursor.getLong(_cursorIndexOfUpdatedAt)
        val _tmpAlgorithmVersion: Int = _cursor.getInt(_cursorIndexOfAlgorithmVersion)
        val _tmpState: String?
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState)
        }
        val _tmpConfidence: String?
        if (_cursor.isNull(_cursorIndexOfConfidence)) {
          _tmpConfidence = null
        } else {
          _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence)
        }
        val _tmpPreSleepBattery: Int = _cursor.getInt(_cursorIndexOfPreSleepBattery)
        val _tmpPostMainSleepBattery: Int = _cursor.getInt(_cursorIndexOfPostMainSleepBattery)
        val _tmpMainSleepRecovery: Int = _cursor.getInt(_cursorIndexOfMainSleepRecovery)
        val _tmpAwakeRecovery: Int = _cursor.getInt(_cursorIndexOfAwakeRecovery)
        val _tmpAwakeConsumption: Int = _cursor.getInt(_cursorIndexOfAwakeConsumption)
        val _tmpMainSleepStartTime: Long = _cursor.getLong(_cursorIndexOfMainSleepStartTime)
        val _tmpMainSleepEndTime: Long = _cursor.getLong(_cursorIndexOfMainSleepEndTime)
        val _tmpAwakeStartTime: Long = _cursor.getLong(_cursorIndexOfAwakeStartTime)
        val _tmpLastValidBattery: Int = _cursor.getInt(_cursorIndexOfLastValidBattery)
        val _tmpLastValidTime: Long = _cursor.getLong(_cursorIndexOfLastValidTime)
        val _tmpFrozenSince: Long = _cursor.getLong(_cursorIndexOfFrozenSince)
        val _tmpSettlementPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfSettlementPointsJson)) {
          _tmpSettlementPointsJson = null
        } else {
          _tmpSettlementPointsJson = _cursor.getString(_cursorIndexOfSettlementPointsJson)
        }
        val _tmpHourlyInputsJson: String?
        if (_cursor.isNull(_cursorIndexOfHourlyInputsJson)) {
          _tmpHourlyInputsJson = null
        } else {
          _tmpHourlyInputsJson = _cursor.getString(_cursorIndexOfHourlyInputsJson)
        }
        val _tmpFactorDetailJson: String?
        if (_cursor.isNull(_cursorIndexOfFactorDetailJson)) {
          _tmpFactorDetailJson = null
        } else {
          _tmpFactorDetailJson = _cursor.getString(_cursorIndexOfFactorDetailJson)
        }
        // The constructor receives non-null values through !!. A NULL in device_address, date_str,
        // any of the six JSON columns, state or confidence throws NullPointerException here, and
        // the finally block still closes the cursor and releases the query.
        _result = BodyBatteryEntity(_tmpDeviceAddress!!,_tmpDateStr!!,_tmpValue,_tmpConsume,_tmpCharge,_tmpMaxBattery,_tmpRecoveryRate,_tmpIncrease,_tmpDeepSleepHours,_tmpAvgHeart,_tmpAvgHrv,_tmpPointsJson!!,_tmpHeartPointsJson!!,_tmpHrvPointsJson!!,_tmpUpdatedAt,_tmpAlgorithmVersion,_tmpState!!,_tmpConfidence!!,_tmpPreSleepBattery,_tmpPostMainSleepBattery,_tmpMainSleepRecovery,_tmpAwakeRecovery,_tmpAwakeConsumption,_tmpMainSleepStartTime,_tmpMainSleepEndTime,_tmpAwakeStartTime,_tmpLastValidBattery,_tmpLastValidTime,_tmpFrozenSince,_tmpSettlementPointsJson!!,_tmpHourlyInputsJson!!,_tmpFactorDetailJson!!)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns all rows for one device whose date_str lies between startDateStr and endDateStr, both
   * ends included, sorted ascending by date_str.
   */
  public override fun queryByDateRange(
    mac: String?,
    startDateStr: String?,
    endDateStr: String?,
  ): List<BodyBatteryEntity> {
    // between is inclusive and compares text: bounds "B" and "D" select "B", "C" and "D". If the
    // start sorts after the end, or either bound is null, the result is empty.
    val _sql: String = "select * from body_battery where device_address=? and date_str between ? and ? order by date_str asc"
    // Three placeholders, bound in SQL order: device, then lower bound, then upper bound.
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    if (mac == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, mac)
    }
    _argIndex = 2
    if (startDateStr == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, startDateStr)
    }
    _argIndex = 3
    if (endDateStr == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, endDateStr)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
      val _cursorIndexOfDateStr: Int = getColumnIndexOrThrow(_cursor, "date_str")
      val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
      val _cursorIndexOfConsume: Int = getColumnIndexOrThrow(_cursor, "consume")
      val _cursorIndexOfCharge: Int = getColumnIndexOrThrow(_cursor, "charge")
      val _cursorIndexOfMaxBattery: Int = getColumnIndexOrThrow(_cursor, "max_battery")
      val _cursorIndexOfRecoveryRate: Int = getColumnIndexOrThrow(_cursor, "recovery_rate")
      val _cursorIndexOfIncrease: Int = getColumnIndexOrThrow(_cursor, "increase")
      val _cursorIndexOfDeepSleepHours: Int = getColumnIndexOrThrow(_cursor, "deep_sleep_hours")
      val _cursorIndexOfAvgHeart: Int = getColumnIndexOrThrow(_cursor, "avg_heart")
      val _cursorIndexOfAvgHrv: Int = getColumnIndexOrThrow(_cursor, "avg_hrv")
      val _cursorIndexOfPointsJson: Int = getColumnIndexOrThrow(_cursor, "points_json")
      val _cursorIndexOfHeartPointsJson: Int = getColumnIndexOrThrow(_cursor, "heart_points_json")
      val _cursorIndexOfHrvPointsJson: Int = getColumnIndexOrThrow(_cursor, "hrv_points_json")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
      val _cursorIndexOfAlgorithmVersion: Int = getColumnIndexOrThrow(_cursor, "algorithm_version")
      val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
      val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
      val _cursorIndexOfPreSleepBattery: Int = getColumnIndexOrThrow(_cursor, "pre_sleep_battery")
      val _cursorIndexOfPostMainSleepBattery: Int = getColumnIndexOrThrow(_cursor, "post_main_sleep_battery")
      val _cursorIndexOfMainSleepRecovery: Int = getColumnIndexOrThrow(_cursor, "main_sleep_recovery")
      val _cursorIndexOfAwakeRecovery: Int = getColumnIndexOrThrow(_cursor, "awake_recovery")
      val _cursorIndexOfAwakeConsumption: Int = getColumnIndexOrThrow(_cursor, "awake_consumption")
      val _cursorIndexOfMainSleepStartTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_start_time")
      val _cursorIndexOfMainSleepEndTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_end_time")
      val _cursorIndexOfAwakeStartTime: Int = getColumnIndexOrThrow(_cursor, "awake_start_time")
      val _cursorIndexOfLastValidBattery: Int = getColumnIndexOrThrow(_cursor, "last_valid_battery")
      val _cursorIndexOfLastValidTime: Int = getColumnIndexOrThrow(_cursor, "last_valid_time")
      val _cursorIndexOfFrozenSince: Int = getColumnIndexOrThrow(_cursor, "frozen_since")
      val _cursorIndexOfSettlementPointsJson: Int = getColumnIndexOrThrow(_cursor, "settlement_points_json")
      val _cursorIndexOfHourlyInputsJson: Int = getColumnIndexOrThrow(_cursor, "hourly_inputs_json")
      val _cursorIndexOfFactorDetailJson: Int = getColumnIndexOrThrow(_cursor, "factor_detail_json")
      // Pre-sized from the row count. An empty cursor yields an empty list, not null.
      val _result: MutableList<BodyBatteryEntity> = ArrayList<BodyBatteryEntity>(_cursor.getCount())
      // moveToNext starts before the first row, so the loop visits each row once and stops when it
      // returns false.
      while (_cursor.moveToNext()) {
        val _item: BodyBatteryEntity
        val _tmpDeviceAddress: String?
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress)
        }
        val _tmpDateStr: String?
        if (_cursor.isNull(_cursorIndexOfDateStr)) {
          _tmpDateStr = null
        } else {
          _tmpDateStr = _cursor.getString(_cursorIndexOfDateStr)
        }
        val _tmpValue: Int = _cursor.getInt(_cursorIndexOfValue)
        val _tmpConsume: Int = _cursor.getInt(_cursorIndexOfConsume)
        val _tmpCharge: Int = _cursor.getInt(_cursorIndexOfCharge)
        val _tmpMaxBattery: Int = _cursor.getInt(_cursorIndexOfMaxBattery)
        val _tmpRecoveryRate: Int = _cursor.getInt(_cursorIndexOfRecoveryRate)
        val _tmpIncrease: Int = _cursor.getInt(_cursorIndexOfIncrease)
        val _tmpDeepSleepHours: Float = _cursor.getFloat(_cursorIndexOfDeepSleepHours)
        val _tmpAvgHeart: Int = _cursor.getInt(_cursorIndexOfAvgHeart)
        val _tmpAvgHrv: Int = _cursor.getInt(_cursorIndexOfAvgHrv)
        val _tmpPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfPointsJson)) {
          _tmpPointsJson = null
        } else {
          _tmpPointsJson = _cursor.getString(_cursorIndexOfPointsJson)
        }
        val _tmpHeartPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHeartPointsJson)) {
          _tmpHeartPointsJson = null
        } else {
          _tmpHeartPointsJson = _cursor.getString(_cursorIndexOfHeartPointsJson)
        }
        val _tmpHrvPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHrvPointsJson)) {
          _tmpHrvPointsJson = null
        } else {
          _tmpHrvPointsJson = _cursor.getString(_cursorIndexOfHrvPointsJson)
        }
        val _tmpUpdatedAt: Long = _cursor.getLong(_cursorIndexOfUpdatedAt)
        val _tmpAlgorithmVersion: Int = _cursor.getInt(_cursorIndexOfAlgorithmVersion)
        val _tmpState: String?
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState)
        }
        val _tmpConfidence: String?
        if (_cursor.isNull(_cursorIndexOfConfidence)) {
          _tmpConfidence = null
        } else {
          _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence)
        }
        val _tmpPreSleepBattery: Int = _cursor.getInt(_cursorIndexOfPreSleepBattery)
        val _tmpPostMainSleepBattery: Int = _cursor.getInt(_cursorIndexOfPostMainSleepBattery)
        val _tmpMainSleepRecovery: Int = _cursor.getInt(_cursorIndexOfMainSleepRecovery)
        val _tmpAwakeRecovery: Int = _cursor.getInt(_cursorIndexOfAwakeRecovery)
        val _tmpAwakeConsumption: Int = _cursor.getInt(_cursorIndexOfAwakeConsumption)
        val _tmpMainSleepStartTime: Long = _cursor.getLong(_cursorIndexOfMainSleepStartTime)
        val _tmpMainSleepEndTime: Long = _cursor.getLong(_cursorIndexOfMainSleepEndTime)
        val _tmpAwakeStartTime: Long = _cursor.getLong(_cursorIndexOfAwakeStartTime)
        val _tmpLastValidBattery: Int = _cursor.getInt(_cursorIndexOfLastValidBattery)
        val _tmpLastValidTime: Long = _cursor.getLong(_cursorIndexOfLastValidTime)
        val _tmpFrozenSince: Long = _cursor.getLong(_cursorIndexOfFrozenSince)
        val _tmpSettlementPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfSettlementPointsJson)) {
          _tmpSettlementPointsJson = null
        } else {
          _tmpSettlementPointsJson = _cursor.getString(_cursorIndexOfSettlementPointsJson)
        }
        val _tmpHourlyInputsJson: String?
        if (_cursor.isNull(_cursorIndexOfHourlyInputsJson)) {
          _tmpHourlyInputsJson = null
        } else {
          _tmpHourlyInputsJson = _cursor.getString(_cursorIndexOfHourlyInputsJson)
        }
        val _tmpFactorDetailJson: String?
        if (_cursor.isNull(_cursorIndexOfFactorDetailJson)) {
          _tmpFactorDetailJson = null
        } else {
          _tmpFactorDetailJson = _cursor.getString(_cursorIndexOfFactorDetailJson)
        }
        // Each row builds its own entity. A NULL in any column asserted with !! aborts the whole
        // call with NullPointerException and discards the rows collected so far.
        _item = BodyBatteryEntity(_tmpDeviceAddress!!,_tmpDateStr!!,_tmpValue,_tmpConsume,_tmpCharge,_tmpMaxBattery,_tmpRecoveryRate,_tmpIncrease,_tmpDeepSleepHours,_tmpAvgHeart,_tmpAvgHrv,_tmpPointsJson!!,_tmpHeartPointsJson!!,_tmpHrvPointsJson!!,_tmpUpdatedAt,_tmpAlgorithmVersion,_tmpState!!,_tmpConfidence!!,_tmpPreSleepBattery,_tmpPostMainSleepBattery,_tmpMainSleepRecovery,_tmpAwakeRecovery,_tmpAwakeConsumption,_tmpMainSleepStartTime,_tmpMainSleepEndTime,_tmpAwakeStartTime,_tmpLastValidBattery,_tmpLastValidTime,_tmpFrozenSince,_tmpSettlementPointsJson!!,_tmpHourlyInputsJson!!,_tmpFactorDetailJson!!)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Like queryByDateRange, but restricted to one algorithm version and ordered by last_valid_time
   * first.
   */
  public override fun queryByDateRangeOrderByLastValidTime(
    mac: String?,
    startDateStr: String?,
    endDateStr: String?,
    algorithmVersion: Int,
  ): List<BodyBatteryEntity> {
    // Sorts by last_valid_time and breaks ties by date_str. Rows (day "B", time 0), (day "A", time
    // 0) and (day "C", time 5) come back as A, B, C, so rows with time 0 lead the list.
    val _sql: String = "select * from body_battery where device_address=? and date_str between ? and ? and algorithm_version=? order by last_valid_time asc, date_str asc"
    val _statement: RoomSQLiteQuery = acquire(_sql, 4)
    var _argIndex: Int = 1
    if (mac == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, mac)
    }
    _argIndex = 2
    if (startDateStr == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, startDateStr)
    }
    _argIndex = 3
    if (endDateStr == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, endDateStr)
    }
    _argIndex = 4
    // The Int version is widened to Long. Rows with any other algorithm_version are excluded, so a
    // caller passing a new version does not see rows written under an older one.
    _statement.bindLong(_argIndex, algorithmVersion.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
      val _cursorIndexOfDateStr: Int = getColumnIndexOrThrow(_cursor, "date_str")
      val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
      val _cursorIndexOfConsume: Int = getColumnIndexOrThrow(_cursor, "consume")
      val _cursorIndexOfCharge: Int = getColumnIndexOrThrow(_cursor, "charge")
      val _cursorIndexOfMaxBattery: Int = getColumnIndexOrThrow(_cursor, "max_battery")
      val _cursorIndexOfRecoveryRate: Int = getColumnIndexOrThrow(_cursor, "recovery_rate")
      val _cursorIndexOfIncrease: Int = getColumnIndexOrThrow(_cursor, "increase")
      val _cursorIndexOfDeepSleepHours: Int = getColumnIndexOrThrow(_cursor, "deep_sleep_hours")
      val _cursorIndexOfAvgHeart: Int = getColumnIndexOrThrow(_cursor, "avg_heart")
      val _cursorIndexOfAvgHrv: Int = getColumnIndexOrThrow(_cursor, "avg_hrv")
      val _cursorIndexOfPointsJson: Int = getColumnIndexOrThrow(_cursor, "points_json")
      val _cursorIndexOfHeartPointsJson: Int = getColumnIndexOrThrow(_cursor, "heart_points_json")
      val _cursorIndexOfHrvPointsJson: Int = getColumnIndexOrThrow(_cursor, "hrv_points_json")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
      val _cursorIndexOfAlgorithmVersion: Int = getColumnIndexOrThrow(_cursor, "algorithm_version")
      val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
      val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
      val _cursorIndexOfPreSleepBattery: Int = getColumnIndexOrThrow(_cursor, "pre_sleep_battery")
      val _cursorIndexOfPostMainSleepBattery: Int = getColumnIndexOrThrow(_cursor, "post_main_sleep_battery")
      val _cursorIndexOfMainSleepRecovery: Int = getColumnIndexOrThrow(_cursor, "main_sleep_recovery")
      val _cursorIndexOfAwakeRecovery: Int = getColumnIndexOrThrow(_cursor, "awake_recovery")
      val _cursorIndexOfAwakeConsumption: Int = getColumnIndexOrThrow(_cursor, "awake_consumption")
      val _cursorIndexOfMainSleepStartTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_start_time")
      val _cursorIndexOfMainSleepEndTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_end_time")
      val _cursorIndexOfAwakeStartTime: Int = getColumnIndexOrThrow(_cursor, "awake_start_time")
      val _cursorIndexOfLastValidBattery: Int = getColumnIndexOrThrow(_cursor, "last_valid_battery")
      val _cursorIndexOfLastValidTime: Int = getColumnIndexOrThrow(_cursor, "last_valid_time")
      val _cursorIndexOfFrozenSince: Int = getColumnIndexOrThrow(_cursor, "frozen_since")
      val _cursorIndexOfSettlementPointsJson: Int = getColumnIndexOrThrow(_cursor, "settlement_points_json")
      val _cursorIndexOfHourlyInputsJson: Int = getColumnIndexOrThrow(_cursor, "hourly_inputs_json")
      val _cursorIndexOfFactorDetailJson: Int = getColumnIndexOrThrow(_cursor, "factor_detail_json")
      // The list is empty when nothing matches, including when mac or either date bound is null.
      val _result: MutableList<BodyBatteryEntity> = ArrayList<BodyBatteryEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: BodyBatteryEntity
        val _tmpDeviceAddress: String?
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress)
        }
        val _tmpDateStr: String?
        if (_cursor.isNull(_cursorIndexOfDateStr)) {
          _tmpDateStr = null
        } else {
          _tmpDateStr = _cursor.getString(_cursorIndexOfDateStr)
        }
        val _tmpValue: Int = _cursor.getInt(_cursorIndexOfValue)
        val _tmpConsume: Int = _cursor.getInt(_cursorIndexOfConsume)
        val _tmpCharge: Int = _cursor.getInt(_cursorIndexOfCharge)
        val _tmpMaxBattery: Int = _cursor.getInt(_cursorIndexOfMaxBattery)
        val _tmpRecoveryRate: Int = _cursor.getInt(_cursorIndexOfRecoveryRate)
        val _tmpIncrease: Int = _cursor.getInt(_cursorIndexOfIncrease)
        val _tmpDeepSleepHours: Float = _cursor.getFloat(_cursorIndexOfDeepSleepHours)
        val _tmpAvgHeart: Int = _cursor.getInt(_cursorIndexOfAvgHeart)
        val _tmpAvgHrv: Int = _cursor.getInt(_cursorIndexOfAvgHrv)
        val _tmpPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfPointsJson)) {
          _tmpPointsJson = null
        } else {
          _tmpPointsJson = _cursor.getString(_cursorIndexOfPointsJson)
        }
        val _tmpHeartPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHeartPointsJson)) {
          _tmpHeartPointsJson = null
        } else {
          _tmpHeartPointsJson = _cursor.getString(_cursorIndexOfHeartPointsJson)
        }
        val _tmpHrvPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHrvPointsJson)) {
          _tmpHrvPointsJson = null
        } else {
          _tmpHrvPointsJson = _cursor.getString(_cursorIndexOfHrvPointsJson)
        }
        val _tmpUpdatedAt: Long = _cursor.getLong(_cursorIndexOfUpdatedAt)
        val _tmpAlgorithmVersion: Int = _cursor.getInt(_cursorIndexOfAlgorithmVersion)
        val _tmpState: String?
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState)
        }
        val _tmpConfidence: String?
        if (_cursor.isNull(_cursorIndexOfConfidence)) {
          _tmpConfidence = null
        } else {
          _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence)
        }
        val _tmpPreSleepBattery: Int = _cursor.getInt(_cursorIndexOfPreSleepBattery)
        val _tmpPostMainSleepBattery: Int = _cursor.getInt(_cursorIndexOfPostMainSleepBattery)
        val _tmpMainSleepRecovery: Int = _cursor.getInt(_cursorIndexOfMainSleepRecovery)
        val _tmpAwakeRecovery: Int = _cursor.getInt(_cursorIndexOfAwakeRecovery)
        val _tmpAwakeConsumption: Int = _cursor.getInt(_cursorIndexOfAwakeConsumption)
        val _tmpMainSleepStartTime: Long = _cursor.getLong(_cursorIndexOfMainSleepStartTime)
        val _tmpMainSleepEndTime: Long = _cursor.getLong(_cursorIndexOfMainSleepEndTime)
        val _tmpAwakeStartTime: Long = _cursor.getLong(_cursorIndexOfAwakeStartTime)
        val _tmpLastValidBattery: Int = _cursor.getInt(_cursorIndexOfLastValidBattery)
        val _tmpLastValidTime: Long = _cursor.getLong(_cursorIndexOfLastValidTime)
        val _tmpFrozenSince: Long = _cursor.getLong(_cursorIndexOfFrozenSince)
        val _tmpSettlementPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfSettlementPointsJson)) {
          _tmpSettlementPointsJson = null
        } else {
          _tmpSettlementPointsJson = _cursor.getString(_cursorIndexOfSettlementPointsJson)
        }
        val _tmpHourlyInputsJson: String?
        if (_cursor.isNull(_cursorIndexOfHourlyInputsJson)) {
          _tmpHourlyInputsJson = null
        } else {
          _tmpHourlyInputsJson = _cursor.getString(_cursorIndexOfHourlyInputsJson)
        }
        val _tmpFactorDetailJson: String?
        if (_cursor.isNull(_cursorIndexOfFactorDetailJson)) {
          _tmpFactorDetailJson = null
        } else {
          _tmpFactorDetailJson = _cursor.getString(_cursorIndexOfFactorDetailJson)
        }
        // List order follows the SQL sort, not the order in which rows were inserted.
        _item = BodyBatteryEntity(_tmpDeviceAddress!!,_tmpDateStr!!,_tmpValue,_tmpConsume,_tmpCharge,_tmpMaxBattery,_tmpRecoveryRate,_tmpIncrease,_tmpDeepSleepHours,_tmpAvgHeart,_tmpAvgHrv,_tmpPointsJson!!,_tmpHeartPointsJson!!,_tmpHrvPointsJson!!,_tmpUpdatedAt,_tmpAlgorithmVersion,_tmpState!!,_tmpConfidence!!,_tmpPreSleepBattery,_tmpPostMainSleepBattery,_tmpMainSleepRecovery,_tmpAwakeRecovery,_tmpAwakeConsumption,_tmpMainSleepStartTime,_tmpMainSleepEndTime,_tmpAwakeStartTime,_tmpLastValidBattery,_tmpLastValidTime,_tmpFrozenSince,_tmpSettlementPointsJson!!,_tmpHourlyInputsJson!!,_tmpFactorDetailJson!!)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Finds the latest day, on or before endDateStr, for one device and algorithm version whose
   * points_json holds data.
   */
  public override fun queryLatestDataDay(
    mac: String?,
    endDateStr: String?,
    algorithmVersion: Int,
  ): BodyBatteryEntity? {
    // The two != tests drop rows whose points_json is '[]' or ''. They also drop rows where it is
    // NULL, since a comparison with NULL is never true. Sorting date_str descending with limit 1
    // picks the latest qualifying day.
    val _sql: String = "select * from body_battery where device_address=? and date_str<=? and algorithm_version=? and points_json!='[]' and points_json!='' order by date_str desc limit 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    if (mac == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, mac)
    }
    _argIndex = 2
    if (endDateStr == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, endDateStr)
    }
    _argIndex = 3
    // Bound third to match algorithm_version=?, the third placeholder. The day at index 2 is
    // compared as text, so a row whose date_str equals endDateStr qualifies.
    _statement.bindLong(_argIndex, algorithmVersion.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
      val _cursorIndexOfDateStr: Int = getColumnIndexOrThrow(_cursor, "date_str")
      val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
      val _cursorIndexOfConsume: Int = getColumnIndexOrThrow(_cursor, "consume")
      val _cursorIndexOfCharge: Int = getColumnIndexOrThrow(_cursor, "charge")
      val _cursorIndexOfMaxBattery: Int = getColumnIndexOrThrow(_cursor, "max_battery")
      val _cursorIndexOfRecoveryRate: Int = getColumnIndexOrThrow(_cursor, "recovery_rate")
      val _cursorIndexOfIncrease: Int = getColumnIndexOrThrow(_cursor, "increase")
      val _cursorIndexOfDeepSleepHours: Int = getColumnIndexOrThrow(_cursor, "deep_sleep_hours")
      val _cursorIndexOfAvgHeart: Int = getColumnIndexOrThrow(_cursor, "avg_heart")
      val _cursorIndexOfAvgHrv: Int = getColumnIndexOrThrow(_cursor, "avg_hrv")
      val _cursorIndexOfPointsJson: Int = getColumnIndexOrThrow(_cursor, "points_json")
      val _cursorIndexOfHeartPointsJson: Int = getColumnIndexOrThrow(_cursor, "heart_points_json")
      val _cursorIndexOfHrvPointsJson: Int = getColumnIndexOrThrow(_cursor, "hrv_points_json")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
      val _cursorIndexOfAlgorithmVersion: Int = getColumnIndexOrThrow(_cursor, "algorithm_version")
      val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
      val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
      val _cursorIndexOfPreSleepBattery: Int = getColumnIndexOrThrow(_cursor, "pre_sleep_battery")
      val _cursorIndexOfPostMainSleepBattery: Int = getColumnIndexOrThrow(_cursor, "post_main_sleep_battery")
      val _cursorIndexOfMainSleepRecovery: Int = getColumnIndexOrThrow(_cursor, "main_sleep_recovery")
      val _cursorIndexOfAwakeRecovery: Int = getColumnIndexOrThrow(_cursor, "awake_recovery")
      val _cursorIndexOfAwakeConsumption: Int = getColumnIndexOrThrow(_cursor, "awake_consumption")
      val _cursorIndexOfMainSleepStartTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_start_time")
      val _cursorIndexOfMainSleepEndTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_end_time")
      val _cursorIndexOfAwakeStartTime: Int = getColumnIndexOrThrow(_cursor, "awake_start_time")
      val _cursorIndexOfLastValidBattery: Int = getColumnIndexOrThrow(_cursor, "last_valid_battery")
      val _cursorIndexOfLastValidTime: Int = getColumnIndexOrThrow(_cursor, "last_valid_time")
      val _cursorIndexOfFrozenSince: Int = getColumnIndexOrThrow(_cursor, "frozen_since")
      val _cursorIndexOfSettlementPointsJson: Int = getColumnIndexOrThrow(_cursor, "settlement_points_json")
      val _cursorIndexOfHourlyInputsJson: Int = getColumnIndexOrThrow(_cursor, "hourly_inputs_json")
      val _cursorIndexOfFactorDetailJson: Int = getColumnIndexOrThrow(_cursor, "factor_detail_json")
      val _result: BodyBatteryEntity?
      if (_cursor.moveToFirst()) {
        val _tmpDeviceAddress: String?
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress)
        }
        val _tmpDateStr: String?
        if (_cursor.isNull(_cursorIndexOfDateStr)) {
          _tmpDateStr = null
        } else {
          _tmpDateStr = _cursor.getString(_cursorIndexOfDateStr)
        }
        val _tmpValue: Int = _cursor.getInt(_cursorIndexOfValue)
        val _tmpConsume: Int = _cursor.getInt(_cursorIndexOfConsume)
        val _tmpCharge: Int = _cursor.getInt(_cursorIndexOfCharge)
        val _tmpMaxBattery: Int = _cursor.getInt(_cursorIndexOfMaxBattery)
        val _tmpRecoveryRate: Int = _cursor.getInt(_cursorIndexOfRecoveryRate)
        val _tmpIncrease: Int = _cursor.getInt(_cursorIndexOfIncrease)
        val _tmpDeepSleepHours: Float = _cursor.getFloat(_cursorIndexOfDeepSleepHours)
        val _tmpAvgHeart: Int = _cursor.getInt(_cursorIndexOfAvgHeart)
        val _tmpAvgHrv: Int = _cursor.getInt(_cursorIndexOfAvgHrv)
        val _tmpPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfPointsJson)) {
          _tmpPointsJson = null
        } else {
          _tmpPointsJson = _cursor.getString(_cursorIndexOfPointsJson)
        }
        val _tmpHeartPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHeartPointsJson)) {
          _tmpHeartPointsJson = null
        } else {
          _tmpHeartPointsJson = _cursor.getString(_cursorIndexOfHeartPointsJson)
        }
        val _tmpHrvPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHrvPointsJson)) {
          _tmpHrvPointsJson = null
        } else {
          _tmpHrvPointsJson = _cursor.getString(_cursorIndexOfHrvPointsJson)
        }
        val _tmpUpdatedAt: Long = _cursor.getLong(_cursorIndexOfUpdatedAt)
        val _tmpAlgorithmVersion: Int = _cursor.getInt(_cursorIndexOfAlgorithmVersion)
        val _tmpState: String?
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState)
        }
        val _tmpConfidence: String?
        if (_cursor.isNull(_cursorIndexOfConfidence)) {
          _tmpConfidence = null
        } else {
          _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence)
        }
        val _tmpPreSleepBattery: Int = _cursor.getInt(_cursorIndexOfPreSleepBattery)
        val _tmpPostMainSleepBattery: Int = _cursor.getInt(_cursorIndexOfPostMainSleepBattery)
        val _tmpMainSleepRecovery: Int = _cursor.getInt(_cursorIndexOfMainSleepRecovery)
        val _tmpAwakeRecovery: Int = _cursor.getInt(_cursorIndexOfAwakeRecovery)
        val _tmpAwakeConsumption: Int = _cursor.getInt(_cursorIndexOfAwakeConsumption)
        val _tmpMainSleepStartTime: Long = _cursor.getLong(_cursorIndexOfMainSleepStartTime)
        val _tmpMainSleepEndTime: Long = _cursor.getLong(_cursorIndexOfMainSleepEndTime)
        val _tmpAwakeStartTime: Long = _cursor.getLong(_cursorIndexOfAwakeStartTime)
        val _tmpLastValidBattery: Int = _cursor.getInt(_cursorIndexOfLastValidBattery)
        val _tmpLastValidTime: Long = _cursor.getLong(_cursorIndexOfLastValidTime)
        val _tmpFrozenSince: Long = _cursor.getLong(_cursorIndexOfFrozenSince)
        val _tmpSettlementPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfSettlementPointsJson)) {
          _tmpSettlementPointsJson = null
        } else {
          _tmpSettlementPointsJson = _cursor.getString(_cursorIndexOfSettlementPointsJson)
        }
        val _tmpHourlyInputsJson: String?
        if (_cursor.isNull(_cursorIndexOfHourlyInputsJson)) {
          _tmpHourlyInputsJson = null
        } else {
          _tmpHourlyInputsJson = _cursor.getString(_cursorIndexOfHourlyInputsJson)
        }
        val _tmpFactorDetailJson: String?
        if (_cursor.isNull(_cursorIndexOfFactorDetailJson)) {
          _tmpFactorDetailJson = null
        } else {
          _tmpFactorDetailJson = _cursor.getString(_cursorIndexOfFactorDetailJson)
        }
        // The WHERE clause rules out a NULL points_json, so the !! on that field cannot fail for a
        // row returned here; the other asserted columns still can.
        _result = BodyBatteryEntity(_tmpDeviceAddress!!,_tmpDateStr!!,_tmpValue,_tmpConsume,_tmpCharge,_tmpMaxBattery,_tmpRecoveryRate,_tmpIncrease,_tmpDeepSleepHours,_tmpAvgHeart,_tmpAvgHrv,_tmpPointsJson!!,_tmpHeartPointsJson!!,_tmpHrvPointsJson!!,_tmpUpdatedAt,_tmpAlgorithmVersion,_tmpState!!,_tmpConfidence!!,_tmpPreSleepBattery,_tmpPostMainSleepBattery,_tmpMainSleepRecovery,_tmpAwakeRecovery,_tmpAwakeConsumption,_tmpMainSleepStartTime,_tmpMainSleepEndTime,_tmpAwakeStartTime,_tmpLastValidBattery,_tmpLastValidTime,_tmpFrozenSince,_tmpSettlementPointsJson!!,_tmpHourlyInputsJson!!,_tmpFactorDetailJson!!)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Finds the latest row for a device and algorithm version whose main_sleep_end_time is positive
   * and not after beforeTime, with state VALID and confidence HIGH or MEDIUM.
   */
  public override fun queryLatestMainSleepBefore(
    mac: String?,
    beforeTime: Long,
    algorithmVersion: Int,
  ): BodyBatteryEntity? {
    // With beforeTime 1000, rows ending at 0, 900, 1000 and 1100 leave 900 and 1000 after the two
    // time tests, and descending order returns the 1000 row. The state and confidence tests are
    // case-sensitive text matches, so 'valid' would not qualify.
    val _sql: String = "select * from body_battery where device_address=? and algorithm_version=? and main_sleep_end_time>0 and main_sleep_end_time<=? and state='VALID' and confidence in ('HIGH','MEDIUM') order by main_sleep_end_time desc limit 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    if (mac == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, mac)
    }
    _argIndex = 2
    // The placeholders run device, algorithm_version, end time, so the version is bound second and
    // beforeTime third, unlike the method's parameter order. Swapping them would compare the time
    // against the version column.
    _statement.bindLong(_argIndex, algorithmVersion.toLong())
    _argIndex = 3
    _statement.bindLong(_argIndex, beforeTime)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
      val _cursorIndexOfDateStr: Int = getColumnIndexOrThrow(_cursor, "date_str")
      val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
      val _cursorIndexOfConsume: Int = getColumnIndexOrThrow(_cursor, "consume")
      val _cursorIndexOfCharge: Int = getColumnIndexOrThrow(_cursor, "charge")
      val _cursorIndexOfMaxBattery: Int = getColumnIndexOrThrow(_cursor, "max_battery")
      val _cursorIndexOfRecoveryRate: Int = getColumnIndexOrThrow(_cursor, "recovery_rate")
      val _cursorIndexOfIncrease: Int = getColumnIndexOrThrow(_cursor, "increase")
      val _cursorIndexOfDeepSleepHours: Int = getColumnIndexOrThrow(_cursor, "deep_sleep_hours")
      val _cursorIndexOfAvgHeart: Int = getColumnIndexOrThrow(_cursor, "avg_heart")
      val _cursorIndexOfAvgHrv: Int = getColumnIndexOrThrow(_cursor, "avg_hrv")
      val _cursorIndexOfPointsJson: Int = getColumnIndexOrThrow(_cursor, "points_json")
      val _cursorIndexOfHeartPointsJson: Int = getColumnIndexOrThrow(_cursor, "heart_points_json")
      val _cursorIndexOfHrvPointsJson: Int = getColumnIndexOrThrow(_cursor, "hrv_points_json")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
      val _cursorIndexOfAlgorithmVersion: Int = getColumnIndexOrThrow(_cursor, "algorithm_version")
      val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
      val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
      val _cursorIndexOfPreSleepBattery: Int = getColumnIndexOrThrow(_cursor, "pre_sleep_battery")
      val _cursorIndexOfPostMainSleepBattery: Int = getColumnIndexOrThrow(_cursor, "post_main_sleep_battery")
      val _cursorIndexOfMainSleepRecovery: Int = getColumnIndexOrThrow(_cursor, "main_sleep_recovery")
      val _cursorIndexOfAwakeRecovery: Int = getColumnIndexOrThrow(_cursor, "awake_recovery")
      val _cursorIndexOfAwakeConsumption: Int = getColumnIndexOrThrow(_cursor, "awake_consumption")
      val _cursorIndexOfMainSleepStartTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_start_time")
      val _cursorIndexOfMainSleepEndTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_end_time")
      val _cursorIndexOfAwakeStartTime: Int = getColumnIndexOrThrow(_cursor, "awake_start_time")
      val _cursorIndexOfLastValidBattery: Int = getColumnIndexOrThrow(_cursor, "last_valid_battery")
      val _cursorIndexOfLastValidTime: Int = getColumnIndexOrThrow(_cursor, "last_valid_time")
      val _cursorIndexOfFrozenSince: Int = getColumnIndexOrThrow(_cursor, "frozen_since")
      val _cursorIndexOfSettlementPointsJson: Int = getColumnIndexOrThrow(_cursor, "settlement_points_json")
      val _cursorIndexOfHourlyInputsJson: Int = getColumnIndexOrThrow(_cursor, "hourly_inputs_json")
      val _cursorIndexOfFactorDetailJson: Int = getColumnIndexOrThrow(_cursor, "factor_detail_json")
      // A returned row always has state and confidence set, because the WHERE clause requires
      // specific values for both.
      val _result: BodyBatteryEntity?
      if (_cursor.moveToFirst()) {
        val _tmpDeviceAddress: String?
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress)
        }
        val _tmpDateStr: String?
        if (_cursor.isNull(_cursorIndexOfDateStr)) {
          _tmpDateStr = null
        } else {
          _tmpDateStr = _cursor.getString(_cursorIndexOfDateStr)
        }
        val _tmpValue: Int = _cursor.getInt(_cursorIndexOfValue)
        val _tmpConsume: Int = _cursor.getInt(_cursorIndexOfConsume)
        val _tmpCharge: Int = _cursor.getInt(_cursorIndexOfCharge)
        val _tmpMaxBattery: Int = _cursor.getInt(_cursorIndexOfMaxBattery)
        val _tmpRecoveryRate: Int = _cursor.getInt(_cursorIndexOfRecoveryRate)
        val _tmpIncrease: Int = _cursor.getInt(_cursorIndexOfIncrease)
        val _tmpDeepSleepHours: Float = _cursor.getFloat(_cursorIndexOfDeepSleepHours)
        val _tmpAvgHeart: Int = _cursor.getInt(_cursorIndexOfAvgHeart)
        val _tmpAvgHrv: Int = _cursor.getInt(_cursorIndexOfAvgHrv)
        val _tmpPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfPointsJson)) {
          _tmpPointsJson = null
        } else {
          _tmpPointsJson = _cursor.getString(_cursorIndexOfPointsJson)
        }
        val _tmpHeartPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHeartPointsJson)) {
          _tmpHeartPointsJson = null
        } else {
          _tmpHeartPointsJson = _cursor.getString(_cursorIndexOfHeartPointsJson)
        }
        val _tmpHrvPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHrvPointsJson)) {
          _tmpHrvPointsJson = null
        } else {
          _tmpHrvPointsJson = _cursor.getString(_cursorIndexOfHrvPointsJson)
        }
        val _tmpUpdatedAt: Long = _cursor.getLong(_cursorIndexOfUpdatedAt)
        val _tmpAlgorithmVersion: Int = _cursor.getInt(_cursorIndexOfAlgorithmVersion)
        val _tmpState: String?
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState)
        }
        val _tmpConfidence: String?
        if (_cursor.isNull(_cursorIndexOfConfidence)) {
          _tmpConfidence = null
        } else {
          _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence)
        }
        val _tmpPreSleepBattery: Int = _cursor.getInt(_cursorIndexOfPreSleepBattery)
        val _tmpPostMainSleepBattery: Int = _cursor.getInt(_cursorIndexOfPostMainSleepBattery)
        val _tmpMainSleepRecovery: Int = _cursor.getInt(_cursorIndexOfMainSleepRecovery)
        val _tmpAwakeRecovery: Int = _cursor.getInt(_cursorIndexOfAwakeRecovery)
        val _tmpAwakeConsumption: Int = _cursor.getInt(_cursorIndexOfAwakeConsumption)
        val _tmpMainSleepStartTime: Long = _cursor.getLong(_cursorIndexOfMainSleepStartTime)
        val _tmpMainSleepEndTime: Long = _cursor.getLong(_cursorIndexOfMainSleepEndTime)
        val _tmpAwakeStartTime: Long = _cursor.getLong(_cursorIndexOfAwakeStartTime)
        val _tmpLastValidBattery: Int = _cursor.getInt(_cursorIndexOfLastValidBattery)
        val _tmpLastValidTime: Long = _cursor.getLong(_cursorIndexOfLastValidTime)
        val _tmpFrozenSince: Long = _cursor.getLong(_cursorIndexOfFrozenSince)
        val _tmpSettlementPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfSettlementPointsJson)) {
          _tmpSettlementPointsJson = null
        } else {
          _tmpSettlementPointsJson = _cursor.getString(_cursorIndexOfSettlementPointsJson)
        }
        val _tmpHourlyInputsJson: String?
        if (_cursor.isNull(_cursorIndexOfHourlyInputsJson)) {
          _tmpHourlyInputsJson = null
        } else {
          _tmpHourlyInputsJson = _cursor.getString(_cursorIndexOfHourlyInputsJson)
        }
        val _tmpFactorDetailJson: String?
        if (_cursor.isNull(_cursorIndexOfFactorDetailJson)) {
          _tmpFactorDetailJson = null
        } else {
          _tmpFactorDetailJson = _cursor.getString(_cursorIndexOfFactorDetailJson)
        }
        // Ties on main_sleep_end_time have no secondary sort, so which of two equal rows comes
        // back is left to SQLite.
        _result = BodyBatteryEntity(_tmpDeviceAddress!!,_tmpDateStr!!,_tmpValue,_tmpConsume,_tmpCharge,_tmpMaxBattery,_tmpRecoveryRate,_tmpIncrease,_tmpDeepSleepHours,_tmpAvgHeart,_tmpAvgHrv,_tmpPointsJson!!,_tmpHeartPointsJson!!,_tmpHrvPointsJson!!,_tmpUpdatedAt,_tmpAlgorithmVersion,_tmpState!!,_tmpConfidence!!,_tmpPreSleepBattery,_tmpPostMainSleepBattery,_tmpMainSleepRecovery,_tmpAwakeRecovery,_tmpAwakeConsumption,_tmpMainSleepStartTime,_tmpMainSleepEndTime,_tmpAwakeStartTime,_tmpLastValidBattery,_tmpLastValidTime,_tmpFrozenSince,_tmpSettlementPointsJson!!,_tmpHourlyInputsJson!!,_tmpFactorDetailJson!!)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Finds the latest row for a device and algorithm version whose last_valid_time is positive and
   * not after beforeTime. The state must be VALID, ESTIMATED_NO_MAIN_SLEEP or FROZEN, and the
   * confidence HIGH or MEDIUM.
   */
  public override fun queryLatestValidBefore(
    mac: String?,
    beforeTime: Long,
    algorithmVersion: Int,
  ): BodyBatteryEntity? {
    // Unlike queryLatestMainSleepBefore, both the time filter and the sort use last_valid_time,
    // and two more states are accepted. Rows with last_valid_time 0 never qualify.
    val _sql: String = "select * from body_battery where device_address=? and last_valid_time>0 and last_valid_time<=? and algorithm_version=? and state in ('VALID','ESTIMATED_NO_MAIN_SLEEP','FROZEN') and confidence in ('HIGH','MEDIUM') order by last_valid_time desc limit 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    if (mac == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, mac)
    }
    _argIndex = 2
    // Here beforeTime fills the second placeholder and the version the third, matching this SQL's
    // order, which differs from queryLatestMainSleepBefore.
    _statement.bindLong(_argIndex, beforeTime)
    _argIndex = 3
    _statement.bindLong(_argIndex, algorithmVersion.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
      val _cursorIndexOfDateStr: Int = getColumnIndexOrThrow(_cursor, "date_str")
      val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
      val _cursorIndexOfConsume: Int = getColumnIndexOrThrow(_cursor, "consume")
      val _cursorIndexOfCharge: Int = getColumnIndexOrThrow(_cursor, "charge")
      val _cursorIndexOfMaxBattery: Int = getColumnIndexOrThrow(_cursor, "max_battery")
      val _cursorIndexOfRecoveryRate: Int = getColumnIndexOrThrow(_cursor, "recovery_rate")
      val _cursorIndexOfIncrease: Int = getColumnIndexOrThrow(_cursor, "increase")
      val _cursorIndexOfDeepSleepHours: Int = getColumnIndexOrThrow(_cursor, "deep_sleep_hours")
      val _cursorIndexOfAvgHeart: Int = getColumnIndexOrThrow(_cursor, "avg_heart")
      val _cursorIndexOfAvgHrv: Int = getColumnIndexOrThrow(_cursor, "avg_hrv")
      val _cursorIndexOfPointsJson: Int = getColumnIndexOrThrow(_cursor, "points_json")
      val _cursorIndexOfHeartPointsJson: Int = getColumnIndexOrThrow(_cursor, "heart_points_json")
      val _cursorIndexOfHrvPointsJson: Int = getColumnIndexOrThrow(_cursor, "hrv_points_json")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
      val _cursorIndexOfAlgorithmVersion: Int = getColumnIndexOrThrow(_cursor, "algorithm_version")
      val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
      val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
      val _cursorIndexOfPreSleepBattery: Int = getColumnIndexOrThrow(_cursor, "pre_sleep_battery")
      val _cursorIndexOfPostMainSleepBattery: Int = getColumnIndexOrThrow(_cursor, "post_main_sleep_battery")
      val _cursorIndexOfMainSleepRecovery: Int = getColumnIndexOrThrow(_cursor, "main_sleep_recovery")
      val _cursorIndexOfAwakeRecovery: Int = getColumnIndexOrThrow(_cursor, "awake_recovery")
      val _cursorIndexOfAwakeConsumption: Int = getColumnIndexOrThrow(_cursor, "awake_consumption")
      val _cursorIndexOfMainSleepStartTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_start_time")
      val _cursorIndexOfMainSleepEndTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_end_time")
      val _cursorIndexOfAwakeStartTime: Int = getColumnIndexOrThrow(_cursor, "awake_start_time")
      val _cursorIndexOfLastValidBattery: Int = getColumnIndexOrThrow(_cursor, "last_valid_battery")
      val _cursorIndexOfLastValidTime: Int = getColumnIndexOrThrow(_cursor, "last_valid_time")
      val _cursorIndexOfFrozenSince: Int = getColumnIndexOrThrow(_cursor, "frozen_since")
      val _cursorIndexOfSettlementPointsJson: Int = getColumnIndexOrThrow(_cursor, "settlement_points_json")
      val _cursorIndexOfHourlyInputsJson: Int = getColumnIndexOrThrow(_cursor, "hourly_inputs_json")
      val _cursorIndexOfFactorDetailJson: Int = getColumnIndexOrThrow(_cursor, "factor_detail_json")
      val _result: BodyBatteryEntity?
      if (_cursor.moveToFirst()) {
        val _tmpDeviceAddress: String?
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress)
        }
        val _tmpDateStr: String?
        if (_cursor.isNull(_cursorIndexOfDateStr)) {
          _tmpDateStr = null
        } else {
          _tmpDateStr = _cursor.getString(_cursorIndexOfDateStr)
        }
        val _tmpValue: Int = _cursor.getInt(_cursorIndexOfValue)
        val _tmpConsume: Int = _cursor.getInt(_cursorIndexOfConsume)
        val _tmpCharge: Int = _cursor.getInt(_cursorIndexOfCharge)
        val _tmpMaxBattery: Int = _cursor.getInt(_cursorIndexOfMaxBattery)
        val _tmpRecoveryRate: Int = _cursor.getInt(_cursorIndexOfRecoveryRate)
        val _tmpIncrease: Int = _cursor.getInt(_cursorIndexOfIncrease)
        val _tmpDeepSleepHours: Float = _cursor.getFloat(_cursorIndexOfDeepSleepHours)
        val _tmpAvgHeart: Int = _cursor.getInt(_cursorIndexOfAvgHeart)
        val _tmpAvgHrv: Int = _cursor.getInt(_cursorIndexOfAvgHrv)
        val _tmpPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfPointsJson)) {
          _tmpPointsJson = null
        } else {
          _tmpPointsJson = _cursor.getString(_cursorIndexOfPointsJson)
        }
        val _tmpHeartPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHeartPointsJson)) {
          _tmpHeartPointsJson = null
        } else {
          _tmpHeartPointsJson = _cursor.getString(_cursorIndexOfHeartPointsJson)
        }
        val _tmpHrvPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHrvPointsJson)) {
          _tmpHrvPointsJson = null
        } else {
          _tmpHrvPointsJson = _cursor.getString(_cursorIndexOfHrvPointsJson)
        }
        val _tmpUpdatedAt: Long = _cursor.getLong(_cursorIndexOfUpdatedAt)
        val _tmpAlgorithmVersion: Int = _cursor.getInt(_cursorIndexOfAlgorithmVersion)
        val _tmpState: String?
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState)
        }
        val _tmpConfidence: String?
        if (_cursor.isNull(_cursorIndexOfConfidence)) {
          _tmpConfidence = null
        } else {
          _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence)
        }
        val _tmpPreSleepBattery: Int = _cursor.getInt(_cursorIndexOfPreSleepBattery)
        val _tmpPostMainSleepBattery: Int = _cursor.getInt(_cursorIndexOfPostMainSleepBattery)
        val _tmpMainSleepRecovery: Int = _cursor.getInt(_cursorIndexOfMainSleepRecovery)
        val _tmpAwakeRecovery: Int = _cursor.getInt(_cursorIndexOfAwakeRecovery)
        val _tmpAwakeConsumption: Int = _cursor.getInt(_cursorIndexOfAwakeConsumption)
        val _tmpMainSleepStartTime: Long = _cursor.getLong(_cursorIndexOfMainSleepStartTime)
        val _tmpMainSleepEndTime: Long = _cursor.getLong(_cursorIndexOfMainSleepEndTime)
        val _tmpAwakeStartTime: Long = _cursor.getLong(_cursorIndexOfAwakeStartTime)
        val _tmpLastValidBattery: Int = _cursor.getInt(_cursorIndexOfLastValidBattery)
        val _tmpLastValidTime: Long = _cursor.getLong(_cursorIndexOfLastValidTime)
        val _tmpFrozenSince: Long = _cursor.getLong(_cursorIndexOfFrozenSince)
        val _tmpSettlementPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfSettlementPointsJson)) {
          _tmpSettlementPointsJson = null
        } else {
          _tmpSettlementPointsJson = _cursor.getString(_cursorIndexOfSettlementPointsJson)
        }
        val _tmpHourlyInputsJson: String?
        if (_cursor.isNull(_cursorIndexOfHourlyInputsJson)) {
          _tmpHourlyInputsJson = null
        } else {
          _tmpHourlyInputsJson = _cursor.getString(_cursorIndexOfHourlyInputsJson)
        }
        val _tmpFactorDetailJson: String?
        if (_cursor.isNull(_cursorIndexOfFactorDetailJson)) {
          _tmpFactorDetailJson = null
        } else {
          _tmpFactorDetailJson = _cursor.getString(_cursorIndexOfFactorDetailJson)
        }
        // A null mac yields null, since device_address compared with NULL is never true. Ties on
        // last_valid_time have no secondary sort.
        _result = BodyBatteryEntity(_tmpDeviceAddress!!,_tmpDateStr!!,_tmpValue,_tmpConsume,_tmpCharge,_tmpMaxBattery,_tmpRecoveryRate,_tmpIncrease,_tmpDeepSleepHours,_tmpAvgHeart,_tmpAvgHrv,_tmpPointsJson!!,_tmpHeartPointsJson!!,_tmpHrvPointsJson!!,_tmpUpdatedAt,_tmpAlgorithmVersion,_tmpState!!,_tmpConfidence!!,_tmpPreSleepBattery,_tmpPostMainSleepBattery,_tmpMainSleepRecovery,_tmpAwakeRecovery,_tmpAwakeConsumption,_tmpMainSleepStartTime,_tmpMainSleepEndTime,_tmpAwakeStartTime,_tmpLastValidBattery,_tmpLastValidTime,_tmpFrozenSince,_tmpSettlementPointsJson!!,_tmpHourlyInputsJson!!,_tmpFactorDetailJson!!)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Among one device's days up to endDateStr for the given algorithm version, returns the
   * qualifying row with the greatest last_valid_time.
   */
  public override fun queryLatestValidDay(
    mac: String?,
    endDateStr: String?,
    algorithmVersion: Int,
  ): BodyBatteryEntity? {
    // The date filter and the sort use different columns. If day "B" has last_valid_time 500 and
    // day "C" has 400, both within endDateStr, the result is B, not the later day C.
    val _sql: String = "select * from body_battery where device_address=? and date_str<=? and algorithm_version=? and last_valid_time>0 and state in ('VALID','ESTIMATED_NO_MAIN_SLEEP','FROZEN') and confidence in ('HIGH','MEDIUM') order by last_valid_time desc limit 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    if (mac == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, mac)
    }
    _argIndex = 2
    if (endDateStr == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, endDateStr)
    }
    _argIndex = 3
    // The version is bound third to match algorithm_version=?. endDateStr at index 2 is an
    // inclusive text upper bound.
    _statement.bindLong(_argIndex, algorithmVersion.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false)
    try {
      val _cursorIndexOfDeviceAddress: Int = getColumnIndexOrThrow(_cursor, "device_address")
      val _cursorIndexOfDateStr: Int = getColumnIndexOrThrow(_cursor, "date_str")
      val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
      val _cursorIndexOfConsume: Int = getColumnIndexOrThrow(_cursor, "consume")
      val _cursorIndexOfCharge: Int = getColumnIndexOrThrow(_cursor, "charge")
      val _cursorIndexOfMaxBattery: Int = getColumnIndexOrThrow(_cursor, "max_battery")
      val _cursorIndexOfRecoveryRate: Int = getColumnIndexOrThrow(_cursor, "recovery_rate")
      val _cursorIndexOfIncrease: Int = getColumnIndexOrThrow(_cursor, "increase")
      val _cursorIndexOfDeepSleepHours: Int = getColumnIndexOrThrow(_cursor, "deep_sleep_hours")
      val _cursorIndexOfAvgHeart: Int = getColumnIndexOrThrow(_cursor, "avg_heart")
      val _cursorIndexOfAvgHrv: Int = getColumnIndexOrThrow(_cursor, "avg_hrv")
      val _cursorIndexOfPointsJson: Int = getColumnIndexOrThrow(_cursor, "points_json")
      val _cursorIndexOfHeartPointsJson: Int = getColumnIndexOrThrow(_cursor, "heart_points_json")
      val _cursorIndexOfHrvPointsJson: Int = getColumnIndexOrThrow(_cursor, "hrv_points_json")
      val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
      val _cursorIndexOfAlgorithmVersion: Int = getColumnIndexOrThrow(_cursor, "algorithm_version")
      val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
      val _cursorIndexOfConfidence: Int = getColumnIndexOrThrow(_cursor, "confidence")
      val _cursorIndexOfPreSleepBattery: Int = getColumnIndexOrThrow(_cursor, "pre_sleep_battery")
      val _cursorIndexOfPostMainSleepBattery: Int = getColumnIndexOrThrow(_cursor, "post_main_sleep_battery")
      val _cursorIndexOfMainSleepRecovery: Int = getColumnIndexOrThrow(_cursor, "main_sleep_recovery")
      val _cursorIndexOfAwakeRecovery: Int = getColumnIndexOrThrow(_cursor, "awake_recovery")
      val _cursorIndexOfAwakeConsumption: Int = getColumnIndexOrThrow(_cursor, "awake_consumption")
      val _cursorIndexOfMainSleepStartTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_start_time")
      val _cursorIndexOfMainSleepEndTime: Int = getColumnIndexOrThrow(_cursor, "main_sleep_end_time")
      val _cursorIndexOfAwakeStartTime: Int = getColumnIndexOrThrow(_cursor, "awake_start_time")
      val _cursorIndexOfLastValidBattery: Int = getColumnIndexOrThrow(_cursor, "last_valid_battery")
      val _cursorIndexOfLastValidTime: Int = getColumnIndexOrThrow(_cursor, "last_valid_time")
      val _cursorIndexOfFrozenSince: Int = getColumnIndexOrThrow(_cursor, "frozen_since")
      val _cursorIndexOfSettlementPointsJson: Int = getColumnIndexOrThrow(_cursor, "settlement_points_json")
      val _cursorIndexOfHourlyInputsJson: Int = getColumnIndexOrThrow(_cursor, "hourly_inputs_json")
      val _cursorIndexOfFactorDetailJson: Int = getColumnIndexOrThrow(_cursor, "factor_detail_json")
      val _result: BodyBatteryEntity?
      if (_cursor.moveToFirst()) {
        val _tmpDeviceAddress: String?
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress)
        }
        val _tmpDateStr: String?
        if (_cursor.isNull(_cursorIndexOfDateStr)) {
          _tmpDateStr = null
        } else {
          _tmpDateStr = _cursor.getString(_cursorIndexOfDateStr)
        }
        val _tmpValue: Int = _cursor.getInt(_cursorIndexOfValue)
        val _tmpConsume: Int = _cursor.getInt(_cursorIndexOfConsume)
        val _tmpCharge: Int = _cursor.getInt(_cursorIndexOfCharge)
        val _tmpMaxBattery: Int = _cursor.getInt(_cursorIndexOfMaxBattery)
        val _tmpRecoveryRate: Int = _cursor.getInt(_cursorIndexOfRecoveryRate)
        val _tmpIncrease: Int = _cursor.getInt(_cursorIndexOfIncrease)
        val _tmpDeepSleepHours: Float = _cursor.getFloat(_cursorIndexOfDeepSleepHours)
        val _tmpAvgHeart: Int = _cursor.getInt(_cursorIndexOfAvgHeart)
        val _tmpAvgHrv: Int = _cursor.getInt(_cursorIndexOfAvgHrv)
        val _tmpPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfPointsJson)) {
          _tmpPointsJson = null
        } else {
          _tmpPointsJson = _cursor.getString(_cursorIndexOfPointsJson)
        }
        val _tmpHeartPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHeartPointsJson)) {
          _tmpHeartPointsJson = null
        } else {
          _tmpHeartPointsJson = _cursor.getString(_cursorIndexOfHeartPointsJson)
        }
        val _tmpHrvPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfHrvPointsJson)) {
          _tmpHrvPointsJson = null
        } else {
          _tmpHrvPointsJson = _cursor.getString(_cursorIndexOfHrvPointsJson)
        }
        val _tmpUpdatedAt: Long = _cursor.getLong(_cursorIndexOfUpdatedAt)
        val _tmpAlgorithmVersion: Int = _cursor.getInt(_cursorIndexOfAlgorithmVersion)
        val _tmpState: String?
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState)
        }
        val _tmpConfidence: String?
        if (_cursor.isNull(_cursorIndexOfConfidence)) {
          _tmpConfidence = null
        } else {
          _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence)
        }
        val _tmpPreSleepBattery: Int = _cursor.getInt(_cursorIndexOfPreSleepBattery)
        val _tmpPostMainSleepBattery: Int = _cursor.getInt(_cursorIndexOfPostMainSleepBattery)
        val _tmpMainSleepRecovery: Int = _cursor.getInt(_cursorIndexOfMainSleepRecovery)
        val _tmpAwakeRecovery: Int = _cursor.getInt(_cursorIndexOfAwakeRecovery)
        val _tmpAwakeConsumption: Int = _cursor.getInt(_cursorIndexOfAwakeConsumption)
        val _tmpMainSleepStartTime: Long = _cursor.getLong(_cursorIndexOfMainSleepStartTime)
        val _tmpMainSleepEndTime: Long = _cursor.getLong(_cursorIndexOfMainSleepEndTime)
        val _tmpAwakeStartTime: Long = _cursor.getLong(_cursorIndexOfAwakeStartTime)
        val _tmpLastValidBattery: Int = _cursor.getInt(_cursorIndexOfLastValidBattery)
        val _tmpLastValidTime: Long = _cursor.getLong(_cursorIndexOfLastValidTime)
        val _tmpFrozenSince: Long = _cursor.getLong(_cursorIndexOfFrozenSince)
        val _tmpSettlementPointsJson: String?
        if (_cursor.isNull(_cursorIndexOfSettlementPointsJson)) {
          _tmpSettlementPointsJson = null
        } else {
          _tmpSettlementPointsJson = _cursor.getString(_cursorIndexOfSettlementPointsJson)
        }
        val _tmpHourlyInputsJson: String?
        if (_cursor.isNull(_cursorIndexOfHourlyInputsJson)) {
          _tmpHourlyInputsJson = null
        } else {
          _tmpHourlyInputsJson = _cursor.getString(_cursorIndexOfHourlyInputsJson)
        }
        val _tmpFactorDetailJson: String?
        if (_cursor.isNull(_cursorIndexOfFactorDetailJson)) {
          _tmpFactorDetailJson = null
        } else {
          _tmpFactorDetailJson = _cursor.getString(_cursorIndexOfFactorDetailJson)
        }
        // The state and confidence filters guarantee those two assertions cannot fail for a
        // matched row; the JSON columns and the key columns still can.
        _result = BodyBatteryEntity(_tmpDeviceAddress!!,_tmpDateStr!!,_tmpValue,_tmpConsume,_tmpCharge,_tmpMaxBattery,_tmpRecoveryRate,_tmpIncrease,_tmpDeepSleepHours,_tmpAvgHeart,_tmpAvgHrv,_tmpPointsJson!!,_tmpHeartPointsJson!!,_tmpHrvPointsJson!!,_tmpUpdatedAt,_tmpAlgorithmVersion,_tmpState!!,_tmpConfidence!!,_tmpPreSleepBattery,_tmpPostMainSleepBattery,_tmpMainSleepRecovery,_tmpAwakeRecovery,_tmpAwakeConsumption,_tmpMainSleepStartTime,_tmpMainSleepEndTime,_tmpAwakeStartTime,_tmpLastValidBattery,_tmpLastValidTime,_tmpFrozenSince,_tmpSettlementPointsJson!!,_tmpHourlyInputsJson!!,_tmpFactorDetailJson!!)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Rewrites every column of the stored row that has user's device_address and date_str, inside a
   * transaction. Unlike insert, it never creates a row.
   */
  public override fun update(user: BodyBatteryEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle returns the number of rows changed, which is ignored here, so updating a missing
      // row passes without any signal.
      updateAdapter.handle(user)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }
}
