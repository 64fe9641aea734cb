/*
 * Keeps the app's account, bound-device, feature-support and display settings as one in-memory
 * object backed by a single private SharedPreferences file. The companion's init() builds the one
 * instance, and the constructor's init block then loads each persisted field from that file. When
 * a key is absent, the field keeps its declared value. Callers read and change the fields
 * directly. Nothing reaches storage until save() writes the whole set back with a synchronous
 * commit, apart from saveNotificationPermissionLastState(), which writes one key. The
 * push-registration fields act as a queue: markPushCidPending() records an id and a reminder state
 * from getRemindState() that wait to be uploaded.
 */
package com.branorel.smart.base.pref

import android.content.Context
import android.content.SharedPreferences
import com.branorel.smart.QCApplication

/**
 * Holds the app-wide settings object. The QCApplication is kept only to open the preferences file,
 * in init, save() and saveNotificationPermissionLastState().
 */
class UserConfig(private val app: QCApplication) {

    companion object {
        // Read as UserConfig.instance!! by the repositories; the getter's JVM name keeps it apart
        // from getInstance().
        var instance: UserConfig? = null
            @JvmName("instanceValue") get
            /**
             * Only init() assigns it, so it stays null until init() has run once.
             */
            private set
        /**
         * Creates the instance on the first call only. Later calls keep the first object and
         * ignore their app argument. The outer null check skips the lock once the instance exists.
         * The inner check stops two threads that both passed the outer check from each building an
         * object.
         */
        fun init(app: QCApplication) {
            if (instance == null) {
                synchronized(UserConfig::class.java) {
                    if (instance == null) {
                        instance = UserConfig(app)
                    }
                }
            }
        }

        /**
         * The !! throws NullPointerException when init() has not run yet, so init() must come
         * before any call here.
         */
        fun getInstance(): UserConfig {
            return instance!!
        }
    }
    /**
     * This and flagL1 are neither read in init nor written by save(), so both start at their
     * declared values on each launch.
     */
    var pendingCount: Int = 0
    var flagL1 = false
    var debugMode: Boolean = false  //debug模式
    var deviceName = ""
    var deviceAddress = ""
    var hardwareVersion = ""
    var firmwareVersion = ""
    /**
     * Nullable, unlike the strings above. When save() passes null to putString, Android removes
     * the key, so the next launch loads null again.
     */
    var battery: String? = null   //电量
    /**
     * Nullable like battery, and it round-trips the same way: a saved null removes the key.
     */
    var lastDeviceAddress: String? = null
    /**
     * Declared as val with no initializer, so init assigns it exactly once. It cannot be changed
     * afterwards, so save() always writes back the value that was loaded. The other val settings
     * below (smsPushEnabled, weatherLastTime, gpsWarming and the rest) follow the same pattern.
     */
    val healthyModel: String? // 健康模式
    var deviceNameNoClear = ""
    var deviceAddressNoClear = ""
    var userToken = "YOUR_DEFAULT_USER_TOKEN"  //登录自定义 token
    /**
     * The getter gets a JVM name because the explicit getUserEmail() function below would
     * otherwise clash with the generated getUserEmail() method.
     */
    @get:JvmName("userEmailValue")
    var userEmail = ""
    var userPassword = ""
    var metricUnits: Boolean = true  //是否使用公制单位
    /** The same flag as metricUnits, as the profile pickers write it. */
    var isMetricUnits: Boolean
        get() = metricUnits
        /**
         * Kotlin would generate setMetricUnits(Boolean) for this setter too, the same signature as
         * metricUnits' own setter, so the JVM name keeps the two methods apart.
         */
        @JvmName("assignMetricUnits") set(value) {
            metricUnits = value
        }

    /**
     * True marks the bound device as a band. isQcRingDeviceActive then reports no ring, whatever
     * address is stored.
     */
    var bindDeviceTypeIsBand: Boolean = false

    var meetingIsCloseTranslate: Boolean = false // 会议是否关闭翻译
    var supportWifiImport: Boolean = false //当前设备是否支持wifi传输
    var newPraise: Boolean = false  //是否有新的点赞消息
    var supportAnalyze: Boolean = false //是否支持分析
    var supportAlarm: Boolean = false //是否支持闹钟
    var supportEcg: Boolean = false
    var supportRt11: Boolean = false
    var doNotDisturb: Boolean = false    //是否开启免打扰模式
    var deviceNotScreen: Boolean = false

    var supportMenstruation: Boolean = false //是否支持女性生理周期
    var loginStatus: Boolean =false // 是否登录
    /**
     * 0 counts as signed out. isLoggedIn() needs both loginStatus and a non-zero id, so
     * loginStatus true with userId 0 still gives false.
     */
    var userId: Long = 0

    var muslimCardInitSort: Boolean = false
    /** The home prayer cards: the phone's last heading and the qibla's bearing (degrees), and
     *  whether the prayer times card asked once for its refresh. */
    var phoneAngle: Float = 0f
    /**
     * This field, phoneAngle and muslimCardRefreshed are never loaded or saved, so each launch
     * starts at 0 and false. The headings that are persisted live in lastPhoneAngel and
     * lastQiblaAngel.
     */
    var qiblaAngle: Float = 0f
    var muslimCardRefreshed: Boolean = false
    /**
     * Private, so Kotlin generates no JVM accessors for it. That leaves the
     * getMenstruationSetting() and setMenstruationSetting() names free for the explicit functions
     * below.
     */
    private var menstruationSetting: Boolean = false  // 女性生理周期提醒开关
    var callPushEnabled: Boolean = false   // 是否推送来电信息
    /**
     * A val, so the stored value can only change through the file itself. Its literal default in
     * init is false.
     */
    val smsPushEnabled: Boolean  // 是否推送 sms
    var wakeUpTime: Long = 0L//抬腕亮屏时间timestamp
    var messagePushEnabled: Boolean = true   // 是否开启推送
    /** The same flags as messagePushEnabled and callPushEnabled, as the Device tab's rows read them. */
    var isMessagePushEnabled: Boolean
        get() = messagePushEnabled
        /**
         * Renamed for the same reason as assignMetricUnits: setMessagePushEnabled(Boolean) is
         * already the setter of messagePushEnabled.
         */
        @JvmName("assignMessagePushEnabled") set(value) {
            messagePushEnabled = value
        }
    var isCallPushEnabled: Boolean
        get() = callPushEnabled
        /**
         * The JVM name avoids a clash with callPushEnabled's own setter,
         * setCallPushEnabled(Boolean).
         */
        @JvmName("assignCallPushEnabled") set(value) {
            callPushEnabled = value
        }
    val weatherLastTime: Int  // 获取 天气
    var weatherToDeviceLastTime = 0
    var weatherInfo: String = ""
    var permissionDesc = true   // 权限开关描述的显示标记
    val gpsWarming: Boolean
    var currentLanguage = ""
    var currentSkin = 0
    var lastSyncFromServerTime: Long = 0L
    var oneKeySupport = ""
    var firstUser: Boolean = false
    val systemLanguage: Boolean
    var lastSyncTodaySteps: Long = 0L
    var watchFaceMarketVersion: Long = 0L
    var lastCollectionTime: Long = 0L
    var gpsPermissionTime: Long = 0L
    val warmingNotification: Boolean
    val warmingBatteryWhite: Boolean //省电白名单的提示
    var warmingAutoStart: Boolean = false
    var warmingLockApp: Boolean = false // 锁应用
    var warmingBatteryAllow: Boolean = false //省电策略限制
    /**
     * Starts as the current Unix time in seconds at construction. On a launch where the key is
     * stored, init replaces it. Otherwise the time this object was built is used, and save()
     * persists it.
     */
    var userPhotoTime = System.currentTimeMillis() / 1000
    var googleFit: Boolean = false   //是否开启了谷歌健康
    var newSleepProtocol: Boolean = false  //true表示使用新的睡眠协议
    var temperatureEnabled: Boolean = false
    var googleFitLastInfo = ""
    var maxWatchFace = 6
    var otherSoftwarePush = false
    var supportContact = false // 是否支持紧急联系人
    var lastTenMinSyncTime: Long = 0L  // 上次十分钟数据同步
    /**
     * Not loaded or saved, so it resets to 0 on each launch.
     */
    var nextSyncTime: Long = 0L // the home tab's next step sync (ObserveHealthUiLambda)
    var serverMarketSize = 0
    var wifiName = ""
    var wifiPassword = ""
    var wifiPort = 0
    var wifiIp = ""
    var audioIsOpus = false // 是否支持录音格式包 opus 格式
    var classicBluetoothMac = ""
    var deviceActionList = ""
    /**
     * Loaded with getInt and saved with putInt under a key spelled exactly as it is in init. Both
     * places must keep that spelling, or the stored value is lost and 0 is read.
     */
    val indexApiUpdateTime: Int
    var skus = ""
    var maxContacts = 20
    var lastLocationTime = 0
    val watchFaceApiFlag: Boolean
    var musicSupport = false
    var rtkMcuSupport = false
    var supportWeChat: Boolean = false
    var ebookSupport = false
    var chinaApp = false
    var manualDnd = false
    /**
     * The default 2 applies only until a value has been stored under Action_Travel_Mode.
     */
    var travelMode = 2
    var devTestDevelopment = false
    var bloodSugarSupport = false
    var lyricsSupport = false
    var albumSupport = false
    var gpsSupport = false
    var jieLiMusic = false
    var gpsLocationTime = 0L
    /**
     * Kept as an Int, not a Boolean. It must stay in getInt/putInt on both sides, because reading
     * a stored Int with getBoolean throws ClassCastException.
     */
    var messagePushDeviceSupport = 0
    var deviceAvatarSupport = false
    var batteryLow = false
    var heartRateIntervalSupport = false
    var batteryWarmingOpen = true // 低电量预警
    var hrvSupport = false
    var bloodOxygenSupport = false
    var chinaOnly = false
    var notificationGoTo = false // 是否支持跳转到通知权限界面
    var supportRem = false
    var deviceSupportMuslim = false
    var supportFunctionList = ""
    var deviceSupportListTouchOnly = ""
    var muslimDefaultTarget = 3000
    var customTarget = 3000
    var muslimUserTarget = true
    /** The praise text of the prayer goal; empty when the goal is a plain count. */
    var muslimGoalText = ""
    var contactId = ""
    var disturbFlag = false
    var bindDevice = false
    var appUpgradeTime = ""
    /**
     * Holds a JSON array of objects with deviceName and hardVersion fields. init replaces this
     * literal only when the key is already stored. Because save() writes it back, after the first
     * save later launches read the stored text, so editing this default reaches only installs that
     * have never saved.
     */
    var supportCs = "[{\"deviceName\":\"S 53\",\"hardVersion\":\"F02B_V1.0\"},{\"deviceName\":\"O_P 73\",\"hardVersion\":\"M73J_V1.1\"},{\"deviceName\":\"P 73\",\"hardVersion\":\"M73J_V1.1\"}]"
    var showBindGuideDialog = false //绑定界面是否显示绑定引导弹窗
    var csChatLogin = false
    var supportSkinTemperature = false //皮肤温度开关
    var supportTemperatureBoth = false
    var supportWorship = false
    var bodyTag = false
    /**
     * Never loaded or saved, so it resets to false on each launch.
     */
    var y25Questionnaire = false
    var supportIntervalTempModify = false
    var supportIntervalTemp = false
    var supportTempReminder = false
    var muslimNotification = ""
    var touchGuideMac = "aa:bb:cc"
    var noSingleTemperature = false
    var ringLightDnd = false
    var ringTouchOnly = false
    /**
     * A constant 7200. It is neither loaded nor saved.
     */
    val defaultTimeout = 7200
    var tpSleep = false
    /** The same flag as tpSleep, as the Mine tab's touch switch reads it. */
    val isTpSleep: Boolean
        get() = tpSleep
    var userToLoginFirst = false
    /** The background-running guide's steps 2 to 4, each set when the user says it is done. */
    var bgGuideStep2 = false
    var bgGuideStep3 = false
    /**
     * Each guide step has its own key, so the three flags are stored and restored independently.
     */
    var bgGuideStep4 = false
    /** The same flag as chinaApp, as accepting the privacy terms at the start writes it. */
    var isChinaApp: Boolean
        get() = chinaApp
        /**
         * isChinaApp's setter would also become setChinaApp(Boolean), the same as chinaApp's
         * setter, so it gets a distinct JVM name.
         */
        @JvmName("assignChinaApp") set(value) {
            chinaApp = value
        }
    var rescueServices = false
    /**
     * "latitude,longitude" of the last prayer location; setLastPrayLocation() writes it too.
     */
    var lastPrayLocation = ""
        /**
         * The generated setter is renamed so that the explicit setLastPrayLocation(String)
         * function can keep that JVM name. From Kotlin, assignment and the function do the same
         * thing.
         */
        @JvmName("updateLastPrayLocation") set
    /**
     * Read with getFloat and saved with putFloat. The stored type and the getter type must match,
     * or SharedPreferences throws ClassCastException.
     */
    var lastPhoneAngel = 0f
    var lastQiblaAngel = 0f
    /**
     * A val like healthyModel: it is loaded once with a 0 default and saved back unchanged.
     */
    val lastTodayUploadStep: Int
    var lastFriendsHealthUploadDate: String = ""
    var lastFriendsHealthUploadDeviceAddress: String = ""
    var loverRemindOpen = false
    var touchAppType = 0
    var gestureAppType = 0
    var supportLover = false
    var supportFriends = false
    var supportBreath = false
    var breathKeepScreenOn = true
    var supportAudio = false
    var supportAudioCoding = false
    var supportMeetingRecord = false
    var supportBodyBattery = false
    val bodyBatteryNoDataTipShown: Boolean
    var bodyBatteryNoDataTipClosed = false
    /**
     * Loaded with a literal 0L default because it is a val. save() writes back the loaded value.
     */
    val lastTodayUploadStepTimeStamp: Long
    var lastFriendsHealthUploadTime: Long = 0L
    var lastStep: Int = 0
    var pushCid: String = ""
    /**
     * True while a push id is queued. refreshState() only touches the queued state while this flag
     * is set.
     */
    var pushCidPendingUpload = false
    var pendingPushCid: String = ""
    /** Unix time (seconds) before which the notification permission prompt is not shown again. */
    var notOpenNotificationPermissionUploadTime: Long = 0L
    /**
     * Holds the reminder state queued with the push id: 1 or 0 from getRemindState(). The default
     * 1 applies before any id has been queued.
     */
    var pendingPushEnable = 1
    /**
     * markPushCidPending() resets this to an empty string each time it queues an id.
     */
    var pendingPushUid: String = ""
    var aiAnalyze = ""
    var legacyAiAnalyzeMigrated = false
    var lastAiAnalyzeTime = 0L

    var supportNoScreenBand24Hour = false // 无屏手环是否支持设置 24 小时制

    var use24HourFormat = false // 是否为 24 小时制
    var earStud = false
    var smartCard = false

    /**
     * The file-transcription source language; saved with the other translate defaults.
     */
    var translateFromFastFile: String = "zh-CN"
    /**
     * These defaults apply only until the translate keys have been saved. They are not re-applied
     * afterwards.
     */
    var translateFrom = "zh-CN"
    var translateTo = "en-US"

    /**
     * Runs after the property initializers above, so each get call can pass the field's declared
     * value as its fallback, and a first launch with an empty file keeps every declared default.
     * The val fields without an initializer must be assigned exactly once here, so they take a
     * literal default instead.
     */
    init {
        // This file name is repeated in save() and saveNotificationPermissionLastState(). Changing
        // it in one place only would make loads and saves use different files.
        val sp: SharedPreferences = app.getSharedPreferences(
            "UserConfig_Preferences_Qc_1.0",
            Context.MODE_PRIVATE
        )
        // Each key read here must match the key written in save(), in both spelling and type. A
        // renamed key silently reads back the default, and a type mismatch throws
        // ClassCastException.
        debugMode = sp.getBoolean("com.qc.Action_Debug", debugMode)
        bindDeviceTypeIsBand = sp.getBoolean(ConfigKey.ACTION_BIND_DEVICE_TYPE_IS_BAND, bindDeviceTypeIsBand)
        meetingIsCloseTranslate = sp.getBoolean(ConfigKey.MEETING_IS_CLOSE_TRANSLATE, meetingIsCloseTranslate)
        supportWifiImport = sp.getBoolean(ConfigKey.ACTION_SUPPORT_WIFI_IMPORT, supportWifiImport)
        // getString returns a nullable String, and toString() gives the non-null type this field
        // needs. The fallback passed is the field's current, non-null value.
        deviceName = sp.getString("com.qc.Action_DeviceName", deviceName).toString()
        wifiName = sp.getString(ConfigKey.ACTION_DEVICE_WIFI_NAME, wifiName).toString()
        wifiPassword = sp.getString(ConfigKey.ACTION_DEVICE_WIFI_PWD, wifiPassword).toString()
        wifiPort = sp.getInt(ConfigKey.ACTION_DEVICE_WIFI_PORT, wifiPort)
        wifiIp = sp.getString(ConfigKey.ACTION_DEVICE_WIFI_IP, wifiIp).toString()
        deviceAddress = sp.getString("com.qc.Action_Device_Address", deviceAddress).toString()
        hardwareVersion = sp.getString("com.qc.Action_Hw_version", hardwareVersion).toString()
        firmwareVersion = sp.getString("com.qc.Action_fm_version", firmwareVersion).toString()
        // Kept nullable, so there is no toString() here. A missing key yields the field's current
        // null.
        battery = sp.getString("com.qc.Action_battery", battery)
        lastDeviceAddress =
            sp.getString("com.qc.Action_last_device_address", lastDeviceAddress)
        // Falls back to null because the field is a val with no declared value to reuse.
        healthyModel = sp.getString("com.qc.Action_HealthyModel", null)
        deviceNameNoClear = sp.getString("com.qc.Action_DeviceName_No_Clear", deviceNameNoClear).toString()
        deviceAddressNoClear =
            sp.getString("com.qc.Action_Device_Address_No_Clear", deviceAddressNoClear).toString()
        supportAnalyze = sp.getBoolean(ConfigKey.ACTION_SUPPORT_ANALYZE, supportAnalyze)
        supportAlarm = sp.getBoolean(ConfigKey.ACTION_SUPPORT_ALARM, supportAlarm)
        newPraise = sp.getBoolean(ConfigKey.ACTION_NEW_PRAISE, newPraise)
        supportEcg = sp.getBoolean(ConfigKey.ACTION_SUPPORT_ECG, supportEcg)
        doNotDisturb = sp.getBoolean(ConfigKey.ACTION_DO_NOT_DISTURB, doNotDisturb)
        deviceNotScreen = sp.getBoolean(ConfigKey.ACTION_DEVICE_NOT_SCREEN, deviceNotScreen)
        supportRt11 = sp.getBoolean(ConfigKey.ACTION_SUPPORT_RT11, supportRt11)
        supportMenstruation =
            sp.getBoolean(ConfigKey.ACTION_SUPPORT_MENSTRUATION, supportMenstruation)
        loginStatus = sp.getBoolean("com.qc.Action_Login_Status", loginStatus)
        userToken = sp.getString("com.qc.userToken", userToken).toString()
        userEmail = sp.getString("com.qc.userEmail", userEmail).toString()
        wifiName = sp.getString(ConfigKey.ACTION_DEVICE_WIFI_NAME, wifiName).toString()
        wifiPassword = sp.getString(ConfigKey.ACTION_DEVICE_WIFI_PWD, wifiPassword).toString()
        wifiIp = sp.getString(ConfigKey.ACTION_DEVICE_WIFI_IP, wifiIp).toString()
        userPassword = sp.getString("com.qc.UserPwd", userPassword).toString()
        translateFromFastFile = sp.getString(ConfigKey.TRANSLATE_FROM_DEFAULT_FAST_FILE, translateFromFastFile).toString()
        translateFrom = sp.getString(ConfigKey.TRANSLATE_FROM_DEFAULT, translateFrom).toString()
        translateTo = sp.getString(ConfigKey.TRANSLATE_TO_DEFAULT, translateTo).toString()
        userId = sp.getLong("com.qc.uid", userId)
        metricUnits = sp.getBoolean("com.qc.metric", metricUnits)
        muslimCardInitSort = sp.getBoolean(ConfigKey.ACTION_MUSLIM_CARD_INIT_SORT, muslimCardInitSort)
        menstruationSetting = sp.getBoolean("com.qc.menstruationSetting", menstruationSetting)
        callPushEnabled = sp.getBoolean("com.qc.Action_Call_Push", callPushEnabled)
        // Like the other vals loaded here, it takes a literal default rather than its own value,
        // which is not yet assigned.
        smsPushEnabled = sp.getBoolean("com.qc.Action_Sms_Push", false)
        wakeUpTime = sp.getLong("com.qc.WakeUp_Time", wakeUpTime)
        messagePushEnabled = sp.getBoolean("com.qc.messagePushEnable", messagePushEnabled)
        weatherLastTime = sp.getInt("com.qc.weather_last_time", 0)
        weatherToDeviceLastTime =
            sp.getInt("com.qc.Action_Weather_ToDevice_LastTime", weatherToDeviceLastTime)
        weatherInfo = sp.getString("com.qc.weatherInfo", weatherInfo).toString()
        permissionDesc = sp.getBoolean("Action_Permission_Desc", permissionDesc)
        gpsWarming = sp.getBoolean("Action_Gps_Warming", false)
        currentLanguage = sp.getString("Action_Language_Curr", currentLanguage).toString()
        currentSkin = sp.getInt("Action_Skin_Curr", currentSkin)
        lastSyncFromServerTime =
            sp.getLong("Action_lastSyncFromServerTime", lastSyncFromServerTime)
        oneKeySupport = sp.getString("Action_OneKeySupport", oneKeySupport).toString()
        firstUser = sp.getBoolean("Action_firstUser", firstUser)
        systemLanguage = sp.getBoolean("action_is_system_language", false)
        lastSyncTodaySteps = sp.getLong("Action_lastSyncTodaySteps", lastSyncTodaySteps)
        watchFaceMarketVersion =
            sp.getLong("Action_watchFaceMarketVersion", watchFaceMarketVersion)
        lastCollectionTime = sp.getLong("Action_lastCollectionTime", lastCollectionTime)
        gpsPermissionTime = sp.getLong("Action_Action_gpsPermission", gpsPermissionTime)
        warmingNotification = sp.getBoolean("Action_warmingNotification", false)
        warmingBatteryWhite = sp.getBoolean("Action_warmingBatteryWhite", false)
        warmingAutoStart = sp.getBoolean("Action_warmingAutoStart", warmingAutoStart)
        warmingLockApp = sp.getBoolean("Action_warmingLockApp", warmingLockApp)
        warmingBatteryAllow = sp.getBoolean("Action_warmingBatteryAllow", warmingBatteryAllow)
        userPhotoTime = sp.getLong("Action_UserPhotoAction", userPhotoTime)
        googleFit = sp.getBoolean("Action_GoogleFit", googleFit)
        newSleepProtocol = sp.getBoolean("Action_newSleepProtocol", newSleepProtocol)
        temperatureEnabled = sp.getBoolean("Action_temperature", temperatureEnabled)
        googleFitLastInfo = sp.getString("Action_google_fit_last_info", googleFitLastInfo).toString()
        maxWatchFace = sp.getInt("Action_maxWatchFace", maxWatchFace)
        otherSoftwarePush = sp.getBoolean("Action_otherSoftwarePush", otherSoftwarePush)
        supportContact = sp.getBoolean("Action_SupportContact", supportContact)
        lastTenMinSyncTime = sp.getLong("Action_lastTenMinSyncTime", lastTenMinSyncTime)
        serverMarketSize = sp.getInt("Action_serverMarketSize", serverMarketSize)
        audioIsOpus = sp.getBoolean("audioIsOpus", audioIsOpus)
        classicBluetoothMac = sp.getString("Action_Classic_Bluetooth_Mac", classicBluetoothMac).toString()
        deviceActionList = sp.getString("Action_DeviceActionList", deviceActionList).toString()
        indexApiUpdateTime = sp.getInt("Action_IndexApiUpdateTme", 0)
        skus = sp.getString("Action_Skus", skus).toString()
        lastLocationTime = sp.getInt("Action_lastLocationTime", lastLocationTime)
        // Assigns through the setter whose JVM name is updateLastPrayLocation. In Kotlin source
        // this is still plain property assignment.
        lastPrayLocation = sp.getString(ConfigKey.ACTION_LAST_PRAY_LOCATION, lastPrayLocation).toString()
        maxContacts = sp.getInt("Action_MaxContacts", maxContacts)
        watchFaceApiFlag = sp.getBoolean("Action_watchFaceApiFlag", false)
        musicSupport = sp.getBoolean("Action_musicSupport", musicSupport)
        rtkMcuSupport = sp.getBoolean("Action_rtkMcuSupport", rtkMcuSupport)
        ebookSupport = sp.getBoolean("Action_Ebook", ebookSupport)
        supportWeChat = sp.getBoolean("Action_Support_WeChat", supportWeChat)
        chinaApp = sp.getBoolean("Action_China_App", chinaApp)
        manualDnd = sp.getBoolean("Action_manualDND", manualDnd)
        devTestDevelopment = sp.getBoolean("Action_devTest_development", devTestDevelopment)
        bloodSugarSupport = sp.getBoolean("Action_bloodSugarSupport", bloodSugarSupport)
        lyricsSupport = sp.getBoolean("Action_lyricsSupport", lyricsSupport)
        albumSupport = sp.getBoolean("Action_AlbumSupport", albumSupport)
        gpsSupport = sp.getBoolean("Action_GPSSupport", gpsSupport)
        travelMode = sp.getInt("Action_Travel_Mode", travelMode)
        jieLiMusic = sp.getBoolean("Action_JieLiMusic", jieLiMusic)
        gpsLocationTime = sp.getLong("Action_gpsLocationTime", gpsLocationTime)
        messagePushDeviceSupport = sp.getInt("Action_MessagePushDeviceSupport", messagePushDeviceSupport)
        deviceAvatarSupport = sp.getBoolean("Action_deviceAvatarSupport", deviceAvatarSupport)
        batteryLow = sp.getBoolean("Action_batteryLow", batteryLow)
        heartRateIntervalSupport = sp.getBoolean("Action_heartRateIntervalSupport", heartRateIntervalSupport)
        batteryWarmingOpen = sp.getBoolean("Action_batteryWarmingOpen", batteryWarmingOpen)
        hrvSupport = sp.getBoolean("Action_hrvSupport", hrvSupport)
        bloodOxygenSupport = sp.getBoolean("Action_bloodOxygenSupport", bloodOxygenSupport)
        chinaOnly = sp.getBoolean("Action_chinaOnly", chinaOnly)
        notificationGoTo = sp.getBoolean("notificationGoTo", notificationGoTo)
        supportRem = sp.getBoolean("Action_Support_REM", supportRem)
        deviceSupportMuslim = sp.getBoolean("Action_Action_DeviceSupportMuslim", deviceSupportMuslim)
        supportFunctionList = sp.getString("Action_Support_Function_list", supportFunctionList).toString()
        deviceSupportListTouchOnly = sp.getString("Action_deviceSupportListTouchOnly", deviceSupportListTouchOnly).toString()
        muslimDefaultTarget = sp.getInt("Action_Action_muslimDefaultTarget", muslimDefaultTarget)
        customTarget = sp.getInt("Action_CustomTarget", customTarget)
        muslimUserTarget = sp.getBoolean("Action_muslimUserTarget", muslimUserTarget)
        muslimGoalText = sp.getString("Action_muslimGoalText", muslimGoalText).toString()
        contactId = sp.getString("Action_contactId", contactId).toString()
        disturbFlag = sp.getBoolean( "Action_disturbFlag", disturbFlag)
        bindDevice = sp.getBoolean( "Action_bindDevice", bindDevice)
        appUpgradeTime = sp.getString( "Action_appUpgradeTime", appUpgradeTime).toString()
        supportCs = sp.getString( "Action_supportCs", supportCs).toString()
        showBindGuideDialog = sp.getBoolean( "Action_showBindGuideDialog", showBindGuideDialog)
        csChatLogin = sp.getBoolean( "Action_csChatLogin", csChatLogin)
        supportSkinTemperature = sp.getBoolean("Action_supportSkinTemperature", supportSkinTemperature)
        supportTemperatureBoth = sp.getBoolean("Action_supportTemperatureBoth", supportTemperatureBoth)
        supportWorship = sp.getBoolean("Action_supportWorship", supportWorship)
        bodyTag = sp.getBoolean("Action_bodyTag", bodyTag)
        supportIntervalTempModify = sp.getBoolean("Action_supportIntervalTempModify", supportIntervalTempModify)
        supportIntervalTemp = sp.getBoolean("Action_supportIntervalTemp", supportIntervalTemp)
        supportTempReminder = sp.getBoolean("Action_supportTempReminder", supportTempReminder)
        muslimNotification = sp.getString("Action_muslimNotification", muslimNotification).toString()
        touchGuideMac = sp.getString("Action_touchGuideMac", touchGuideMac).toString()
        noSingleTemperature = sp.getBoolean("Action_noSingleTemperature", noSingleTemperature)
        ringLightDnd = sp.getBoolean("Action_ringLightDND", ringLightDnd)
        ringTouchOnly = sp.getBoolean("Action_ringTouchOnly", ringTouchOnly)
        tpSleep = sp.getBoolean("Action_tp_sleep", tpSleep)
        userToLoginFirst = sp.getBoolean("Action_userToLoginFirst", userToLoginFirst)
        bgGuideStep2 = sp.getBoolean("Action_bgGuideStep2", bgGuideStep2)
        bgGuideStep3 = sp.getBoolean("Action_bgGuideStep3", bgGuideStep3)
        bgGuideStep4 = sp.getBoolean("Action_bgGuideStep4", bgGuideStep4)
        rescueServices = sp.getBoolean(ConfigKey.ACTION_RESCUE_SERVICES, rescueServices)
        // Both angles are Floats on disk, so they must be read with getFloat to match the putFloat
        // calls in save().
        lastPhoneAngel = sp.getFloat(ConfigKey.ACTION_LAST_PHONE_ANGEL, lastPhoneAngel)
        lastQiblaAngel = sp.getFloat(ConfigKey.ACTION_LAST_QIBLA_ANGEL, lastQiblaAngel)
        lastTodayUploadStep = sp.getInt(ConfigKey.ACTION_LAST_TOADY_UPLOAD_STEP, 0)
        lastFriendsHealthUploadDate = sp.getString(ConfigKey.ACTION_LAST_FRIENDS_HEALTH_UPLOAD_DATE, lastFriendsHealthUploadDate).toString()
        lastFriendsHealthUploadDeviceAddress = sp.getString(ConfigKey.ACTION_LAST_FRIENDS_HEALTH_UPLOAD_DEVICE_ADDRESS, lastFriendsHealthUploadDeviceAddress).toString()
        loverRemindOpen = sp.getBoolean(ConfigKey.ACTION_LOVER_REMIND_OPEN, loverRemindOpen)
        touchAppType = sp.getInt(ConfigKey.ACTION_TOUCH_APP_TYPE, touchAppType)
        gestureAppType = sp.getInt(ConfigKey.ACTION_GESTURE_APP_TYPE, gestureAppType)
        supportLover = sp.getBoolean(ConfigKey.ACTION_SUPPORT_LOVER, supportLover)
        supportFriends = sp.getBoolean(ConfigKey.ACTION_SUPPORT_FRIENDS, supportFriends)
        supportBreath = sp.getBoolean(ConfigKey.ACTION_SUPPORT_BREATH, supportBreath)
        // Defaults to true when the key is absent, unlike most support flags here.
        breathKeepScreenOn = sp.getBoolean(
            ConfigKey.ACTION_BREATH_TRAINING_KEEP_SCREEN_ON,
            breathKeepScreenOn
        )
        supportAudio = sp.getBoolean(ConfigKey.ACTION_SUPPORT_AUDIO, supportAudio)
        supportAudioCoding = sp.getBoolean(ConfigKey.ACTION_SUPPORT_AUDIO_CODING, supportAudioCoding)
        supportMeetingRecord = sp.getBoolean(ConfigKey.ACTION_SUPPORT_MEETING_RECORD, supportMeetingRecord)
        supportBodyBattery = sp.getBoolean(ConfigKey.ACTION_SUPPORT_BODY_BATTERY, supportBodyBattery)
        bodyBatteryNoDataTipShown = sp.getBoolean(ConfigKey.ACTION_BODY_BATTERY_NO_DATA_TIP_SHOWN, false)
        bodyBatteryNoDataTipClosed = sp.getBoolean(
            ConfigKey.ACTION_BODY_BATTERY_NO_DATA_TIP_CLOSED,
            bodyBatteryNoDataTipClosed
        )
        lastTodayUploadStepTimeStamp = sp.getLong(ConfigKey.ACTION_LAST_TOADY_UPLOAD_STEP_TIME_STAMP, 0L)
        lastFriendsHealthUploadTime = sp.getLong(
            ConfigKey.ACTION_LAST_FRIENDS_HEALTH_UPLOAD_TIME,
            lastFriendsHealthUploadTime
        )
        lastStep = sp.getInt(ConfigKey.ACTION_LAST_STEP, lastStep)
        pushCid = sp.getString(ConfigKey.ACTION_PUSH_CID, pushCid).toString()
        pushCidPendingUpload = sp.getBoolean(ConfigKey.ACTION_PUSH_CID_PENDING_UPLOAD, pushCidPendingUpload)
        pendingPushCid = sp.getString(ConfigKey.ACTION_PENDING_PUSH_CID, pendingPushCid).toString()
        notOpenNotificationPermissionUploadTime = sp.getLong("Action_notOpenNotificationPermissionUploadTime", notOpenNotificationPermissionUploadTime)
        // Read as an Int to match putInt in save(). A missing key keeps the declared 1.
        pendingPushEnable = sp.getInt(ConfigKey.ACTION_PENDING_PUSH_ENABLE, pendingPushEnable)
        pendingPushUid = sp.getString(ConfigKey.ACTION_PENDING_PUSH_UID, pendingPushUid).toString()
        aiAnalyze = sp.getString(ConfigKey.ACTION_AI_ANALYZE, aiAnalyze).toString()
        legacyAiAnalyzeMigrated = sp.getBoolean(ConfigKey.ACTION_LEGACY_AI_ANALYZE_MIGRATED, legacyAiAnalyzeMigrated)
        lastAiAnalyzeTime = sp.getLong(ConfigKey.ACTION_LAST_AI_ANALYZE_TIME, lastCollectionTime)
        supportNoScreenBand24Hour = sp.getBoolean(ConfigKey.ACTION_SUPPORT_NO_SCREEN_BAND_24_HOUR, supportNoScreenBand24Hour)
        use24HourFormat = sp.getBoolean(ConfigKey.ACTION_USE_24_HOUR_FORMAT, use24HourFormat)
        earStud = sp.getBoolean(ConfigKey.ACTION_EAR_STUD, earStud)
        smartCard = sp.getBoolean(ConfigKey.ACTION_SMART_CARD, smartCard)
    }

    /**
     * Always true. It is neither loaded from nor written to the file.
     */
    val translateFlag: Boolean = true

    /**
     * The only read access to the private menstruationSetting field.
     */
    fun getMenstruationSetting(): Boolean {
        return menstruationSetting
    }

    /**
     * Changes only memory. save() persists the value under com.qc.menstruationSetting.
     */
    fun setMenstruationSetting(value: Boolean) {
        menstruationSetting = value
    }

    /**
     * Example: loginStatus true with userId 42 gives true. loginStatus true with userId 0, or
     * loginStatus false with any id, gives false.
     */
    fun isLoggedIn(): Boolean {
        return loginStatus && userId != 0L
    }

    /**
     * A ring is the bound device: an address is kept and the device is none of the other kinds
     * (band, body tag, ear stud, smart card).
     */
    val isQcRingDeviceActive: Boolean
        get() = deviceAddressNoClear.isNotEmpty() && !bindDeviceTypeIsBand && !bodyTag && !earStud && !smartCard

    /** The same check as isLoggedIn(), as the friends screens read it. */
    val isLogin: Boolean
        get() = isLoggedIn()

    /** The signed-in user's id (userId), as the friends screens read it. */
    val uid: Long
        get() = userId

    /** The same check as isLoggedIn(), as the support chat's opener reads it. */
    val hasLoginStatus: Boolean
        get() = isLoggedIn()

    /**
     * After the sign-in or the lover reminder changed: a push registration still waiting to be sent
     * takes the reminder state as it is now. Nothing is written to storage until save() is called.
     */
    fun refreshState() {
        // When no id is queued the call changes nothing. When one is queued, only
        // pendingPushEnable is recomputed. The queued id and uid stay as they were.
        if (pushCidPendingUpload) pendingPushEnable = getRemindState()
    }

    /**
     * After a sign-up: the new account has not set its goals yet (GoalSettingSaveListener marks
     * that done), whatever the account signed in before on this phone did.
     */
    fun setSearchRecord() {
        // Changes only memory. The new false reaches storage under Action_firstUser on the next
        // save().
        firstUser = false
    }

    /**
     * Turns the lover reminder on the first time a signed-in user's device supports it, queues the
     * push id, and returns true. If the user is signed out, the device lacks support, or the
     * reminder is already open, nothing changes and it returns false. Nothing is saved here.
     */
    fun checkAndMarkLoverRemind(): Boolean {
        if (isLoggedIn() && supportLover && !loverRemindOpen) {
            // Must be set before markPushCidPending(). Otherwise getRemindState() would still see
            // the reminder closed. With supportFriends false and supportLover true, the queued
            // state is therefore 1 rather than 0.
            loverRemindOpen = true
            markPushCidPending()
            return true
        }
        return false
    }

    /**
     * With no argument it queues the current pushCid. updatePushToken() passes a new token
     * instead, which fills pendingPushCid but leaves pushCid unchanged. The reminder state is
     * taken from the flags as they are now. Nothing is written until save().
     */
    fun markPushCidPending(cid: String = pushCid) {
        pushCidPendingUpload = true
        pendingPushCid = cid
        pendingPushEnable = getRemindState()
        // Cleared on every queueing, so the uid from an earlier queue is never sent with a new id.
        pendingPushUid = ""
    }

    /** A new push id [token] from the push host: queued for upload as [markPushCidPending] does. */
    fun updatePushToken(token: String) = markPushCidPending(token)

    /**
     * The first matching branch wins. Example: supportFriends true gives 1 whatever the lover
     * flags are. supportFriends false with supportLover true gives 1 if loverRemindOpen is true,
     * else 0. Neither flag set gives 1.
     */
    fun getRemindState(): Int {
        return when {
            supportFriends -> 1
            supportLover -> if (loverRemindOpen) 1 else 0
            else -> 1
        }
    }

    /**
     * Same effect as assigning lastPrayLocation. The value stays in memory until save().
     */
    fun setLastPrayLocation(location: String) {
        lastPrayLocation = location
    }

    /**
     * Reachable under this JVM name because the property getter was renamed to userEmailValue.
     */
    fun getUserEmail(): String {
        return userEmail
    }

    /** Writes only the notification permission prompt's postpone time (read in init). */
    fun saveNotificationPermissionLastState() {
        // Writes this single key with apply(), which updates the in-memory preferences at once and
        // writes to disk in the background. Other changed fields are not stored by this call.
        app.getSharedPreferences("UserConfig_Preferences_Qc_1.0", Context.MODE_PRIVATE).edit()
            .putLong("Action_notOpenNotificationPermissionUploadTime", notOpenNotificationPermissionUploadTime)
            .apply()
    }

    /**
     * Writes every persisted field through one editor. commit() then writes synchronously on the
     * calling thread, and its Boolean result is not checked. Fields that init loads but this
     * method omits would keep their old stored value.
     */
    fun save() {
        val sp: SharedPreferences =
            app.getSharedPreferences("UserConfig_Preferences_Qc_1.0", Context.MODE_PRIVATE)
        // One editor collects all the puts so that they are written together by the single commit
        // at the end.
        val editor: SharedPreferences.Editor = sp.edit()
        editor.putBoolean("com.qc.Action_Debug", debugMode)
        editor.putString("com.qc.Action_DeviceName", deviceName)
        editor.putString("com.qc.Action_Device_Address", deviceAddress)
        editor.putString("com.qc.Action_Hw_version", hardwareVersion)
        editor.putString("com.qc.Action_fm_version", firmwareVersion)
        // A null battery is passed straight through, and Android's putString treats null as
        // removing the key.
        editor.putString("com.qc.Action_battery", battery)
        editor.putString("com.qc.Action_last_device_address", lastDeviceAddress)
        editor.putString("com.qc.Action_HealthyModel", healthyModel)
        editor.putString("com.qc.Action_DeviceName_No_Clear", deviceNameNoClear)
        editor.putString("com.qc.Action_Device_Address_No_Clear", deviceAddressNoClear)
        editor.putBoolean("com.qc.Action_Login_Status", loginStatus)
        editor.putString("com.qc.userToken", userToken)
        editor.putString("com.qc.userEmail", userEmail)
        // The account password is not kept on the phone; one an earlier version stored is dropped.
        editor.remove("com.qc.UserPwd")
        editor.putString(ConfigKey.TRANSLATE_FROM_DEFAULT_FAST_FILE, translateFromFastFile)
        editor.putString(ConfigKey.TRANSLATE_FROM_DEFAULT, translateFrom)
        editor.putString(ConfigKey.TRANSLATE_TO_DEFAULT, translateTo)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_ANALYZE, supportAnalyze)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_ECG, supportEcg)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_ALARM, supportAlarm)
        editor.putBoolean(ConfigKey.ACTION_NEW_PRAISE, newPraise)
        editor.putBoolean(ConfigKey.ACTION_DO_NOT_DISTURB, doNotDisturb)
        editor.putLong("com.qc.uid", userId)
        editor.putBoolean("com.qc.metric", metricUnits)
        editor.putBoolean(ConfigKey.ACTION_DEVICE_NOT_SCREEN, deviceNotScreen)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_RT11, supportRt11)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_MENSTRUATION, supportMenstruation)
        editor.putBoolean(ConfigKey.ACTION_MUSLIM_CARD_INIT_SORT, muslimCardInitSort)
        editor.putBoolean("com.qc.menstruationSetting", menstruationSetting)
        editor.putBoolean("com.qc.Action_Call_Push", callPushEnabled)
        // smsPushEnabled is a val, so this always writes back the value loaded in init.
        editor.putBoolean("com.qc.Action_Sms_Push", smsPushEnabled)

        editor.putLong("com.qc.WakeUp_Time", wakeUpTime)
        editor.putBoolean("com.qc.messagePushEnable", messagePushEnabled)
        // Like the other vals written in this method, weatherLastTime holds what init loaded,
        // because nothing else can assign it.
        editor.putInt("com.qc.weather_last_time", weatherLastTime)
        editor.putInt("com.qc.Action_Weather_ToDevice_LastTime", weatherToDeviceLastTime)
        editor.putString("com.qc.weatherInfo", weatherInfo)
        editor.putBoolean("Action_Permission_Desc", permissionDesc)
        editor.putBoolean("Action_Gps_Warming", gpsWarming)
        editor.putString("Action_Language_Curr", currentLanguage)
        editor.putInt("Action_Skin_Curr", currentSkin)
        editor.putLong("Action_lastSyncFromServerTime", lastSyncFromServerTime)
        editor.putString("Action_OneKeySupport", oneKeySupport)
        editor.putBoolean("Action_firstUser", firstUser)
        editor.putLong("Action_lastSyncTodaySteps", lastSyncTodaySteps)
        editor.putLong("Action_watchFaceMarketVersion", watchFaceMarketVersion)
        editor.putLong("Action_lastCollectionTime", lastCollectionTime)
        editor.putLong("Action_Action_gpsPermission", gpsPermissionTime)
        editor.putBoolean("Action_warmingNotification", warmingNotification)
        editor.putBoolean(ConfigKey.ACTION_BIND_DEVICE_TYPE_IS_BAND, bindDeviceTypeIsBand)
        editor.putBoolean(ConfigKey.MEETING_IS_CLOSE_TRANSLATE, meetingIsCloseTranslate)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_WIFI_IMPORT, supportWifiImport)
        editor.putBoolean("Action_warmingBatteryWhite", warmingBatteryWhite)
        editor.putBoolean("Action_warmingAutoStart", warmingAutoStart)
        editor.putBoolean("Action_warmingLockApp", warmingLockApp)
        editor.putBoolean("Action_warmingBatteryAllow", warmingBatteryAllow)
        editor.putLong("Action_UserPhotoAction", userPhotoTime)
        editor.putBoolean("Action_GoogleFit", googleFit)
        editor.putBoolean("action_is_system_language", systemLanguage)
        editor.putBoolean("Action_newSleepProtocol", newSleepProtocol)
        editor.putBoolean("Action_temperature", temperatureEnabled)
        editor.putString("Action_google_fit_last_info", googleFitLastInfo)
        editor.putInt("Action_maxWatchFace", maxWatchFace)
        editor.putBoolean("Action_otherSoftwarePush", otherSoftwarePush)
        editor.putBoolean("Action_SupportContact", supportContact)
        editor.putLong("Action_lastTenMinSyncTime", lastTenMinSyncTime)
        editor.putInt("Action_serverMarketSize", serverMarketSize)
        // The port is written with putInt, matching the getInt read in init.
        editor.putInt(ConfigKey.ACTION_DEVICE_WIFI_PORT, wifiPort)
        editor.putString(ConfigKey.ACTION_DEVICE_WIFI_NAME, wifiName)
        editor.putString(ConfigKey.ACTION_DEVICE_WIFI_PWD, wifiPassword)
        editor.putString(ConfigKey.ACTION_DEVICE_WIFI_IP, wifiIp)
        editor.putBoolean("audioIsOpus", audioIsOpus)
        editor.putString("Action_Classic_Bluetooth_Mac", classicBluetoothMac)
        editor.putString("Action_DeviceActionList", deviceActionList)
        editor.putInt("Action_IndexApiUpdateTme", indexApiUpdateTime)
        editor.putString("Action_Skus", skus)
        editor.putInt("Action_lastLocationTime", lastLocationTime)
        editor.putInt("Action_MaxContacts", maxContacts)
        editor.putBoolean("Action_watchFaceApiFlag", watchFaceApiFlag)
        editor.putBoolean("Action_musicSupport", musicSupport)
        editor.putBoolean("Action_rtkMcuSupport", rtkMcuSupport)
        editor.putBoolean("Action_Ebook", ebookSupport)
        editor.putBoolean("Action_Support_WeChat", supportWeChat)
        editor.putBoolean("Action_China_App", chinaApp)
        editor.putBoolean("Action_manualDND", manualDnd)
        editor.putBoolean("Action_devTest_development", devTestDevelopment)
        editor.putBoolean("Action_bloodSugarSupport", bloodSugarSupport)
        editor.putBoolean("Action_lyricsSupport", lyricsSupport)
        editor.putBoolean("Action_AlbumSupport", albumSupport)
        editor.putBoolean("Action_GPSSupport", gpsSupport)
        editor.putInt("Action_Travel_Mode", travelMode)
        editor.putBoolean("Action_JieLiMusic", jieLiMusic)
        editor.putLong("Action_gpsLocationTime", gpsLocationTime)
        editor.putInt("Action_MessagePushDeviceSupport", messagePushDeviceSupport)
        editor.putBoolean("Action_deviceAvatarSupport", deviceAvatarSupport)
        editor.putBoolean("Action_batteryLow", batteryLow)
        editor.putBoolean("Action_heartRateIntervalSupport", heartRateIntervalSupport)
        editor.putBoolean("Action_batteryWarmingOpen", batteryWarmingOpen)
        editor.putBoolean("Action_hrvSupport", hrvSupport)
        editor.putBoolean("Action_bloodOxygenSupport", bloodOxygenSupport)
        editor.putBoolean("Action_chinaOnly", chinaOnly)
        editor.putBoolean("notificationGoTo", notificationGoTo)
        editor.putBoolean("Action_Support_REM", supportRem)
        editor.putString("Action_Support_Function_list", supportFunctionList)
        editor.putString("Action_deviceSupportListTouchOnly", deviceSupportListTouchOnly)
        editor.putBoolean("Action_Action_DeviceSupportMuslim", deviceSupportMuslim)
        editor.putInt("Action_Action_muslimDefaultTarget", muslimDefaultTarget)
        editor.putInt("Action_CustomTarget", customTarget)
        editor.putBoolean("Action_muslimUserTarget", muslimUserTarget)
        editor.putString("Action_muslimGoalText", muslimGoalText)
        editor.putString("Action_contactId", contactId)
        editor.putBoolean("Action_disturbFlag", disturbFlag)
        editor.putBoolean("Action_bindDevice", bindDevice)
        editor.putString("Action_appUpgradeTime", appUpgradeTime)
        editor.putString("Action_supportCs", supportCs)
        editor.putBoolean("Action_showBindGuideDialog", showBindGuideDialog)
        editor.putBoolean("Action_csChatLogin", csChatLogin)
        editor.putBoolean("Action_supportSkinTemperature", supportSkinTemperature)
        editor.putBoolean("Action_supportTemperatureBoth", supportTemperatureBoth)
        editor.putBoolean("Action_supportWorship", supportWorship)
        editor.putBoolean("Action_bodyTag", bodyTag)
        editor.putBoolean("Action_supportIntervalTempModify", supportIntervalTempModify)
        editor.putBoolean("Action_supportIntervalTemp", supportIntervalTemp)
        editor.putBoolean("Action_supportTempReminder", supportTempReminder)
        editor.putString("Action_muslimNotification", muslimNotification)
        editor.putString("Action_touchGuideMac", touchGuideMac)
        editor.putBoolean("Action_noSingleTemperature", noSingleTemperature)
        editor.putBoolean("Action_ringLightDND", ringLightDnd)
        editor.putBoolean("Action_ringTouchOnly", ringTouchOnly)
        editor.putBoolean("Action_tp_sleep", tpSleep)
        editor.putBoolean("Action_userToLoginFirst", userToLoginFirst)
        editor.putBoolean("Action_bgGuideStep2", bgGuideStep2)
        editor.putBoolean("Action_bgGuideStep3", bgGuideStep3)
        editor.putBoolean("Action_bgGuideStep4", bgGuideStep4)
        editor.putBoolean(ConfigKey.ACTION_RESCUE_SERVICES, rescueServices)
        editor.putString(ConfigKey.ACTION_LAST_PRAY_LOCATION, lastPrayLocation)
        // putFloat here pairs with getFloat in init. Switching either side to another type breaks
        // the read.
        editor.putFloat(ConfigKey.ACTION_LAST_PHONE_ANGEL, lastPhoneAngel)
        editor.putFloat(ConfigKey.ACTION_LAST_QIBLA_ANGEL, lastQiblaAngel)
        editor.putBoolean(ConfigKey.ACTION_LOVER_REMIND_OPEN, loverRemindOpen)
        editor.putInt(ConfigKey.ACTION_TOUCH_APP_TYPE, touchAppType)
        editor.putInt(ConfigKey.ACTION_GESTURE_APP_TYPE, gestureAppType)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_LOVER, supportLover)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_FRIENDS, supportFriends)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_BREATH, supportBreath)
        editor.putBoolean(ConfigKey.ACTION_BREATH_TRAINING_KEEP_SCREEN_ON, breathKeepScreenOn)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_AUDIO, supportAudio)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_AUDIO_CODING, supportAudioCoding)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_MEETING_RECORD, supportMeetingRecord)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_BODY_BATTERY, supportBodyBattery)
        editor.putBoolean(
            ConfigKey.ACTION_BODY_BATTERY_NO_DATA_TIP_SHOWN,
            bodyBatteryNoDataTipShown
        )
        editor.putBoolean(
            ConfigKey.ACTION_BODY_BATTERY_NO_DATA_TIP_CLOSED,
            bodyBatteryNoDataTipClosed
        )
        editor.putString(ConfigKey.ACTION_AI_ANALYZE, aiAnalyze)
        editor.putBoolean(ConfigKey.ACTION_LEGACY_AI_ANALYZE_MIGRATED, legacyAiAnalyzeMigrated)
        // lastTodayUploadStep and the timestamp below are vals, so these writes repeat the loaded
        // values.
        editor.putInt(ConfigKey.ACTION_LAST_TOADY_UPLOAD_STEP, lastTodayUploadStep)
        editor.putLong(
            ConfigKey.ACTION_LAST_TOADY_UPLOAD_STEP_TIME_STAMP,
            lastTodayUploadStepTimeStamp
        )
        editor.putString(
            ConfigKey.ACTION_LAST_FRIENDS_HEALTH_UPLOAD_DATE,
            lastFriendsHealthUploadDate
        )
        editor.putLong(
            ConfigKey.ACTION_LAST_FRIENDS_HEALTH_UPLOAD_TIME,
            lastFriendsHealthUploadTime
        )
        editor.putString(
            ConfigKey.ACTION_LAST_FRIENDS_HEALTH_UPLOAD_DEVICE_ADDRESS,
            lastFriendsHealthUploadDeviceAddress
        )
        editor.putInt(ConfigKey.ACTION_LAST_STEP, lastStep)
        editor.putString(ConfigKey.ACTION_PUSH_CID, pushCid)
        editor.putBoolean(ConfigKey.ACTION_PUSH_CID_PENDING_UPLOAD, pushCidPendingUpload)
        editor.putString(ConfigKey.ACTION_PENDING_PUSH_CID, pendingPushCid)
        // Stores the queued reminder state as an Int, 1 or 0 from getRemindState(), to match the
        // getInt read in init.
        editor.putInt(ConfigKey.ACTION_PENDING_PUSH_ENABLE, pendingPushEnable)
        editor.putString(ConfigKey.ACTION_PENDING_PUSH_UID, pendingPushUid)
        editor.putLong(ConfigKey.ACTION_LAST_AI_ANALYZE_TIME, lastAiAnalyzeTime)
        editor.putBoolean(ConfigKey.ACTION_SUPPORT_NO_SCREEN_BAND_24_HOUR, supportNoScreenBand24Hour)
        editor.putBoolean(ConfigKey.ACTION_USE_24_HOUR_FORMAT, use24HourFormat)
        editor.putBoolean(ConfigKey.ACTION_EAR_STUD, earStud)
        // The last put before the commit. Any new field must be added both here and in init to
        // survive a restart.
        editor.putBoolean(ConfigKey.ACTION_SMART_CARD, smartCard)
        //提交修改
        editor.commit()
    }

    /**
     * Private key names for the preferences file, shared by init and save(). Other keys are
     * written inline as literals. Each string is the name on disk, so changing one makes the value
     * already stored under the old name read back as the field's default.
     */
    private object ConfigKey {
        const val ACTION_BIND_DEVICE_TYPE_IS_BAND = "ACTION_bind_device_type_is_band"
        const val ACTION_SUPPORT_WIFI_IMPORT = "action_support_wifi_import"
        const val MEETING_IS_CLOSE_TRANSLATE = "meeting_is_close_translate"
        const val ACTION_DEVICE_WIFI_IP = "action_device_wifi_ip"
        const val ACTION_DEVICE_WIFI_PWD = "action_device_wifi_pwd"
        const val ACTION_DEVICE_WIFI_NAME = "action_device_wifi_name"
        const val ACTION_DEVICE_WIFI_PORT = "action_device_wifi_port"
        const val TRANSLATE_FROM_DEFAULT_FAST_FILE = "translate_from_default_fast_file"
        const val TRANSLATE_FROM_DEFAULT = "translate_from_default"
        const val TRANSLATE_TO_DEFAULT = "translate_to_default"
        const val ACTION_DEVICE_NOT_SCREEN = "Action_DeviceNotScreen"
        const val ACTION_SUPPORT_ANALYZE = "action_support_analyze"
        const val ACTION_SUPPORT_RT11 = "Action_Support_Rt11"
        const val ACTION_MUSLIM_CARD_INIT_SORT = "ACTION_muslim_card_init_sort"
        const val ACTION_RESCUE_SERVICES = "action_rescue_services"
        const val ACTION_SUPPORT_FRIENDS = "action_support_friends"
        const val ACTION_SUPPORT_LOVER = "action_support_lover"
        const val ACTION_SUPPORT_MENSTRUATION = "action_supportmenstruation"
        const val ACTION_SUPPORT_ECG = "action_support_ecg"
        const val ACTION_LOVER_REMIND_OPEN = "Action_LOVER_REMIND_OPEN"
        const val ACTION_DO_NOT_DISTURB = "action_do_not_disturb"
        const val ACTION_SUPPORT_AUDIO = "action_support_audio"
        const val ACTION_SUPPORT_AUDIO_CODING = "action_support_audio_coding"
        const val ACTION_SUPPORT_MEETING_RECORD = "action_support_meeting_record"
        const val ACTION_SUPPORT_BODY_BATTERY = "action_support_body_battery"
        const val ACTION_BODY_BATTERY_NO_DATA_TIP_SHOWN = "action_body_battery_no_data_tip_shown"
        const val ACTION_BODY_BATTERY_NO_DATA_TIP_CLOSED = "action_body_battery_no_data_tip_closed"
        const val ACTION_AI_ANALYZE = "action_ai_analyze"
        const val ACTION_LEGACY_AI_ANALYZE_MIGRATED = "action_legacy_ai_analyze_migrated"
        const val ACTION_NEW_PRAISE = "action_new_praise"
        const val ACTION_USE_24_HOUR_FORMAT = "action_use_24_hour_format"
        const val ACTION_LAST_AI_ANALYZE_TIME = "action_last_ai_analyze_time"
        const val ACTION_SUPPORT_NO_SCREEN_BAND_24_HOUR = "action_support_no_screen_band_24_hour"
        const val ACTION_SUPPORT_BREATH = "action_support_breath"
        const val ACTION_BREATH_TRAINING_KEEP_SCREEN_ON = "action_breath_training_keep_screen_on"
        const val ACTION_SUPPORT_ALARM = "action_support_alarm"
        const val ACTION_LAST_PHONE_ANGEL = "action_last_phone_angel"
        const val ACTION_LAST_QIBLA_ANGEL = "action_last_qibla_angel"
        const val ACTION_LAST_PRAY_LOCATION = "ACTION_last_pray_location"
        const val ACTION_LAST_TOADY_UPLOAD_STEP = "Action_LAST_TOADY_UPLOAD_STEP"
        const val ACTION_LAST_TOADY_UPLOAD_STEP_TIME_STAMP =
            "Action_LAST_TOADY_UPLOAD_STEP_TIME_STAMP"
        const val ACTION_LAST_FRIENDS_HEALTH_UPLOAD_DATE =
            "Action_LAST_FRIENDS_HEALTH_UPLOAD_DATE"
        const val ACTION_LAST_FRIENDS_HEALTH_UPLOAD_TIME =
            "Action_LAST_FRIENDS_HEALTH_UPLOAD_TIME"
        const val ACTION_LAST_FRIENDS_HEALTH_UPLOAD_DEVICE_ADDRESS =
            "Action_LAST_FRIENDS_HEALTH_UPLOAD_DEVICE_ADDRESS"
        const val ACTION_LAST_STEP = "action_last_step"
        const val ACTION_PUSH_CID = "Action_PUSH_CID"
        const val ACTION_PUSH_CID_PENDING_UPLOAD = "Action_PUSH_CID_PENDING_UPLOAD"
        const val ACTION_PENDING_PUSH_CID = "Action_PENDING_PUSH_CID"
        const val ACTION_PENDING_PUSH_ENABLE = "Action_PENDING_PUSH_ENABLE"
        const val ACTION_PENDING_PUSH_UID = "Action_PENDING_PUSH_UID"
        const val ACTION_TOUCH_APP_TYPE = "Action_TOUCH_APP_TYPE"
        const val ACTION_GESTURE_APP_TYPE = "Action_GESTURE_APP_TYPE"
        const val ACTION_EAR_STUD = "ACTION_earStud"
        const val ACTION_SMART_CARD = "ACTION_smartCard"
    }
}
