package com.branorel.smart.ui.base.repository.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.branorel.smart.ui.base.repository.entity.StepTotal

@Database(entities = [StepTotal::class], version = 58, exportSchema = false)
abstract class QcDatabase : RoomDatabase() {
    abstract fun qcStepTotalDao(): QcStepTotalDao

    companion object {
        @Volatile
        private var INSTANCE: QcDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): QcDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, QcDatabase::class.java, "qc_database")
                    .allowMainThreadQueries()
                    .build().also { INSTANCE = it }
            }

        @JvmStatic
        fun getInstance(context: Context): QcDatabase = getDatabase(context)
    }
}
