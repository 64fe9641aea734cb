/*
 * Implements the customer praise DAO on Room with two calls: an insert that replaces any
 * conflicting row, and a lookup of one device's rows with the newest first. Each public method
 * wraps its work in a Callable and hands it to CoroutinesRoom.execute, which suspends the caller
 * and resumes the given continuation with the callable's result. The insert runs inside a
 * transaction through the insertion adapter that the DAO keeps. The lookup binds its single
 * argument into a pooled RoomSQLiteQuery, turns the cursor rows into entities and gives the query
 * back to the pool. Both callables reach the same database through the DAO.
 */
package com.branorel.smart.ui.base.repository.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class QcCustomerPraiseDao_Impl implements QcCustomerPraiseDao {
  /**
   * Shared by both callables, which read it through their dao reference for transactions and
   * queries.
   */
  public final QcDatabase_Impl __db;

  /**
   * Kept in a field so each InsertCallable reuses the same adapter and its compiled INSERT
   * statement.
   */
  public final EntityInsertionAdapter<CustomerPraiseEntity> __insertionAdapterOfCustomerPraiseEntity;

  public QcCustomerPraiseDao_Impl(final QcDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerPraiseEntity = new InsertionAdapter(__db);
    // The delete and update adapters are created but not kept.
    new DeletionAdapter(__db);
    new UpdateAdapter(__db);
  }

  @Override
  public Object insert(final CustomerPraiseEntity entity, final Continuation<? super Long> $completion) {
    final InsertCallable _callable = new InsertCallable(this, entity);
    // Passing true marks the work as transactional, so Room runs it on its transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, _callable, $completion);
  }

  @Override
  public Object getByDeviceAddress(final String deviceAddress,
      final Continuation<? super List<CustomerPraiseEntity>> $completion) {
    // DESC puts larger create_time values first, so a row created at 200 comes before one created
    // at 100.
    final String _sql = "SELECT * FROM customer_praise_entity WHERE device_address = ? ORDER BY create_time DESC";
    // One slot is reserved for the single placeholder, and SQLite bind indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address binds SQL NULL, and "device_address = NULL" never matches, so the result is
    // then an empty list.
    if (deviceAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceAddress);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final GetByDeviceAddressCallable _callable = new GetByDeviceAddressCallable(this, _statement);
    // False means a plain read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
  }

  /**
   * INSERT OR REPLACE deletes any row that conflicts on a unique key and then inserts the new row,
   * so saving an entity again does not throw.
   */
  private static final class InsertionAdapter extends EntityInsertionAdapter<CustomerPraiseEntity> {
    public InsertionAdapter(RoomDatabase roomDatabase) {
      super(roomDatabase);
    }

    @Override
    public final String createQuery() {
      // The column order here must match the bind indexes 1 to 6 in bind.
      return "INSERT OR REPLACE INTO `customer_praise_entity` (`uuid`,`device_address`,`create_time`,`start_time`,`end_time`,`praise_count`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, CustomerPraiseEntity customerPraiseEntity) {
      // A null uuid is bound as SQL NULL rather than failing in bindString.
      if (customerPraiseEntity.getUuid() == null) {
        supportSQLiteStatement.bindNull(1);
      } else {
        supportSQLiteStatement.bindString(1, customerPraiseEntity.getUuid());
      }
      if (customerPraiseEntity.getDeviceAddress() == null) {
        supportSQLiteStatement.bindNull(2);
      } else {
        supportSQLiteStatement.bindString(2, customerPraiseEntity.getDeviceAddress());
      }
      supportSQLiteStatement.bindLong(3, customerPraiseEntity.getCreateTime());
      supportSQLiteStatement.bindLong(4, customerPraiseEntity.getStartTime());
      supportSQLiteStatement.bindLong(5, customerPraiseEntity.getEndTime());
      // The praise count is widened to long here and read back with getInt in the lookup.
      supportSQLiteStatement.bindLong(6, customerPraiseEntity.getPraiseCount());
    }
  }

  /**
   * Matches rows on uuid alone, so the entity's other fields play no part in which row is removed.
   */
  private static final class DeletionAdapter extends EntityDeletionOrUpdateAdapter<CustomerPraiseEntity> {
    public DeletionAdapter(RoomDatabase roomDatabase) {
      super(roomDatabase);
    }

    @Override
    public final String createQuery() {
      return "DELETE FROM `customer_praise_entity` WHERE `uuid` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, CustomerPraiseEntity customerPraiseEntity) {
      if (customerPraiseEntity.getUuid() == null) {
        supportSQLiteStatement.bindNull(1);
      } else {
        supportSQLiteStatement.bindString(1, customerPraiseEntity.getUuid());
      }
    }
  }

  private static final class UpdateAdapter extends EntityDeletionOrUpdateAdapter<CustomerPraiseEntity> {
    public UpdateAdapter(RoomDatabase roomDatabase) {
      super(roomDatabase);
    }

    @Override
    public final String createQuery() {
      // OR ABORT stops the statement and undoes its changes when a constraint fails, and the WHERE
      // clause uses the uuid bound in slot 7.
      return "UPDATE OR ABORT `customer_praise_entity` SET `uuid` = ?,`device_address` = ?,`create_time` = ?,`start_time` = ?,`end_time` = ?,`praise_count` = ? WHERE `uuid` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, CustomerPraiseEntity customerPraiseEntity) {
      if (customerPraiseEntity.getUuid() == null) {
        supportSQLiteStatement.bindNull(1);
      } else {
        supportSQLiteStatement.bindString(1, customerPraiseEntity.getUuid());
      }
      if (customerPraiseEntity.getDeviceAddress() == null) {
        supportSQLiteStatement.bindNull(2);
      } else {
        supportSQLiteStatement.bindString(2, customerPraiseEntity.getDeviceAddress());
      }
      supportSQLiteStatement.bindLong(3, customerPraiseEntity.getCreateTime());
      supportSQLiteStatement.bindLong(4, customerPraiseEntity.getStartTime());
      supportSQLiteStatement.bindLong(5, customerPraiseEntity.getEndTime());
      supportSQLiteStatement.bindLong(6, customerPraiseEntity.getPraiseCount());
      // Slot 7 fills the WHERE clause with the same uuid bound into slot 1, so the row that is
      // updated is the one keyed by the entity's current uuid.
      if (customerPraiseEntity.getUuid() == null) {
        supportSQLiteStatement.bindNull(7);
      } else {
        supportSQLiteStatement.bindString(7, customerPraiseEntity.getUuid());
      }
    }
  }

  private static final class InsertCallable implements Callable<Long> {
    public final QcCustomerPraiseDao_Impl dao;
    public final CustomerPraiseEntity entity;

    public InsertCallable(QcCustomerPraiseDao_Impl qcCustomerPraiseDao_Impl, CustomerPraiseEntity customerPraiseEntity) {
      this.dao = qcCustomerPraiseDao_Impl;
      this.entity = customerPraiseEntity;
    }

    @Override
    public final Long call() {
      QcCustomerPraiseDao_Impl dao = this.dao;
      RoomDatabase database = dao.__db;
      database.beginTransaction();
      try {
        EntityInsertionAdapter<CustomerPraiseEntity> adapter = dao.__insertionAdapterOfCustomerPraiseEntity;
        // The adapter borrows its compiled statement, binds the entity, inserts and hands the
        // statement back even when binding or execution throws.
        long insertAndReturnId = adapter.insertAndReturnId(this.entity);
        // Marked successful only after the insert returns, so an exception skips this line and
        // endTransaction rolls the insert back.
        database.setTransactionSuccessful();
        // The primitive row id is boxed to Long for the Callable.
        return insertAndReturnId;
      } finally {
        database.endTransaction();
      }
    }
  }

  private static final class GetByDeviceAddressCallable implements Callable<List<CustomerPraiseEntity>> {
    public final QcCustomerPraiseDao_Impl dao;
    public final RoomSQLiteQuery query;

    public GetByDeviceAddressCallable(QcCustomerPraiseDao_Impl qcCustomerPraiseDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
      this.dao = qcCustomerPraiseDao_Impl;
      this.query = roomSQLiteQuery;
    }

    @Override
    public final List<CustomerPraiseEntity> call() {
      // Runs the bound query and returns the cursor directly, without copying it into memory
      // first.
      Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
      try {
        // Columns are looked up by name once before the loop, and a missing column throws rather
        // than reading the wrong index.
        int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
        int deviceAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_address");
        int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
        int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
        int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
        int praiseCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "praise_count");
        // Presized to the row count, so an empty result gives an empty list, never null.
        List<CustomerPraiseEntity> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          // The two text columns map SQL NULL to a Java null, while the four number columns are
          // read straight into the constructor in schema order.
          arrayList.add(new CustomerPraiseEntity(cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.isNull(deviceAddressIndex) ? null : cursor.getString(deviceAddressIndex), cursor.getLong(createTimeIndex), cursor.getLong(startTimeIndex), cursor.getLong(endTimeIndex), cursor.getInt(praiseCountIndex)));
        }
        return arrayList;
      } finally {
        // The finally block closes the cursor and returns the query to Room's pool even when
        // mapping throws, and the query must not be used after release.
        cursor.close();
        this.query.release();
      }
    }
  }
}
