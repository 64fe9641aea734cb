package com.branorel.smart.ui.activity

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import androidx.fragment.app.Fragment
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityMainBinding
import com.branorel.smart.databinding.LayoutDialogAppUpgradeBinding
import com.branorel.smart.base.view.keepServiceAlive
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.receiver.NetWorkStateReceiver
import com.branorel.smart.ui.home.healthy.HealthyFragment
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.friends.vm.PushViewModel
import com.branorel.smart.base.dialog.CommonAgreeDialog
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.friends.event.PushMessageEvent
import com.branorel.smart.ui.friends.model.PushMessageModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.ktx.runOnThread
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.view.QCalendarViewRangeLimiter
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.branorel.smart.base.event.BluetoothSyncEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.MuslimWorshipSupportEvent
import com.branorel.smart.base.event.FirmCheckEvent
import com.branorel.smart.base.event.DeviceConfigEvent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The main screen: a bottom bar of tabs over one container, each tab's fragment made on first
 * use and kept while the activity lives.
 */
class MainActivity : BaseActivity() {

    val TAG = "MainActivity"

    lateinit var binding: ActivityMainBinding

    /** The account pair waiting for its push id upload result (see PushCidUploadObserver). */
    var cachedEmail = ""
    var cachedNick = ""
    var cachedName = ""
    var cachedAvatar = ""
    var lastSyncTime = 0L

    private val tabIds = intArrayOf(R.id.tab_healthy, R.id.tab_device, R.id.tab_friends, R.id.tab_plate, R.id.tab_mine, R.id.tab_muslim)

    var currentTab = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.mainNav.setOnNavigationItemSelectedListener { item ->
            switchTo(tabIds.indexOf(item.itemId))
            true
        }
        if (UserConfig.getInstance().supportWorship) showMuslimTab()
        val start = savedInstanceState?.getInt(KEY_TAB) ?: 0
        if (binding.mainNav.selectedItemId == tabIds[start]) switchTo(start) else showTab(start)
        lifecycleScope.launch { deviceScanConfig(this) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTab)
    }

    /** Selects tab [index] in the bottom bar, which shows its fragment. */
    fun showTab(index: Int) {
        if (index in tabIds.indices) binding.mainNav.selectedItemId = tabIds[index]
    }

    /** Shows the fragment of tab [index], making it the first time. */
    private fun switchTo(index: Int) {
        currentTab = index
        val fm = supportFragmentManager
        val tx = fm.beginTransaction()
        fm.fragments.forEach { tx.hide(it) }
        val tag = "tab$index"
        val shown = fm.findFragmentByTag(tag)
        if (shown != null) {
            tx.show(shown)
        } else {
            tabFragment(index)?.let { tx.add(R.id.main_container, it, tag) }
        }
        tx.commitNowAllowingStateLoss()
    }

    /** The fragment of each tab; null where that part of the app is not built yet. */
    private fun tabFragment(index: Int): Fragment? = when (index) {
        // 0: health, 1: device, 2: friends, 3: watch faces, 4: mine
        0 -> HealthyFragment()
        1 -> com.branorel.smart.ui.device.DeviceFragment()
        2 -> com.branorel.smart.ui.friends.FriendsFragment()
        3 -> com.branorel.smart.ui.plate.PlateFragment()
        4 -> com.branorel.smart.ui.mine.MineFragment()
        5 -> com.branorel.smart.ui.home.MuslimHomeFragment()
        else -> null
    }

    // --- base layer ---

    /** Wakes the reconnect worker when the network changes while the screen is up. */
    private val netWorkStateReceiver = NetWorkStateReceiver()

    override fun onStart() {
        super.onStart()
        registerReceiver(netWorkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        keepServiceAlive(this)
    }

    override fun onStop() {
        unregisterReceiver(netWorkStateReceiver)
        super.onStop()
    }

    // --- device link ---

    /**
     * The ring's init sequence has been sent on connect (DeviceCmdInit): the home tab syncs today's
     * data from it. A ring that keeps prayer times (its init posts MuslimWorshipSupportEvent) adds
     * the prayer tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is BluetoothSyncEvent) (supportFragmentManager.findFragmentByTag("tab0") as? HealthyFragment)?.loadData(true)
        if (messageEvent is MuslimWorshipSupportEvent) showMuslimTab()
        if (messageEvent is DeviceConfigEvent) lifecycleScope.launch { syncDeviceConfig(messageEvent) }
        if (messageEvent is FirmCheckEvent) (supportFragmentManager.findFragmentByTag("tab1") as? com.branorel.smart.ui.device.DeviceFragment)?.deviceModel?.checkFirmware()
    }

    // --- health screens A: the calendar ---

    /** The calendar dialog shown by showCalendarForDate; the select listener dismisses it. */
    private var calendarDialog: CenterDialog? = null

    /** The day the calendar was opened on or last picked (CalendarSelectAction). */
    var currentDate = DateUtil()

    /** The marks of the month of [currentDate]: the days with steps and with sleep (DoCalcStepAction). */
    var stepMonthSchemes: Map<String, Calendar> = emptyMap()
    var sleepMonthSchemes: Map<String, Calendar> = emptyMap()

    /** A picked day closes the calendar and goes to its page (CalendarSelectAction). */
    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar) {}
        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            if (!isClick) return
            calendarDialog?.dismiss()
            ktxRunOnUi(CalendarSelectAction(calendar, this@MainActivity))
        }
    }

    /**
     * Opens the calendar dialog on [date] for the health page [index] (1 steps, 2 sleep), marking
     * the days that page has data for. Picking a past day posts a CalendarNotifyEvent.
     */
    fun showCalendarForDate(index: Int, date: DateUtil) {
        val dialog = CenterDialog.Builder(this).setLayout(R.layout.layout_dialog_calendar_target).build()
        calendarDialog = dialog
        dialog.show()
        val pubu = dialog.contentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!
        val calendarView = dialog.contentView.findViewById<CalendarView>(R.id.calendarView)!!
        QCalendarViewRangeLimiter.limitRange(date, calendarView)
        pubu.setShowFuture(true)
        pubu.setMonth(date)
        pubu.setDateListener(object : QDateMonthSwitchPubuView.QDateBefore {
            override fun clickBefore(dateUtil: DateUtil) {
                calendarView.b(dateUtil.year, dateUtil.month, dateUtil.day)
                runOnThread(refreshCalendarScheme(index, dateUtil, calendarView))
            }
        })
        calendarView.setSchemeDate(emptyMap())
        calendarView.b(date.year, date.month, date.day)
        currentDate = date
        runOnThread {
            DoCalcStepAction(this)
            ktxRunOnUi(CalendarSchemeApplier(calendarView, if (index == 2) sleepMonthSchemes else stepMonthSchemes))
        }
        calendarView.setOnMonthChangeListener(CalendarMonthChangeListener(date, pubu, this, calendarView, index))
        calendarView.setOnCalendarSelectListener(CalendarSelectListener())
    }

    /** Loads the month's marks of page [index] (1 steps, 2 sleep), to run in the background. */
    fun refreshCalendarScheme(index: Int, date: DateUtil, calendarView: CalendarView): MainActivity.() -> Unit = {
        val schemes = if (index == 2) SleepDetailRepository.getInstance.buildMonthSchemes(date.year, date.month)
        else StepDetailRepository.getInstance().buildMonthSchemes(date.year, date.month)
        ktxRunOnUi(CalendarSchemeApplier(calendarView, schemes))
    }

    // --- health screens B ---

    /** The prayer tab (MuslimHomeFragment); the bar holds five tabs, so it takes the watch faces' place. */
    private fun showMuslimTab() {
        val menu = binding.mainNav.menu
        if (menu.findItem(R.id.tab_muslim) != null) return
        menu.removeItem(R.id.tab_plate)
        menu.add(Menu.NONE, R.id.tab_muslim, Menu.NONE, R.string.qc_muslim_tab).setIcon(R.drawable.ic_tab_muslim)
    }

    // --- friends and mine: push ---

    private val pushViewModel: PushViewModel by viewModel()

    /**
     * Sends the push id [cid] to the server for [uid] (the signed-in user when empty), keeping the
     * pair so that PushCidUploadObserver takes only the result of this upload.
     */
    fun upPushCid(cid: String, enable: Int = 1, uid: String = "") {
        if (!pushViewModel.upPushCidResultLD.hasObservers()) {
            pushViewModel.upPushCidResultLD.observe(this, PushCidUploadObserver(this))
        }
        cachedEmail = uid.ifEmpty { UserConfig.instance!!.userId.toString() }
        cachedNick = cid
        pushViewModel.upPushCid(cid, enable, uid)
    }

    /** Set as a lover invite is answered: an accepted one opens the lover space (LoverInviteResultObserver). */
    var pendingFlag = false

    /**
     * A friend (type 1) or lover (type 2) invite pushed (MyFirebaseMessagingService): offers the
     * user its answer, which goes to the server; the observers show the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushMessageEvent(event: PushMessageEvent) {
        val model = MoshiUtils.moshi.adapter<PushMessageModel>(PushMessageTypeToken().type).fromJson(event.message) ?: return
        if (model.type != 1 && model.type != 2) return
        if (!pushViewModel.agreeFriendLD.hasObservers()) {
            pushViewModel.agreeFriendLD.observe(this, FriendInviteResultObserver(this))
            pushViewModel.agreeLoverLD.observe(this, LoverInviteResultObserver(this))
        }
        val friend = model.type == 1
        val dialog = CommonAgreeDialog.Builder(
            content = getString(if (friend) R.string.push_invite_friend else R.string.push_invite_lover, model.nick ?: model.email),
            confirmMsg = getString(R.string.tv_agreement_text),
            cancelMsg = getString(R.string.tv_cancel_text)
        ).build()
        dialog.onConfirm = { answerInvite(model, true) }
        dialog.onCancel = { answerInvite(model, false) }
        dialog.show(supportFragmentManager, if (friend) "invite_friend" else "invite_lover")
    }

    private fun answerInvite(model: PushMessageModel, agree: Boolean) {
        showLoadingDialog()
        if (model.type == 1) {
            pushViewModel.agreementOrRefuse(model.uid.toString(), agree)
        } else {
            pendingFlag = agree
            pushViewModel.agreementOrRefuseLover(model.uid.toString(), agree)
        }
    }

    // --- meetings and watch faces ---

    // --- start-up server checks (DeviceScanConfig) ---

    /** The upgrade the server offers ([type] 1: DeviceScanConfig shows it once a day); its confirm opens the app's store page. */
    fun showAppUpgradeDialog(type: Int) {
        if (isFinishing || isDestroyed) return
        val upgrade = LayoutDialogAppUpgradeBinding.inflate(layoutInflater)
        val dialog = Dialog(this, R.style.CenterDialog)
        dialog.setContentView(upgrade.root)
        upgrade.tvCancel.setOnClickListener { dialog.dismiss() }
        upgrade.tvConfirm.setOnClickListener {
            dialog.dismiss()
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        dialog.show()
    }

    companion object {
        private const val KEY_TAB = "main_tab"

        // --- device link ---

        // --- health screens A ---

        // --- friends and mine: push ---

        /** The index the contact dialog reads when it is not opened from the contact screen. */
        const val PLACEHOLDER_INDEX = -1
    }
}
