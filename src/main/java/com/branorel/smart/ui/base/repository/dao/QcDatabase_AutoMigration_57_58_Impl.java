/*
 * Takes the schema from version 57 to 58 by adding two tables, one for breathing audio entries and
 * one for breathing training records. It changes no existing table, so rows already in the
 * database stay as they are.
 */
package com.branorel.smart.ui.base.repository.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class QcDatabase_AutoMigration_57_58_Impl extends Migration {
    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // audio_id is a text primary key, and is_builtin is stored as an INTEGER because SQLite
        // has no boolean type.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `breath_audio` (`audio_id` TEXT NOT NULL, `display_name` TEXT NOT NULL, `sort_order` INTEGER NOT NULL, `is_builtin` INTEGER NOT NULL, `asset_path` TEXT NOT NULL, `download_url` TEXT NOT NULL, `download_status` INTEGER NOT NULL, `local_file_path` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `duration_ms` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`audio_id`))");
        // AUTOINCREMENT keeps ids from being reused after deletes. The background audio fields,
        // average_heart_rate and subjective_feeling are the only columns that may hold NULL, while
        // the per-phase seconds, cycle_seconds and group_count are required.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `breath_training_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `method_id` TEXT NOT NULL, `method_name` TEXT NOT NULL, `category_id` TEXT NOT NULL, `category_name` TEXT NOT NULL, `device_address` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `duration_minutes` INTEGER NOT NULL, `background_audio_id` TEXT, `background_audio_name` TEXT, `average_heart_rate` INTEGER, `subjective_feeling` INTEGER, `inhale_seconds` INTEGER NOT NULL, `hold_after_inhale_seconds` INTEGER NOT NULL, `exhale_seconds` INTEGER NOT NULL, `hold_after_exhale_seconds` INTEGER NOT NULL, `cycle_seconds` INTEGER NOT NULL, `group_count` INTEGER NOT NULL)");
    }

    public QcDatabase_AutoMigration_57_58_Impl(int i, int i2) {
        super(i, i2);
    }
}
