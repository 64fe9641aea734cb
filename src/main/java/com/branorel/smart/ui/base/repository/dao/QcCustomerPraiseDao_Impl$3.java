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
        super(roomDatabase, 0);
    }

    @Override
    public final String b() {
        return "UPDATE OR ABORT `customer_praise_entity` SET `uuid` = ?,`device_address` = ?,`create_time` = ?,`start_time` = ?,`end_time` = ?,`praise_count` = ? WHERE `uuid` = ?";
    }

    @Override
    public final void d(SupportSQLiteStatement supportSQLiteStatement, CustomerPraiseEntity customerPraiseEntity) {
        // Indexes 1 to 6 are the SET values. Index 7 is the WHERE key and reuses the same uuid, so
        // an update never changes which row it targets.
        if (customerPraiseEntity.getUuid() == null) {
            supportSQLiteStatement.O0(1);
        } else {
            supportSQLiteStatement.D(1, customerPraiseEntity.getUuid());
        }
        if (customerPraiseEntity.getDeviceAddress() == null) {
            supportSQLiteStatement.O0(2);
        } else {
            supportSQLiteStatement.D(2, customerPraiseEntity.getDeviceAddress());
        }
        supportSQLiteStatement.a0(3, customerPraiseEntity.getCreateTime());
        supportSQLiteStatement.a0(4, customerPraiseEntity.getStartTime());
        supportSQLiteStatement.a0(5, customerPraiseEntity.getEndTime());
        supportSQLiteStatement.a0(6, customerPraiseEntity.getPraiseCount());
        // A null uuid in the WHERE clause matches no row, so the update affects nothing.
        if (customerPraiseEntity.getUuid() == null) {
            supportSQLiteStatement.O0(7);
        } else {
            supportSQLiteStatement.D(7, customerPraiseEntity.getUuid());
        }
    }
}
