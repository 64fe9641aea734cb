package com.branorel.smart.ui.base.repository.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access for customer_praise_entity rows, keyed by uuid. It supports an upsert and a
 * per-device lookup, newest first.
 */
public final class QcCustomerPraiseDao_Impl implements QcCustomerPraiseDao {
  public final QcDatabase_Impl __db;

  public final EntityInsertionAdapter<CustomerPraiseEntity> __insertionAdapterOfCustomerPraiseEntity;

  public QcCustomerPraiseDao_Impl(final QcDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerPraiseEntity = new QcCustomerPraiseDao_Impl$1(__db);
    // The delete and update adapters are created but not kept.
    new QcCustomerPraiseDao_Impl$2(__db);
    new QcCustomerPraiseDao_Impl$3(__db);
  }

  @Override
  public Object insert(final CustomerPraiseEntity entity, final Continuation<? super Long> $completion) {
    final QcCustomerPraiseDao_Impl$4 _callable = new QcCustomerPraiseDao_Impl$4(this, entity);
    // The insert runs as a suspend call inside a Room transaction. It resumes with the row id that
    // SQLite returned.
    return CoroutinesRoom.execute(__db, true, _callable, $completion);
  }

  @Override
  public Object getByDeviceAddress(final String deviceAddress,
      final Continuation<? super List<CustomerPraiseEntity>> $completion) {
    // Rows come back ordered by create_time descending, so index 0 is the most recent entry.
    final String _sql = "SELECT * FROM customer_praise_entity WHERE device_address = ? ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address is bound as SQL NULL. "device_address = NULL" is never true, so a null
    // argument yields an empty list.
    if (deviceAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceAddress);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final QcCustomerPraiseDao_Impl$5 _callable = new QcCustomerPraiseDao_Impl$5(this, _statement);
    // The cancellation signal lets the coroutine abort the running query when it is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
  }
}
