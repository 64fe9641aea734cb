package com.branorel.smart.ui.base.repository.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity;

import java.util.concurrent.Callable;

/**
 * The body of insert, run by Room off the caller's thread.
 */
class QcCustomerPraiseDao_Impl$4 implements Callable<Long> {
    public final QcCustomerPraiseDao_Impl dao;
    public final CustomerPraiseEntity entity;

    public QcCustomerPraiseDao_Impl$4(QcCustomerPraiseDao_Impl qcCustomerPraiseDao_Impl, CustomerPraiseEntity customerPraiseEntity) {
        this.dao = qcCustomerPraiseDao_Impl;
        this.entity = customerPraiseEntity;
    }

    @Override
    public final Long call() {
        QcCustomerPraiseDao_Impl dao = this.dao;
        RoomDatabase database = dao.__db;
        // Wrapping the insert in a transaction makes it commit only if setTransactionSuccessful is
        // reached. On an exception, endTransaction rolls it back.
        database.beginTransaction();
        try {
            EntityInsertionAdapter<CustomerPraiseEntity> adapter = dao.__insertionAdapterOfCustomerPraiseEntity;
            // The adapter borrows its compiled statement, binds the entity, inserts and hands the
            // statement back even when binding or execution throws.
            long insertAndReturnId = adapter.insertAndReturnId(this.entity);
            database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            database.endTransaction();
        }
    }
}
