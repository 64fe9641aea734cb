/*
 * Stores and reads breathing-training session rows in the breath_training_record table of the
 * database passed to the constructor, mapping each row to and from BreathTrainingRecordEntity. The
 * constructor builds four reusable statement holders: insert-or-replace, delete by id, full-row
 * update by id, and a one-column update of subjective_feeling. Each write method drives one of
 * these holders inside its own transaction. The read methods bind their arguments into a pooled
 * query, walk the cursor and copy every column of a row into a new entity, then close the cursor
 * and release the query in a finally block. All methods run synchronously on the calling thread
 * and share only the database handle and the holders, which are final and set once in the
 * constructor.
 */
package com.branorel.smart.ui.base.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branorel.smart.ui.base.repository.entity.BreathTrainingRecordEntity;

import java.util.ArrayList;

/**
 * Column order in every binder and every row reader below must match the column list in the SQL
 * text. A new column has to be added to the insert, the update and all four readers together, or
 * values land in the wrong column.
 */
public final class BreathTrainingRecordDao_Impl implements BreathTrainingRecordDao {
  /**
   * Database handle shared by every method: it opens the transactions for writes and runs the read
   * queries, and it is handed to each statement holder in the constructor.
   */
  public final QcDatabase_Impl __db;

  /**
   * Insert statement holder that binds one entity per execution, so insert and insertAll both
   * reuse it for single rows and lists.
   */
  public final EntityInsertionAdapter __insertionAdapterOfBreathTrainingRecordEntity;

  /**
   * Shared statement for updateStatus; each acquire must be paired with a release so later calls
   * can reuse the compiled update.
   */
  public final SharedSQLiteStatement __updateStatusAdapterOfBreathTrainingRecordEntity;

  /**
   * Delete holder keyed only by id, so the other fields of the passed entity have no effect on
   * which row is removed.
   */
  public final EntityDeletionOrUpdateAdapter<BreathTrainingRecordEntity> __deletionAdapterOfBreathTrainingRecordEntity;

  /**
   * Full-row update holder; it writes all nineteen columns of the row whose id equals the entity's
   * id.
   */
  public final EntityDeletionOrUpdateAdapter<BreathTrainingRecordEntity> __updateAdapterOfBreathTrainingRecordEntity;

  /**
   * Builds every statement holder against the given database before any DAO method can run; each
   * holder calls its createQuery when it needs the SQL text.
   */
  public BreathTrainingRecordDao_Impl(QcDatabase_Impl database) {
    this.__db = database;
    this.__insertionAdapterOfBreathTrainingRecordEntity = new EntityInsertionAdapter<BreathTrainingRecordEntity>(database) {
      // With OR REPLACE, a row that conflicts on a uniqueness rule is removed and the new values
      // take its place instead of the insert failing. nullif(?, 0) turns an id of 0 into NULL, so
      // an entity carrying id 0 is inserted without an explicit id, while any other id is written
      // as given.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `breath_training_record` (`id`,`method_id`,`method_name`,`category_id`,`category_name`,`device_address`,`start_time`,`end_time`,`duration_minutes`,`background_audio_id`,`background_audio_name`,`average_heart_rate`,`subjective_feeling`,`inhale_seconds`,`hold_after_inhale_seconds`,`exhale_seconds`,`hold_after_exhale_seconds`,`cycle_seconds`,`group_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the entity into placeholders 1 to 19 in the same order as the column list;
      // placeholder 1 passes through nullif, so a 0 here reaches SQLite as NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, BreathTrainingRecordEntity value) {
        final BreathTrainingRecordEntity entity = value;
        stmt.bindLong(1, entity.getId());
        // Text fields are checked first so that a null value goes in as SQL NULL through bindNull
        // rather than through bindString.
        if (entity.getMethodId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getMethodId());
        }
        if (entity.getMethodName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getMethodName());
        }
        if (entity.getCategoryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getCategoryId());
        }
        if (entity.getCategoryName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getCategoryName());
        }
        if (entity.getDeviceAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getDeviceAddress());
        }
        // Start time, end time and duration are bound directly with no null check, as raw numbers
        // with no unit conversion.
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getDurationMinutes());
        if (entity.getBackgroundAudioId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getBackgroundAudioId());
        }
        if (entity.getBackgroundAudioName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getBackgroundAudioName());
        }
        // Heart rate and subjective feeling may be null. Unboxing a null Integer for bindLong
        // would throw, so the check stores NULL instead, and the readers later restore it as a
        // null Integer.
        if (entity.getAverageHeartRate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, entity.getAverageHeartRate());
        }
        if (entity.getSubjectiveFeeling() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, entity.getSubjectiveFeeling());
        }
        // The six breathing-pattern counts are bound as plain numbers with no range check; zero or
        // negative values are stored exactly as the entity holds them.
        stmt.bindLong(14, entity.getInhaleSeconds());
        stmt.bindLong(15, entity.getHoldAfterInhaleSeconds());
        stmt.bindLong(16, entity.getExhaleSeconds());
        stmt.bindLong(17, entity.getHoldAfterExhaleSeconds());
        stmt.bindLong(18, entity.getCycleSeconds());
        stmt.bindLong(19, entity.getGroupCount());
      }
    };
    // handle runs this delete once per entity and reports how many rows went; an id that matches
    // no row deletes nothing and raises no error.
    this.__deletionAdapterOfBreathTrainingRecordEntity = new EntityDeletionOrUpdateAdapter<BreathTrainingRecordEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `breath_training_record` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BreathTrainingRecordEntity value) {
        final BreathTrainingRecordEntity entity = value;
        // Only the id is bound, so an entity whose other fields are out of date still deletes the
        // right row.
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfBreathTrainingRecordEntity = new EntityDeletionOrUpdateAdapter<BreathTrainingRecordEntity>(database) {
      // UPDATE OR ABORT makes a constraint conflict fail the statement and undo its changes rather
      // than replacing other rows. Because the id in the SET list gets the same value as the WHERE
      // id, the key itself never changes.
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `breath_training_record` SET `id` = ?,`method_id` = ?,`method_name` = ?,`category_id` = ?,`category_name` = ?,`device_address` = ?,`start_time` = ?,`end_time` = ?,`duration_minutes` = ?,`background_audio_id` = ?,`background_audio_name` = ?,`average_heart_rate` = ?,`subjective_feeling` = ?,`inhale_seconds` = ?,`hold_after_inhale_seconds` = ?,`exhale_seconds` = ?,`hold_after_exhale_seconds` = ?,`cycle_seconds` = ?,`group_count` = ? WHERE `id` = ?";
      }

      // Placeholders 1 to 19 follow the SET list in the same order the insert uses, but without
      // nullif, so an id of 0 is written as 0; placeholder 20 is the WHERE id.
      @Override
      public void bind(SupportSQLiteStatement stmt, BreathTrainingRecordEntity value) {
        final BreathTrainingRecordEntity entity = value;
        stmt.bindLong(1, entity.getId());
        if (entity.getMethodId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getMethodId());
        }
        if (entity.getMethodName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getMethodName());
        }
        if (entity.getCategoryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getCategoryId());
        }
        if (entity.getCategoryName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getCategoryName());
        }
        if (entity.getDeviceAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getDeviceAddress());
        }
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getDurationMinutes());
        if (entity.getBackgroundAudioId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getBackgroundAudioId());
        }
        if (entity.getBackgroundAudioName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getBackgroundAudioName());
        }
        // As in the insert binding, a null heart rate or feeling is stored as SQL NULL instead of
        // being unboxed.
        if (entity.getAverageHeartRate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, entity.getAverageHeartRate());
        }
        if (entity.getSubjectiveFeeling() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, entity.getSubjectiveFeeling());
        }
        stmt.bindLong(14, entity.getInhaleSeconds());
        stmt.bindLong(15, entity.getHoldAfterInhaleSeconds());
        stmt.bindLong(16, entity.getExhaleSeconds());
        stmt.bindLong(17, entity.getHoldAfterExhaleSeconds());
        stmt.bindLong(18, entity.getCycleSeconds());
        stmt.bindLong(19, entity.getGroupCount());
        // The same id is bound twice, keeping the row's key unchanged. An entity with id 0, or
        // with an id absent from the table, matches no row and updates nothing.
        stmt.bindLong(20, entity.getId());
      }
    };
    // Single-column update used by updateStatus; it sets subjective_feeling for one id and leaves
    // every other column as it was.
    this.__updateStatusAdapterOfBreathTrainingRecordEntity = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "update breath_training_record set subjective_feeling = ? where id = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the insert in its own transaction. endTransaction in finally always runs, and it commits
   * only if setTransactionSuccessful was reached, so a throwing insert is rolled back.
   */
  @Override
  public void insert(final BreathTrainingRecordEntity record) {
    // Checked before the transaction begins, so a call made while a suspending transaction is
    // active fails before anything is written.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      __insertionAdapterOfBreathTrainingRecordEntity.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * All rows are inserted in one transaction, so a failure on any element rolls back the whole
   * list, and an empty list commits with nothing written. Because each row uses INSERT OR REPLACE,
   * two entries with the same nonzero id, say 7, leave only the later one stored.
   */
  @Override
  public void insertAll(final java.util.List<? extends BreathTrainingRecordEntity> records) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      __insertionAdapterOfBreathTrainingRecordEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Deletes the single row whose id matches the entity, in its own transaction; the removed-row
   * count from handle is not passed back to the caller.
   */
  @Override
  public void delete(final BreathTrainingRecordEntity record) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      __deletionAdapterOfBreathTrainingRecordEntity.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the delete once per entity inside one transaction, so a throwing statement
   * rolls back every deletion in the list. A duplicate or unknown id simply deletes nothing on its
   * extra run.
   */
  @Override
  public void deleteList(final java.util.List<? extends BreathTrainingRecordEntity> records) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      __deletionAdapterOfBreathTrainingRecordEntity.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Rewrites every column of the row matching the entity's id. With no matching row nothing
   * changes and no error is raised, while a constraint conflict aborts the statement and the
   * transaction is rolled back.
   */
  @Override
  public void update(final BreathTrainingRecordEntity record) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      __updateAdapterOfBreathTrainingRecordEntity.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns the record for a device address with the largest end_time, or null when the address
   * has none. Example: rows ending at 100 and 250 for the same address yield the 250 row. Ties on
   * end_time are left to SQLite's ordering.
   */
  @Override
  public BreathTrainingRecordEntity findByKey(String address) {
    final String _sql = "select * from breath_training_record where device_address = ? order by end_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address is bound as SQL NULL, and device_address = NULL is never true in SQL, so a
    // null argument finds no row and the method returns null.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    this.__db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil.query not to copy the rows; the cursor stays open until the
    // result is built and is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once per query instead of being assumed from select
      // *. getColumnIndexOrThrow throws if a column is missing from the result, which exposes a
      // mismatch between table and entity at once.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "method_id");
      final int _cursorIndexOfMethodName = CursorUtil.getColumnIndexOrThrow(_cursor, "method_name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "device_address");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_minutes");
      final int _cursorIndexOfBackgroundAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "background_audio_id");
      final int _cursorIndexOfBackgroundAudioName = CursorUtil.getColumnIndexOrThrow(_cursor, "background_audio_name");
      final int _cursorIndexOfAverageHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "average_heart_rate");
      final int _cursorIndexOfSubjectiveFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "subjective_feeling");
      final int _cursorIndexOfInhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "inhale_seconds");
      final int _cursorIndexOfHoldAfterInhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_after_inhale_seconds");
      final int _cursorIndexOfExhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "exhale_seconds");
      final int _cursorIndexOfHoldAfterExhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_after_exhale_seconds");
      final int _cursorIndexOfCycleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_seconds");
      final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "group_count");
      final BreathTrainingRecordEntity _result;
      // moveToFirst is false on an empty result, and that is the only path to a null return.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMethodId;
        // Each text column is tested with isNull so a stored NULL becomes a Java null in the
        // entity.
        if (_cursor.isNull(_cursorIndexOfMethodId)) {
          _tmpMethodId = null;
        } else {
          _tmpMethodId = _cursor.getString(_cursorIndexOfMethodId);
        }
        final String _tmpMethodName;
        if (_cursor.isNull(_cursorIndexOfMethodName)) {
          _tmpMethodName = null;
        } else {
          _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String _tmpDeviceAddress;
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null;
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
        }
        // Time columns are read directly with getLong and no isNull test, matching the direct
        // binding on the write side.
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final int _tmpDurationMinutes;
        // duration_minutes is read with getInt, so it is held as a 32-bit value even though
        // bindLong wrote it.
        _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
        final String _tmpBackgroundAudioId;
        if (_cursor.isNull(_cursorIndexOfBackgroundAudioId)) {
          _tmpBackgroundAudioId = null;
        } else {
          _tmpBackgroundAudioId = _cursor.getString(_cursorIndexOfBackgroundAudioId);
        }
        final String _tmpBackgroundAudioName;
        if (_cursor.isNull(_cursorIndexOfBackgroundAudioName)) {
          _tmpBackgroundAudioName = null;
        } else {
          _tmpBackgroundAudioName = _cursor.getString(_cursorIndexOfBackgroundAudioName);
        }
        // Integer, not int, keeps a stored NULL apart from a stored 0 for heart rate and feeling.
        final Integer _tmpAverageHeartRate;
        if (_cursor.isNull(_cursorIndexOfAverageHeartRate)) {
          _tmpAverageHeartRate = null;
        } else {
          _tmpAverageHeartRate = _cursor.getInt(_cursorIndexOfAverageHeartRate);
        }
        final Integer _tmpSubjectiveFeeling;
        if (_cursor.isNull(_cursorIndexOfSubjectiveFeeling)) {
          _tmpSubjectiveFeeling = null;
        } else {
          _tmpSubjectiveFeeling = _cursor.getInt(_cursorIndexOfSubjectiveFeeling);
        }
        final int _tmpInhaleSeconds;
        _tmpInhaleSeconds = _cursor.getInt(_cursorIndexOfInhaleSeconds);
        final int _tmpHoldAfterInhaleSeconds;
        _tmpHoldAfterInhaleSeconds = _cursor.getInt(_cursorIndexOfHoldAfterInhaleSeconds);
        final int _tmpExhaleSeconds;
        _tmpExhaleSeconds = _cursor.getInt(_cursorIndexOfExhaleSeconds);
        final int _tmpHoldAfterExhaleSeconds;
        _tmpHoldAfterExhaleSeconds = _cursor.getInt(_cursorIndexOfHoldAfterExhaleSeconds);
        final int _tmpCycleSeconds;
        _tmpCycleSeconds = _cursor.getInt(_cursorIndexOfCycleSeconds);
        final int _tmpGroupCount;
        _tmpGroupCount = _cursor.getInt(_cursorIndexOfGroupCount);
        // The constructor arguments follow the same nineteen-column order as the binders; swapping
        // two arguments of the same type here would still compile but would mix up the values.
        _result = new BreathTrainingRecordEntity(_tmpId,_tmpMethodId,_tmpMethodName,_tmpCategoryId,_tmpCategoryName,_tmpDeviceAddress,_tmpStartTime,_tmpEndTime,_tmpDurationMinutes,_tmpBackgroundAudioId,_tmpBackgroundAudioName,_tmpAverageHeartRate,_tmpSubjectiveFeeling,_tmpInhaleSeconds,_tmpHoldAfterInhaleSeconds,_tmpExhaleSeconds,_tmpHoldAfterExhaleSeconds,_tmpCycleSeconds,_tmpGroupCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and then the pooled RoomSQLiteQuery is released for reuse; neither
      // may be used after this block, even when a column read above threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every record for the given device address as a new list, newest end_time first. An
   * address with no rows, or a null address, yields an empty list rather than null. The list
   * elements are BreathTrainingRecordEntity instances.
   */
  @Override
  public ArrayList findByType(String address) {
    final String _sql = "select * from breath_training_record where device_address = ? order by end_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "method_id");
      final int _cursorIndexOfMethodName = CursorUtil.getColumnIndexOrThrow(_cursor, "method_name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "device_address");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_minutes");
      final int _cursorIndexOfBackgroundAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "background_audio_id");
      final int _cursorIndexOfBackgroundAudioName = CursorUtil.getColumnIndexOrThrow(_cursor, "background_audio_name");
      final int _cursorIndexOfAverageHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "average_heart_rate");
      final int _cursorIndexOfSubjectiveFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "subjective_feeling");
      final int _cursorIndexOfInhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "inhale_seconds");
      final int _cursorIndexOfHoldAfterInhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_after_inhale_seconds");
      final int _cursorIndexOfExhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "exhale_seconds");
      final int _cursorIndexOfHoldAfterExhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_after_exhale_seconds");
      final int _cursorIndexOfCycleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_seconds");
      final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "group_count");
      // The list is presized from the cursor's row count, and the loop appends one entity per row
      // in cursor order, keeping the descending end_time order.
      final ArrayList<BreathTrainingRecordEntity> _result = new ArrayList<BreathTrainingRecordEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row including the
      // first, and an empty cursor skips the loop at once.
      while (_cursor.moveToNext()) {
        final BreathTrainingRecordEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMethodId;
        if (_cursor.isNull(_cursorIndexOfMethodId)) {
          _tmpMethodId = null;
        } else {
          _tmpMethodId = _cursor.getString(_cursorIndexOfMethodId);
        }
        final String _tmpMethodName;
        if (_cursor.isNull(_cursorIndexOfMethodName)) {
          _tmpMethodName = null;
        } else {
          _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String _tmpDeviceAddress;
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null;
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
        }
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final int _tmpDurationMinutes;
        _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
        final String _tmpBackgroundAudioId;
        if (_cursor.isNull(_cursorIndexOfBackgroundAudioId)) {
          _tmpBackgroundAudioId = null;
        } else {
          _tmpBackgroundAudioId = _cursor.getString(_cursorIndexOfBackgroundAudioId);
        }
        final String _tmpBackgroundAudioName;
        if (_cursor.isNull(_cursorIndexOfBackgroundAudioName)) {
          _tmpBackgroundAudioName = null;
        } else {
          _tmpBackgroundAudioName = _cursor.getString(_cursorIndexOfBackgroundAudioName);
        }
        final Integer _tmpAverageHeartRate;
        if (_cursor.isNull(_cursorIndexOfAverageHeartRate)) {
          _tmpAverageHeartRate = null;
        } else {
          _tmpAverageHeartRate = _cursor.getInt(_cursorIndexOfAverageHeartRate);
        }
        final Integer _tmpSubjectiveFeeling;
        if (_cursor.isNull(_cursorIndexOfSubjectiveFeeling)) {
          _tmpSubjectiveFeeling = null;
        } else {
          _tmpSubjectiveFeeling = _cursor.getInt(_cursorIndexOfSubjectiveFeeling);
        }
        final int _tmpInhaleSeconds;
        _tmpInhaleSeconds = _cursor.getInt(_cursorIndexOfInhaleSeconds);
        final int _tmpHoldAfterInhaleSeconds;
        _tmpHoldAfterInhaleSeconds = _cursor.getInt(_cursorIndexOfHoldAfterInhaleSeconds);
        final int _tmpExhaleSeconds;
        _tmpExhaleSeconds = _cursor.getInt(_cursorIndexOfExhaleSeconds);
        final int _tmpHoldAfterExhaleSeconds;
        _tmpHoldAfterExhaleSeconds = _cursor.getInt(_cursorIndexOfHoldAfterExhaleSeconds);
        final int _tmpCycleSeconds;
        _tmpCycleSeconds = _cursor.getInt(_cursorIndexOfCycleSeconds);
        final int _tmpGroupCount;
        _tmpGroupCount = _cursor.getInt(_cursorIndexOfGroupCount);
        // Each row gets its own new entity, so the list holds no shared instances.
        _item = new BreathTrainingRecordEntity(_tmpId,_tmpMethodId,_tmpMethodName,_tmpCategoryId,_tmpCategoryName,_tmpDeviceAddress,_tmpStartTime,_tmpEndTime,_tmpDurationMinutes,_tmpBackgroundAudioId,_tmpBackgroundAudioName,_tmpAverageHeartRate,_tmpSubjectiveFeeling,_tmpInhaleSeconds,_tmpHoldAfterInhaleSeconds,_tmpExhaleSeconds,_tmpHoldAfterExhaleSeconds,_tmpCycleSeconds,_tmpGroupCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even if a column read throws, so a failed read still returns the query to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the records for one address whose start_time lies in the closed range from startTime
   * to endTime, oldest first. With startTime 100 and endTime 200, rows starting at 100, 150 and
   * 200 are returned and one starting at 201 is not. If startTime is greater than endTime no row
   * can match and the list is empty. Only start_time is tested, so a session that starts inside
   * the range but ends after it is still included.
   */
  @Override
  public ArrayList queryByRange(long startTime, String address, long endTime) {
    final String _sql = "select * from breath_training_record where device_address = ? and start_time >= ? and start_time <= ? order by start_time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Placeholders are filled by their position in the SQL, not in parameter order: address goes
    // to 1 although it is the second argument, then startTime to 2 and endTime to 3.
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "method_id");
      final int _cursorIndexOfMethodName = CursorUtil.getColumnIndexOrThrow(_cursor, "method_name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "device_address");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_minutes");
      final int _cursorIndexOfBackgroundAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "background_audio_id");
      final int _cursorIndexOfBackgroundAudioName = CursorUtil.getColumnIndexOrThrow(_cursor, "background_audio_name");
      final int _cursorIndexOfAverageHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "average_heart_rate");
      final int _cursorIndexOfSubjectiveFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "subjective_feeling");
      final int _cursorIndexOfInhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "inhale_seconds");
      final int _cursorIndexOfHoldAfterInhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_after_inhale_seconds");
      final int _cursorIndexOfExhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "exhale_seconds");
      final int _cursorIndexOfHoldAfterExhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_after_exhale_seconds");
      final int _cursorIndexOfCycleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_seconds");
      final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "group_count");
      // Rows arrive sorted by start_time ascending, and appending in cursor order keeps that order
      // in the list.
      final ArrayList<BreathTrainingRecordEntity> _result = new ArrayList<BreathTrainingRecordEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BreathTrainingRecordEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMethodId;
        if (_cursor.isNull(_cursorIndexOfMethodId)) {
          _tmpMethodId = null;
        } else {
          _tmpMethodId = _cursor.getString(_cursorIndexOfMethodId);
        }
        final String _tmpMethodName;
        if (_cursor.isNull(_cursorIndexOfMethodName)) {
          _tmpMethodName = null;
        } else {
          _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String _tmpDeviceAddress;
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null;
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
        }
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final int _tmpDurationMinutes;
        _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
        final String _tmpBackgroundAudioId;
        if (_cursor.isNull(_cursorIndexOfBackgroundAudioId)) {
          _tmpBackgroundAudioId = null;
        } else {
          _tmpBackgroundAudioId = _cursor.getString(_cursorIndexOfBackgroundAudioId);
        }
        final String _tmpBackgroundAudioName;
        if (_cursor.isNull(_cursorIndexOfBackgroundAudioName)) {
          _tmpBackgroundAudioName = null;
        } else {
          _tmpBackgroundAudioName = _cursor.getString(_cursorIndexOfBackgroundAudioName);
        }
        final Integer _tmpAverageHeartRate;
        if (_cursor.isNull(_cursorIndexOfAverageHeartRate)) {
          _tmpAverageHeartRate = null;
        } else {
          _tmpAverageHeartRate = _cursor.getInt(_cursorIndexOfAverageHeartRate);
        }
        final Integer _tmpSubjectiveFeeling;
        if (_cursor.isNull(_cursorIndexOfSubjectiveFeeling)) {
          _tmpSubjectiveFeeling = null;
        } else {
          _tmpSubjectiveFeeling = _cursor.getInt(_cursorIndexOfSubjectiveFeeling);
        }
        final int _tmpInhaleSeconds;
        _tmpInhaleSeconds = _cursor.getInt(_cursorIndexOfInhaleSeconds);
        final int _tmpHoldAfterInhaleSeconds;
        _tmpHoldAfterInhaleSeconds = _cursor.getInt(_cursorIndexOfHoldAfterInhaleSeconds);
        final int _tmpExhaleSeconds;
        _tmpExhaleSeconds = _cursor.getInt(_cursorIndexOfExhaleSeconds);
        final int _tmpHoldAfterExhaleSeconds;
        _tmpHoldAfterExhaleSeconds = _cursor.getInt(_cursorIndexOfHoldAfterExhaleSeconds);
        final int _tmpCycleSeconds;
        _tmpCycleSeconds = _cursor.getInt(_cursorIndexOfCycleSeconds);
        final int _tmpGroupCount;
        _tmpGroupCount = _cursor.getInt(_cursorIndexOfGroupCount);
        _item = new BreathTrainingRecordEntity(_tmpId,_tmpMethodId,_tmpMethodName,_tmpCategoryId,_tmpCategoryName,_tmpDeviceAddress,_tmpStartTime,_tmpEndTime,_tmpDurationMinutes,_tmpBackgroundAudioId,_tmpBackgroundAudioName,_tmpAverageHeartRate,_tmpSubjectiveFeeling,_tmpInhaleSeconds,_tmpHoldAfterInhaleSeconds,_tmpExhaleSeconds,_tmpHoldAfterExhaleSeconds,_tmpCycleSeconds,_tmpGroupCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in the other readers, the cursor is closed before the query is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets subjective_feeling of the row with the given id to feeling and changes nothing else; an
   * unknown id updates no row and raises no error. The value written is always a number, so this
   * path cannot set the column back to NULL.
   */
  @Override
  public void updateStatus(int feeling, long id) {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins. The release in
    // finally comes after endTransaction, so the statement is handed back even when the update
    // throws.
    final SupportSQLiteStatement _stmt = __updateStatusAdapterOfBreathTrainingRecordEntity.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, feeling);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    this.__db.beginTransaction();
    try {
      // The affected-row count from executeUpdateDelete is discarded, so the caller cannot tell
      // whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __updateStatusAdapterOfBreathTrainingRecordEntity.release(_stmt);
    }
  }

  /**
   * Looks up one record by id and returns null when no row has that id; limit 1 ends the query
   * after the first match.
   */
  @Override
  public BreathTrainingRecordEntity findById(long recordId) {
    final String _sql = "select * from breath_training_record where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound exactly as given, so an id of 0 matches only a row actually stored with id
    // 0.
    _statement.bindLong(_argIndex, recordId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "method_id");
      final int _cursorIndexOfMethodName = CursorUtil.getColumnIndexOrThrow(_cursor, "method_name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "device_address");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDurationMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_minutes");
      final int _cursorIndexOfBackgroundAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "background_audio_id");
      final int _cursorIndexOfBackgroundAudioName = CursorUtil.getColumnIndexOrThrow(_cursor, "background_audio_name");
      final int _cursorIndexOfAverageHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "average_heart_rate");
      final int _cursorIndexOfSubjectiveFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "subjective_feeling");
      final int _cursorIndexOfInhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "inhale_seconds");
      final int _cursorIndexOfHoldAfterInhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_after_inhale_seconds");
      final int _cursorIndexOfExhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "exhale_seconds");
      final int _cursorIndexOfHoldAfterExhaleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_after_exhale_seconds");
      final int _cursorIndexOfCycleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_seconds");
      final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "group_count");
      final BreathTrainingRecordEntity _result;
      // As in findByKey, only an empty result leads to the null return.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMethodId;
        if (_cursor.isNull(_cursorIndexOfMethodId)) {
          _tmpMethodId = null;
        } else {
          _tmpMethodId = _cursor.getString(_cursorIndexOfMethodId);
        }
        final String _tmpMethodName;
        if (_cursor.isNull(_cursorIndexOfMethodName)) {
          _tmpMethodName = null;
        } else {
          _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String _tmpDeviceAddress;
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null;
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
        }
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final int _tmpDurationMinutes;
        _tmpDurationMinutes = _cursor.getInt(_cursorIndexOfDurationMinutes);
        final String _tmpBackgroundAudioId;
        if (_cursor.isNull(_cursorIndexOfBackgroundAudioId)) {
          _tmpBackgroundAudioId = null;
        } else {
          _tmpBackgroundAudioId = _cursor.getString(_cursorIndexOfBackgroundAudioId);
        }
        final String _tmpBackgroundAudioName;
        if (_cursor.isNull(_cursorIndexOfBackgroundAudioName)) {
          _tmpBackgroundAudioName = null;
        } else {
          _tmpBackgroundAudioName = _cursor.getString(_cursorIndexOfBackgroundAudioName);
        }
        final Integer _tmpAverageHeartRate;
        if (_cursor.isNull(_cursorIndexOfAverageHeartRate)) {
          _tmpAverageHeartRate = null;
        } else {
          _tmpAverageHeartRate = _cursor.getInt(_cursorIndexOfAverageHeartRate);
        }
        final Integer _tmpSubjectiveFeeling;
        if (_cursor.isNull(_cursorIndexOfSubjectiveFeeling)) {
          _tmpSubjectiveFeeling = null;
        } else {
          _tmpSubjectiveFeeling = _cursor.getInt(_cursorIndexOfSubjectiveFeeling);
        }
        final int _tmpInhaleSeconds;
        _tmpInhaleSeconds = _cursor.getInt(_cursorIndexOfInhaleSeconds);
        final int _tmpHoldAfterInhaleSeconds;
        _tmpHoldAfterInhaleSeconds = _cursor.getInt(_cursorIndexOfHoldAfterInhaleSeconds);
        final int _tmpExhaleSeconds;
        _tmpExhaleSeconds = _cursor.getInt(_cursorIndexOfExhaleSeconds);
        final int _tmpHoldAfterExhaleSeconds;
        _tmpHoldAfterExhaleSeconds = _cursor.getInt(_cursorIndexOfHoldAfterExhaleSeconds);
        final int _tmpCycleSeconds;
        _tmpCycleSeconds = _cursor.getInt(_cursorIndexOfCycleSeconds);
        final int _tmpGroupCount;
        _tmpGroupCount = _cursor.getInt(_cursorIndexOfGroupCount);
        _result = new BreathTrainingRecordEntity(_tmpId,_tmpMethodId,_tmpMethodName,_tmpCategoryId,_tmpCategoryName,_tmpDeviceAddress,_tmpStartTime,_tmpEndTime,_tmpDurationMinutes,_tmpBackgroundAudioId,_tmpBackgroundAudioName,_tmpAverageHeartRate,_tmpSubjectiveFeeling,_tmpInhaleSeconds,_tmpHoldAfterInhaleSeconds,_tmpExhaleSeconds,_tmpHoldAfterExhaleSeconds,_tmpCycleSeconds,_tmpGroupCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup mirrors the other readers: the cursor is closed first, then the query is returned
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
