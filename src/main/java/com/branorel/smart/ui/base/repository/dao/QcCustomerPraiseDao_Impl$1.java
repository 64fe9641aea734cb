package com.branorel.smart.ui.base.repository.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity;

/**
 * Writes a CustomerPraiseEntity. Because of OR REPLACE, an existing row with the same uuid is
 * deleted and then reinserted rather than rejected.
 */
class QcCustomerPraiseDao_Impl$1 extends EntityInsertionAdapter<CustomerPraiseEntity> {
    public QcCustomerPraiseDao_Impl$1(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // The column order here must match the bind indexes 1 to 6 in d.
        return "INSERT OR REPLACE INTO `customer_praise_entity` (`uuid`,`device_address`,`create_time`,`start_time`,`end_time`,`praise_count`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, CustomerPraiseEntity customerPraiseEntity) {
        // A null uuid or address is bound as SQL NULL. Whether the insert then succeeds depends on
        // the table's constraints.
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
        // praise_count is bound as a long through the same integer binder as the timestamps.
        supportSQLiteStatement.bindLong(6, customerPraiseEntity.getPraiseCount());
    }
}
