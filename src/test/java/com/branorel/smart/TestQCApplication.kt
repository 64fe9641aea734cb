package com.branorel.smart

import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.watch.forgetBoundRing
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.bluetooth.StandInRing
import com.lanriren.ble.base.scan.BleScannerHelper
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import com.lanriren.ble.base.communication.LargeDataHandler
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * The application of every test (Robolectric takes `Test` + the manifest's application class when
 * it exists). All tests share one process, and Robolectric resets none of the app's own
 * process-wide state; after each test this puts back what they share: the ring stand-in
 * disconnected and fresh (its large-data side too: held records, alarms), a fresh default EventBus
 * (the screens an earlier test left open stay subscribed to the old one, so they no longer react
 * to a later test's connect), no setting stored for the stand-in ring (the database outlives the
 * test; a bind stores one), no scan names, no settings object (the next test's application makes its own
 * from its own storage) and none of the notification listeners androidx keeps from the phone's
 * setting (a later test's phone has its own), nor the file provider's roots (it keeps the folders of the first
 * test that asked, and each test has its own). A screen started but missing from the manifest fails its test, as it
 * throws on a phone.
 */
class TestQCApplication : QCApplication(), TestLifecycleApplication {

    override fun onCreate() {
        super.onCreate()
        shadowOf(this).checkActivities(true)
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        BleOperateManager.getInstance().disconnect()
        StandInRing.reset()
        LargeDataHandler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        UserConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        NotificationManagerCompat::class.java.getDeclaredField("sEnabledNotificationListeners").apply { isAccessible = true }.set(null, null)
        NotificationManagerCompat::class.java.getDeclaredField("sEnabledNotificationListenerPackages").apply { isAccessible = true }.set(null, HashSet<String>())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // a sync an earlier test's home tab started and did not see end (the recordings then refuse to play)
        SyncStatus.instance.running = false
        SyncStatus.instance.scheduled = false
        // the scan names a main screen got from the server
        QJavaApplication.getInstance().loadScanConfig("")
        BleScannerHelper.getInstance().setScanFilter(null)
        // the setting a bind stored for the stand-in ring: a later test's page would start holding it
        forgetBoundRing()
    }
}
