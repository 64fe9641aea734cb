/*
 * Takes the schema from version 54 to 55 without running any SQL, because the two versions share
 * the same tables.
 */
package com.branorel.smart.ui.base.repository.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class QcDatabase_AutoMigration_54_55_Impl extends Migration {
    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // No schema changes in this step.
    }

    public QcDatabase_AutoMigration_54_55_Impl(int i, int i2) {
        super(i, i2);
    }
}
