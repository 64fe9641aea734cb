/*
 * Takes the schema from version 55 to 56. It adds a type column to app_temperature and creates
 * tables for audio files and meetings, whose columns are all NOT NULL.
 */
package com.branorel.smart.ui.base.repository.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class QcDatabase_AutoMigration_55_56_Impl extends Migration {
    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // SQLite requires a default when it adds a NOT NULL column to existing rows, so each of
        // those rows gets type 0.
        supportSQLiteDatabase.execSQL("ALTER TABLE `app_temperature` ADD COLUMN `type` INTEGER NOT NULL DEFAULT 0");
        // IF NOT EXISTS leaves a table that is already there untouched instead of failing, and
        // create_time alone is the key, so two files may not share a timestamp.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `audio_file_entity` (`create_time` INTEGER NOT NULL, `device_address` TEXT NOT NULL, `file_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `duration` INTEGER NOT NULL, `speech_text_json` TEXT NOT NULL, PRIMARY KEY(`create_time`))");
        // The key is the pair of mac and create_time, so one mac can hold many meetings as long as
        // their create_time values differ.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `meeting_entity` (`mac` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `audio_file_path` TEXT NOT NULL, `duration` INTEGER NOT NULL, `meeting_theme` TEXT NOT NULL, `meeting_name` TEXT NOT NULL, `json_content` TEXT NOT NULL, `meeting_summary` TEXT NOT NULL, `meeting_todo` TEXT NOT NULL, `meeting_mind_map` TEXT NOT NULL, PRIMARY KEY(`mac`, `create_time`))");
    }

    public QcDatabase_AutoMigration_55_56_Impl(int i, int i2) {
        super(i, i2);
    }
}
