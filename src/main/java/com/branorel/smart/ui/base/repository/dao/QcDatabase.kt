/*
 * Declares the app's Room database at schema version 58 and gives the process a single shared
 * instance. getDatabase builds that instance lazily under a lock, and its two aliases return the
 * same object. The abstract accessors are implemented by Room. The hand-held DAO implementations
 * are built once and cached in ownDaos, keyed by their interface class.
 */
package com.branorel.smart.ui.base.repository.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.branorel.smart.ui.base.repository.entity.AiAnalysisLanguageStateEntity
import com.branorel.smart.ui.base.repository.entity.AiAnalysisLanguageSwitchEventEntity
import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity
import com.branorel.smart.ui.base.repository.entity.AnlaNameEntity
import com.branorel.smart.ui.base.repository.entity.AppHeartEntity
import com.branorel.smart.ui.base.repository.entity.AppTemperatureEntity
import com.branorel.smart.ui.base.repository.entity.BloodOxygenEntity
import com.branorel.smart.ui.base.repository.entity.BloodOxygenManualEntity
import com.branorel.smart.ui.base.repository.entity.HeartRateDetail
import com.branorel.smart.ui.base.repository.entity.ManualHeartEntity
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.entity.BodyBatteryEntity
import com.branorel.smart.ui.base.repository.entity.BreathAudioEntity
import com.branorel.smart.ui.base.repository.entity.BreathTrainingRecordEntity
import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity
import com.branorel.smart.ui.base.repository.entity.MeetingEntity
import com.branorel.smart.ui.base.repository.entity.MessagePushEntity
import com.branorel.smart.ui.base.repository.entity.MusicEntity
import com.branorel.smart.ui.base.repository.entity.MusicMenuEntity
import com.branorel.smart.ui.base.repository.entity.StepDetail
import com.branorel.smart.ui.base.repository.entity.StepTotal
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.repository.entity.WatchFace
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.base.repository.entity.QuranEntity
import com.branorel.smart.ui.base.repository.entity.QcEcgEntity
import com.branorel.smart.ui.base.repository.entity.BloodSugarEntity
import com.branorel.smart.ui.base.repository.entity.HRVDetail
import com.branorel.smart.ui.base.repository.entity.HRVManualEntity
import com.branorel.smart.ui.base.repository.entity.BloodPressureEntity
import com.branorel.smart.ui.base.repository.entity.BloodPressureManualEntity
import com.branorel.smart.ui.base.repository.entity.AppBloodSugarEntity
import com.branorel.smart.ui.base.repository.entity.AppBloodSugarContinuousEntity
import com.branorel.smart.ui.base.repository.entity.SleepDetail
import com.branorel.smart.ui.base.repository.entity.SleepTotalHistory
import com.branorel.smart.ui.base.repository.entity.SleepNewProtocol
import com.branorel.smart.ui.base.repository.entity.SleepLunchProtocol
import com.branorel.smart.ui.base.repository.entity.PressureDetail
import com.branorel.smart.ui.base.repository.entity.PressureManualEntity
import com.branorel.smart.ui.base.repository.entity.MuslimDetail
import com.branorel.smart.ui.base.repository.entity.MuslimTotal
import com.branorel.smart.ui.base.repository.entity.SportPlusDetail
import com.branorel.smart.ui.base.repository.entity.ContactsEntity
import com.branorel.smart.ui.base.repository.entity.QcDeviceEntity

/**
 * The app's database (one file, qc_database). Room's processor writes QcDatabase_Impl and the
 * DAOs of the abstract accessors; the DAO implementations the project holds (AnlaNameDao_Impl,
 * AiAnalysisLanguageDao_Impl, MeetingDao_Impl, QcAudioFileDao_Impl, AiAnalyzeDao_Impl...) are
 * handed out below, one each.
 */
@Database(
    entities = [
        StepTotal::class, StepDetail::class, UserEntity::class, TargetEntity::class,
        MeetingEntity::class, AnlaNameEntity::class,
        BreathTrainingRecordEntity::class, BreathAudioEntity::class,
        AiAnalysisLanguageStateEntity::class, AiAnalysisLanguageSwitchEventEntity::class,
        CustomerPraiseEntity::class, BodyBatteryEntity::class,
        WatchFace::class, DeviceSettingEntity::class,
        HeartRateDetail::class,
        ManualHeartEntity::class,
        AppHeartEntity::class,
        BloodOxygenEntity::class,
        BloodOxygenManualEntity::class,
        WorshipTimeEntity::class,
        QuranEntity::class,
        QcEcgEntity::class,
        AudioFileEntity::class,

        AppTemperatureEntity::class,
        BloodSugarEntity::class,
        AppBloodSugarEntity::class,
        AppBloodSugarContinuousEntity::class,
        BloodPressureEntity::class,
        BloodPressureManualEntity::class,
        HRVDetail::class,
        HRVManualEntity::class,
        SleepDetail::class,
        SleepTotalHistory::class,
        SleepNewProtocol::class,
        SleepLunchProtocol::class,
        PressureDetail::class,
        PressureManualEntity::class,
        MuslimDetail::class,
        MuslimTotal::class,
        SportPlusDetail::class,
        ContactsEntity::class,
        MessagePushEntity::class,
        QcDeviceEntity::class,
        MusicEntity::class,
        MusicMenuEntity::class,
        AiAnalyzeEntity::class,
    ],
    version = 58,
    exportSchema = false,
)
/**
 * Obtain it through getDatabase, so the whole process shares one connection and one ownDaos cache.
 */
abstract class QcDatabase : RoomDatabase() {
    // Room checks each accessor's queries against the tables of the entities listed above. A DAO
    // whose entity is missing from that list is rejected.
    abstract fun qcStepTotalDao(): QcStepTotalDao

    abstract fun qcStepDetailDao(): QcStepDetailDao

    abstract fun qcUserDao(): QcUserDao

    abstract fun qcTargetDao(): QcTargetDao

    abstract fun breathAudioDao(): BreathAudioDao

    abstract fun qcWatchFaceDao(): QcWatchFaceDao

    abstract fun deviceSettingDao(): DeviceSettingDao

    abstract fun qcHeartRateDao(): QcHeartRateDao

    abstract fun qcManualHeartDao(): QcManualHeartDao

    abstract fun qcAppManualHeartDao(): QcAppManualHeartDao

    abstract fun qcBloodOxygenDao(): QcBloodOxygenDao

    // manualBloodOxygenDao and worshipTimeDao work like any other accessor; only the blank line
    // between them is missing.
    abstract fun manualBloodOxygenDao(): ManualBloodOxygenDao
    abstract fun worshipTimeDao(): WorshipTimeDao

    abstract fun qcQuranDao(): QcQuranDao

    abstract fun qcEcgDao(): QcEcgDao

    abstract fun qcAppManualTemperatureDao(): QcAppManualTemperatureDao

    // This accessor name lacks the Dao suffix its neighbours have; callers must use it as written.
    abstract fun qcBloodSugar(): QcBloodSugarDao

    abstract fun qcAppManualSugarDao(): QcAppManualSugarDao

    abstract fun qcAppManualSugarContinuousDao(): QcAppManualSugarContinuousDao

    abstract fun qcBloodPressureDao(): QcBloodPressureDao

    abstract fun manualBloodPressureDao(): ManualBloodPressureDao

    abstract fun qcHrvDetailDao(): QcHrvDetailDao

    abstract fun manualHrvDao(): ManualHrvDao

    abstract fun qcSleepDetailDao(): QcSleepDetailDao

    abstract fun qcSleepTotalDao(): QcSleepTotalDao

    abstract fun qcSleepNewProtocolDao(): QcSleepNewProtocolDao

    abstract fun qcSleepLunchProtocolDao(): QcSleepLunchProtocolDao

    abstract fun qcPressureDetailDao(): QcPressureDetailDao

    abstract fun manualPressureDao(): ManualPressureDao

    abstract fun qcMuslimDetailDao(): QcMuslimDetailDao

    abstract fun qcMuslimTotalDao(): QcMuslimTotalDao

    abstract fun qcSportPlusDao(): QcSportPlusDao

    abstract fun qcContactDao(): QcContactsDao

    abstract fun qcMessagePushDao(): QcMessagePushDao

    // Backs the qc_device table, whose entity QcDeviceEntity is listed in the entities array.
    abstract fun qcDeviceDao(): QcDeviceDao

    abstract fun qcMusicDao(): QcMusicDao

    // Holds one instance per DAO interface class. HashMap is not synchronized on its own, so own
    // reads and writes it only inside synchronized(ownDaos). Each database instance has its own
    // map.
    private val ownDaos = HashMap<Class<*>, Any>()

    /** One instance of each DAO implementation the project holds, made on first use. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> own(type: Class<T>, create: (QcDatabase_Impl) -> T): T =
        synchronized(ownDaos) { ownDaos.getOrPut(type) { create(this as QcDatabase_Impl) } as T }

    // own casts this to QcDatabase_Impl, so it works only on the instance Room builds. The first
    // call finds no AnlaNameDao key, creates AnlaNameDao_Impl and stores it. Every later call
    // returns that same object.
    fun anlaNameDao(): AnlaNameDao = own(AnlaNameDao::class.java) { AnlaNameDao_Impl(it) }

    // Is cached under AiAnalysisLanguageDao::class.java, separate from every other key.
    fun aiAnalysisLanguageDao(): AiAnalysisLanguageDao =
        own(AiAnalysisLanguageDao::class.java) { AiAnalysisLanguageDao_Impl(it) }

    // The cache key is the interface class, so two accessors sharing one key would return each
    // other's object. All eight keys here are distinct.
    fun customerPraiseDao(): QcCustomerPraiseDao =
        own(QcCustomerPraiseDao::class.java) { QcCustomerPraiseDao_Impl(it) }

    // Creates BreathTrainingRecordDao_Impl with this database on the first call only.
    fun breathTrainingRecordDao(): BreathTrainingRecordDao =
        own(BreathTrainingRecordDao::class.java) { BreathTrainingRecordDao_Impl(it) }

    // The body_battery queries run through this cached object, which stays bound to the database
    // it was created with.
    fun qcBodyBatteryDao(): QcBodyBatteryDao = own(QcBodyBatteryDao::class.java) { QcBodyBatteryDao_Impl(it) }

    // Returns the MeetingDao_Impl created on the first call.
    fun meetingDao(): MeetingDao = own(MeetingDao::class.java) { MeetingDao_Impl(it) }

    // Is keyed by QcAudioFileDao, the interface, not by its implementation class.
    fun audioFileDao(): QcAudioFileDao = own(QcAudioFileDao::class.java) { QcAudioFileDao_Impl(it) }

    // A new hand-held DAO follows the same pattern: a distinct interface class as the key, and a
    // lambda that builds the implementation from QcDatabase_Impl.
    fun aiAnalyzeDao(): AiAnalyzeDao = own(AiAnalyzeDao::class.java) { AiAnalyzeDao_Impl(it) }

    // getInstance and instance both call getDatabase, so all three return one and the same object.
    companion object {
        /**
         * Names the database file. Changing it would open a new, empty file instead of the
         * existing data.
         */
        const val NAME = "qc_database"

        @Volatile
        private var INSTANCE: QcDatabase? = null

        /**
         * Fast path: a non-null INSTANCE is returned without locking. Otherwise the method locks
         * on the companion and checks again, so two threads racing on first use still build only
         * one database.
         */
        @JvmStatic
        fun getDatabase(context: Context): QcDatabase =
            INSTANCE ?: synchronized(this) {
                // applicationContext stops the singleton from holding an Activity. The migrations
                // step one version at a time; a file at version 56 runs 56_57 and then 57_58. Any
                // version without such a path, say 53, makes fallbackToDestructiveMigration drop
                // and recreate the tables, which loses stored data. allowMainThreadQueries lets
                // the non-suspend DAO methods run on the UI thread without Room throwing.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, QcDatabase::class.java, NAME)
                    .addMigrations(
                        QcDatabase_AutoMigration_54_55_Impl(54, 55),
                        QcDatabase_AutoMigration_55_56_Impl(55, 56),
                        QcDatabase_AutoMigration_56_57_Impl(56, 57),
                        QcDatabase_AutoMigration_57_58_Impl(57, 58),
                    )
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build().also { INSTANCE = it }
            }

        /**
         * An alias of getDatabase that returns the same singleton.
         */
        @JvmStatic
        fun getInstance(context: Context): QcDatabase = getDatabase(context)

        @JvmStatic
        fun instance(context: Context): QcDatabase = getDatabase(context)
    }
}
