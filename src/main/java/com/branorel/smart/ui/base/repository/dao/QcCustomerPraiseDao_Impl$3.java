package com.branorel.smart.ui.base.repository.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity;

/**
 * Updates every column of the row whose uuid equals the entity's uuid. OR ABORT makes a constraint
 * violation fail the statement instead of replacing rows.
 */
class QcCustomerPraiseDao_Impl$3 extends EntityDeletionOrUpdateAdapter<CustomerPraiseEntity> {
    public QcCustomerPraiseDao_Impl$3(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `customer_praise_entity` SET `uuid` = ?,`device_address` = ?,`create_time` = ?,`start_time` = ?,`end_time` = ?,`praise_count` = ? WHERE `uuid` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, CustomerPraiseEntity customerPraiseEntity) {
        // Indexes 1 to 6 are the SET values. Index 7 is the WHERE key and reuses the same uuid, so
        // an update never changes which row it targets.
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
        // A null uuid in the WHERE clause matches no row, so the update affects nothing.
        if (customerPraiseEntity.getUuid() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, customerPraiseEntity.getUuid());
        }
    }
}
