package com.branorel.smart.ui.base.repository.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The body of getByDeviceAddress. It reads every row of the cursor into a list.
 */
class QcCustomerPraiseDao_Impl$5 implements Callable<List<CustomerPraiseEntity>> {
    public final QcCustomerPraiseDao_Impl dao;
    public final RoomSQLiteQuery query;

    public QcCustomerPraiseDao_Impl$5(QcCustomerPraiseDao_Impl qcCustomerPraiseDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = qcCustomerPraiseDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final List<CustomerPraiseEntity> call() {
        // The false argument means no CancellationSignal is passed at this level.
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // Column indexes are resolved by name once, before the loop, so the mapping does not
            // depend on the SELECT * column order.
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int deviceAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_address");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
            int praiseCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "praise_count");
            // The list is pre-sized to the cursor's row count. With no matches the cursor is
            // empty, so an empty list is returned rather than null.
            List<CustomerPraiseEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Nullable text columns are checked with isNull. The numeric columns are read
                // directly, so a NULL there would come back as 0.
                arrayList.add(new CustomerPraiseEntity(cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.isNull(deviceAddressIndex) ? null : cursor.getString(deviceAddressIndex), cursor.getLong(createTimeIndex), cursor.getLong(startTimeIndex), cursor.getLong(endTimeIndex), cursor.getInt(praiseCountIndex)));
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query happen even on error, which returns the
            // pooled RoomSQLiteQuery for reuse.
            cursor.close();
            this.query.release();
        }
    }
}
