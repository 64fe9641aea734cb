package com.branorel.smart.ui.base.repository.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity;

/**
 * Deletes one row matched only by uuid. The other fields of the entity are ignored.
 */
class QcCustomerPraiseDao_Impl$2 extends EntityDeletionOrUpdateAdapter<CustomerPraiseEntity> {
    public QcCustomerPraiseDao_Impl$2(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `customer_praise_entity` WHERE `uuid` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, CustomerPraiseEntity customerPraiseEntity) {
        // A null uuid binds NULL, and "uuid = NULL" matches nothing, so no row is deleted.
        if (customerPraiseEntity.getUuid() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, customerPraiseEntity.getUuid());
        }
    }
}
