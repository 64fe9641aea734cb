package com.branorel.smart.ui.home.healthy

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.android.gms.location.LocationServices
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.permission.base.IPermission
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.communication.req.TargetSettingReq
import com.lanriren.ble.base.communication.responseImpl.DeviceNotifyListener
import com.lanriren.ble.base.communication.rsp.DeviceNotifyRsp
import com.lanriren.ble.base.communication.rsp.TargetSettingRsp
import com.lanriren.qc_utils.date.DateUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.event.BluetoothSyncEvent
import com.branorel.smart.base.event.FirmCheckEvent
import com.branorel.smart.base.event.SyncFriendsHealthDataEvent
import com.branorel.smart.base.event.WatchFaceDownloadEvent
import com.branorel.smart.base.event.DataSyncEvent
import com.branorel.smart.base.event.DeviceConfigEvent
import com.branorel.smart.base.event.LoginSuccessEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.time.Interval
import com.branorel.smart.databinding.FragmentHealthyBinding
import com.branorel.smart.ui.activity.SelectDeviceActivity
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.bean.event.HealthItemRefreshEvent
import com.branorel.smart.ui.base.bean.response.cs.SupportCsResp
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.repository.healthy.HRVRepository
import com.branorel.smart.ui.base.repository.healthy.PressureRepository
import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.base.repository.entity.SleepDetail
import com.branorel.smart.ui.breath.BreathHomeActivity
import com.branorel.smart.ui.device.connect.DeviceBindActivity
import com.branorel.smart.ui.device.vm.DeviceViewModel
import com.branorel.smart.ui.friends.FriendRankingActivity
import com.branorel.smart.ui.friends.LoverSpaceActivity
import com.branorel.smart.ui.home.bloodoxgen.BloodOxygenActivity
import com.branorel.smart.ui.home.bloodsugar.BloodSugarActivity
import com.branorel.smart.ui.home.bodybattery.BodyBatteryActivity
import com.branorel.smart.ui.home.bp.BloodPressureActivity
import com.branorel.smart.ui.home.ecg.EcgActivity
import com.branorel.smart.ui.home.healthy.adapter.MultipleItemQuickAdapter
import com.branorel.smart.ui.home.healthy.bean.LastActivityItem
import com.branorel.smart.ui.home.healthy.bean.LastBloodOxygenItem
import com.branorel.smart.ui.home.healthy.bean.LastBloodPressureItem
import com.branorel.smart.ui.home.healthy.bean.LastBloodSugarItem
import com.branorel.smart.ui.home.healthy.bean.LastBodyBatteryItem
import com.branorel.smart.ui.home.healthy.bean.LastBodyTemperatureItem
import com.branorel.smart.ui.home.healthy.bean.LastHeartItem
import com.branorel.smart.ui.home.healthy.bean.LastHrvItem
import com.branorel.smart.ui.home.healthy.bean.LastPressureItem
import com.branorel.smart.ui.home.healthy.bean.LastSleepItem
import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import com.branorel.smart.ui.home.healthy.vm.HealthyViewModel
import com.branorel.smart.ui.home.healthy.vm.checkWatchFaceDownload
import com.branorel.smart.ui.home.healthy.vm.syncFriendsDataToServer
import com.branorel.smart.ui.home.healthy.vm.syncHistoryData
import com.branorel.smart.ui.home.heart.HeartActivity
import com.branorel.smart.ui.home.heart.HrvActivity
import com.branorel.smart.ui.home.menstruation.MenstruationActivity
import com.branorel.smart.ui.home.muslim.MuslimActivity
import com.branorel.smart.ui.home.pressure.RingPressureActivity
import com.branorel.smart.ui.home.sleep.SleepActivity
import com.branorel.smart.ui.home.sleep.bean.SleepViewBean
import com.branorel.smart.ui.home.sport.SportActivity
import com.branorel.smart.ui.home.step.StepActivity
import com.branorel.smart.ui.home.temperature.TemperatureActivity
import com.branorel.smart.ui.mine.chat.QcChatActivity
import com.branorel.smart.ui.mine.chat.dialog.DialogPager
import com.branorel.smart.ui.mt.activity.MeetingMinuteActivity
import com.branorel.smart.ui.mt.activity.RecordingListActivity
import com.branorel.smart.ui.mt.activity.RecordingListV2Activity
import com.branorel.smart.ui.mt.activity.RecordingListWifiActivity
import com.realsil.sdk.bbpro.ebook.CallbackDispatcher2
import com.realsil.sdk.bbpro.healthy.HealthyClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home tab (tab 0 of MainActivity): the card list (MultipleItemQuickAdapter with the cards the
 * ring's functions offer, in the order the card editor keeps; HealthyModuleCollector), under a
 * header with today's date and the ring's sync icon, pulled down to sync today's data from the ring
 * (CallbackDispatcher2). Its pieces: the step observer (ObserveHealthUiLambda), the battery warning
 * (OnResumeBatteryCollector, DeviceResponseHandler), the prayer countdown (startCountDownTime and
 * its listeners), the drawer's entries (HealthyClickListener), the support pager for a ring the
 * support chat serves (showSupportPager).
 */
class HealthyFragment : BaseFragment() {

    lateinit var binding: FragmentHealthyBinding

    val viewModel: HealthyViewModel by lazy {
        ViewModelProvider(this).get(HealthyViewModel::class.java)
    }
    val healthyViewModel: HealthyViewModel get() = viewModel

    /** The cards, the adapter's own list (HealthyModuleCollector edits it in place). */
    class HealthyData(val items: ArrayList<MultiItemEntity>)

    private val healthyItems = ArrayList<MultiItemEntity>()

    fun healthyData() = HealthyData(healthyItems)

    lateinit var healthyAdapter: MultipleItemQuickAdapter

    /** The list's header: today's date, the ad page entry and the ring's sync icon. */
    lateinit var header: View

    val showPage: View get() = header.findViewById(R.id.show_pages)!!

    /** The ring's sync icon beside the date (spins while a sync runs). */
    val bleStatus: ImageView get() = header.findViewById(R.id.iv_ble_status)!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHealthyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        healthyAdapter = MultipleItemQuickAdapter(requireActivity(), healthyItems)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        header = layoutInflater.inflate(R.layout.layout_healthy_header, binding.recyclerView, false)
        healthyAdapter.addHeaderView(header)
        healthyAdapter.setOnItemClickListener { _, _, position -> openCard(healthyItems[position].itemType) }
        healthyAdapter.dataLiveData.observe(viewLifecycleOwner) { if (it is Int) openCard(it) }
        binding.recyclerView.adapter = healthyAdapter
        val pull = CallbackDispatcher2(this, 0, binding)
        binding.refreshLayout.setOnRefreshListener { pull.onRefresh(pullLayout) }
        binding.tvAvatar.setOnClickListener(HealthyClickListener(this, 1))
        binding.tvLoveSpace.setOnClickListener(HealthyClickListener(this, 4))
        binding.cardFriends.setOnClickListener(HealthyClickListener(this, 5))
        binding.tvHourFormat.setOnClickListener(HealthyClickListener(this, 7))
        binding.tvAbout.setOnClickListener(HealthyClickListener(this, 10))
        viewModel.healthUi.observe(viewLifecycleOwner, ObserveHealthUiLambda(this))
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        BleOperateManager.getInstance().removeOutDeviceListener(18)
        countDownInterval?.cancel()
        super.onDestroyView()
    }

    /** CallbackDispatcher2 is a SmartRefreshLayout listener; its home branch does not read the layout. */
    private val pullLayout by lazy { SmartRefreshLayout(requireContext()) }

    override fun loadDataOnce() {
        loadData(true)
        startCountDownTime()
        deviceViewModel.uiLiveData.observe(this, LoadDataOnceDeviceLambda(this))
        if (UserConfig.getInstance().supportWorship) getLocationByGoogle()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { collectBatteryWarning(this@HealthyFragment) }
        // The ring's own report that it has today's data (type 18, as the step screen reads it) reaches the tab until its view ends.
        BleOperateManager.getInstance().addOutDeviceListener(18, MyDeviceNotifyListener())
        showSupportPager()
    }

    /**
     * The ring's start-up commands are queued: today's data is read from it (message 1) once they
     * are through, 3 s later as the pull does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BluetoothSyncEvent) {
        viewModel.handler.sendEmptyMessageDelayed(1, 3000)
    }

    /**
     * The ring's start-up begins a full sync (DataSyncEvent(true)): the past days the ring holds
     * are read and stored (syncHistoryData); the history sync's end posts DataSyncEvent(false).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DataSyncEvent) {
        if (event.isFullSync()) lifecycleScope.launch { viewModel.syncHistoryData() }
    }

    /** A sync step stored its data: the cards read it again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HealthItemRefreshEvent) {
        loadData(false)
    }

    /** The ring's hardware version was read: its watch faces are checked against the market's. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WatchFaceDownloadEvent) {
        viewModel.checkWatchFaceDownload(UserConfig.getInstance().hardwareVersion)
    }

    /** A friend or the lover was accepted: the data of the days not sent yet go to the friends. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SyncFriendsHealthDataEvent) {
        lifecycleScope.launch(Dispatchers.IO) { viewModel.syncFriendsDataToServer() }
    }

    /** The ring's hardware version was read: its model may be one the support chat serves. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeviceConfigEvent) {
        showSupportPager()
    }

    /**
     * The sign-in the support pager asked for (csChatLogin, then LoginSuccessEvent(1)) is through:
     * the support chat opens. Ordered after the sign-in's own handling, so the chat opens above the
     * main screen the sign-in goes on to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onMessageEvent(event: LoginSuccessEvent) {
        val config = UserConfig.getInstance()
        if (event.getLoginType() != 1 || !config.csChatLogin) return
        config.csChatLogin = false
        config.save()
        startActivity(Intent(requireContext(), QcChatActivity::class.java))
    }

    /**
     * The support pager (the support chat, and the touch guide through healthyCallback), shown once
     * for each bound ring whose model (name and hardware version) is in the support list the main
     * screen keeps (UserConfig.supportCs); touchGuideMac keeps the ring it was shown for.
     */
    fun showSupportPager() {
        val config = UserConfig.getInstance()
        if (!isResumed || config.deviceAddress.isEmpty() || config.deviceAddress == config.touchGuideMac) return
        val models: List<SupportCsResp>? = Gson().fromJson(config.supportCs, SupportCsRespListTypeToken().type)
        if (models.orEmpty().none { it.deviceName == config.deviceName && it.hardVersion == config.hardwareVersion }) return
        config.touchGuideMac = config.deviceAddress
        config.save()
        DialogPager().apply { healthyCallback = DialogPager.HealthyCallback(this@HealthyFragment) }
            .show(childFragmentManager, "dialogPager")
    }

    /** Builds the cards the ring offers ([refreshContents]: anew) and shows what is stored. */
    fun loadData(refreshContents: Boolean) {
        lifecycleScope.launch {
            loadHealthyModule(UserConfig.getInstance().deviceAddress, refreshContents, this@HealthyFragment)
            loadCards()
        }
    }

    /** Each card's latest stored value, read into its bean (the adapter shows the beans). */
    private suspend fun loadCards() {
        val today = DateUtil()
        for (item in healthyItems.toList()) {
            when (item) {
                is LastActivityItem -> withContext(Dispatchers.IO) {
                    StepDetailRepository.getInstance().queryStepTotal(today.y_M_D)
                }?.let { item.step = it.step; item.distance = it.distance; item.calorie = it.carolie }
                is LastSleepItem -> item.totalSleepMinutes = withContext(Dispatchers.IO) { daySleep(today).totalSleep / 60 }
                is LastHeartItem -> item.viewBean = withContext(Dispatchers.IO) {
                    HeartRateDetailRepository.getInstance().queryHeartDetail(today)
                }.takeIf { it.isNotEmpty() }?.let { list ->
                    LastHeartItem.ViewBean(today, list.last().value, list.minOf { it.value }, list.maxOf { it.value })
                }
                is LastHrvItem -> item.viewBean = withContext(Dispatchers.IO) {
                    HRVRepository.getInstance().queryHrvPoints(today)
                }.lastOrNull()?.let { LastHrvItem.ViewBean(today, it.value) }
                is LastPressureItem -> item.stressData = withContext(Dispatchers.IO) {
                    PressureRepository.getInstance().queryPressureDetail(today)
                }.map { LastPressureItem.StressBean(it.second) }
                is LastBodyTemperatureItem -> item.data = withContext(Dispatchers.IO) {
                    TemperatureRepository.getInstance().getTemperatureChartData(today)
                }.map { LastBodyTemperatureItem.TemperatureBean(it.value) }
                is LastBloodOxygenItem -> item.queryLastBlood().collect {
                    item.data = it.data; item.dateStr = it.dateStr; item.value = it.value
                }
                is LastBloodPressureItem -> item.queryLastBloodPressure().collect {
                    item.sbp = it.sbp; item.dbp = it.dbp; item.date = it.date; item.data = it.data
                }
                is LastBloodSugarItem -> item.queryLastBloodSugar().collect {
                    item.data = it.data; item.value = it.value; item.dateStr = it.dateStr
                }
                is LastBodyBatteryItem -> item.queryLastBodyBattery().collect {
                    item.list = it.points; item.today = it.value; item.date = DateUtil(DateUtil.String2Date("yyyy-MM-dd", it.dateLabel))
                }
            }
        }
        healthyAdapter.notifyDataSetChanged()
    }

    /** The night as the sleep screen reads it (new protocol, or the day's detail after the day before). */
    private fun daySleep(date: DateUtil): SleepViewBean {
        val repository = SleepDetailRepository.getInstance
        if (UserConfig.getInstance().newSleepProtocol) return repository.querySleepNewProtocol(date)
        val detail = repository.querySleepDetail(date.y_M_D) ?: return SleepViewBean()
        val before = DateUtil(date.unixTimestamp, true).apply { addDay(-1) }
        val beforeDetail = repository.querySleepDetail(before.y_M_D)
            ?: SleepDetail(UserConfig.getInstance().deviceAddressNoClear, "", 15 * 60, "", "", false, System.currentTimeMillis() / 1000)
        return repository.buildSleepView(detail, beforeDetail)
    }

    /** A card opens its screen. */
    fun openCard(type: Int) {
        val config = UserConfig.getInstance()
        val screen = when (type) {
            -1 -> StepActivity::class.java
            1 -> SleepActivity::class.java
            2 -> HeartActivity::class.java
            3 -> HrvActivity::class.java
            4 -> BloodOxygenActivity::class.java
            5 -> RingPressureActivity::class.java
            6 -> BloodPressureActivity::class.java
            8 -> SportActivity::class.java
            11 -> MenstruationActivity::class.java
            12 -> BloodSugarActivity::class.java
            13, 21 -> TemperatureActivity::class.java
            14 -> MuslimActivity::class.java
            15 -> EcgActivity::class.java
            17 -> LoverSpaceActivity::class.java
            19 -> FriendRankingActivity::class.java
            22 -> BreathHomeActivity::class.java
            23 -> MeetingMinuteActivity::class.java
            24 -> when {
                config.supportWifiImport -> RecordingListWifiActivity::class.java
                config.supportAudioCoding -> RecordingListV2Activity::class.java
                else -> RecordingListActivity::class.java
            }
            25 -> BodyBatteryActivity::class.java
            else -> return
        }
        startActivity(Intent(requireContext(), screen))
    }

    /** Today's steps as the step observer last got them, into the activity card. */
    fun updateStepView() {
        val total = viewModel.healthUi.value?.stepTotal ?: return
        refreshRingStep(this, total.step, total.carolie, total.distance)
    }

    /** A sync ended: the pull and the sync icon stop. */
    fun onSyncFinished() {
        handler.removeCallbacks(syncTimeoutRunnable)
        binding.refreshLayout.isRefreshing = false
        stopSyncAnimation()
        loadData(false)
    }

    val handler = Handler(Looper.getMainLooper())

    /** The prompt on screen (login, location, battery), dismissed by its confirm action. */
    var centerDialog: CenterDialog? = null

    /** Set while the card-edit screen is open. */
    var dragOpened = false

    val dragLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { dragOpened = false }

    fun hostActivity(): FragmentActivity? = activity

    /** After a menu entry opened its screen, the drawer closes. */
    fun onNavigated() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    fun closeDrawer() = onNavigated()

    /** The ring is connected and warns of a low battery: its battery is read (checkBatteryWarning). */
    fun onDeviceConnected() = checkBatteryWarning(this)

    /** Hears the ring's own reports: a target set on the ring is stored; any report reads the cards again. */
    inner class MyDeviceNotifyListener : DeviceNotifyListener() {
        override fun onDataResponse(rsp: DeviceNotifyRsp?) {
            if (rsp != null && rsp.status == 0) {
                EventBus.getDefault().post(HealthItemRefreshEvent())
                // the ring's targets, which DeviceResponseHandler's target branch stores (applyTargetSetting)
                CommandHandle.getInstance().executeReqCmd(TargetSettingReq.getReadInstance(), DeviceResponseHandler(this, 1))
            }
        }

        fun applyTargetSetting(rsp: TargetSettingRsp) = TargetSettingSaver(rsp)(this)
    }

    fun showLoginRequired() = showPrompt(R.string.qc_text_login_required, NeedLoginClickHandler(this))

    fun showLoginRequiredForFriends() = showPrompt(R.string.qc_text_login_friends, FriendsRankingLoginClick(this))

    /** Chinese phones: the location prompt, whose confirm asks for the permissions (action 9). */
    fun startLocationCheck() {
        showPrompt(R.string.qc_text_location_check) { HealthyClickListener(this, 9).onClick(it) }
    }

    private fun showPrompt(text: Int, confirm: (View) -> Unit) {
        val dialog = CenterDialog.Builder(requireActivity()).setLayout(R.layout.dialog_healthy_prompt).build()
        centerDialog = dialog
        dialog.contentView.findViewById<TextView>(R.id.tv_dialog_title)!!.setText(text)
        dialog.contentView.findViewById<View>(R.id.tv_confirm)!!.setOnClickListener {
            dialog.dismiss()
            confirm(it)
        }
    }

    /** The ring's battery is low: the warning, whose confirm stops it until the ring is charged (action 8). */
    fun showLowBatteryWarning() {
        val dialog = CenterDialog.Builder(requireActivity()).setLayout(R.layout.dialog_healthy_prompt).build()
        centerDialog = dialog
        dialog.contentView.findViewById<TextView>(R.id.tv_dialog_title)!!.setText(R.string.qc_text_low_battery)
        dialog.contentView.findViewById<View>(R.id.tv_confirm)!!.setOnClickListener(HealthyClickListener(this, 8))
    }

    /** With the ring connected: today's data is read from it again. */
    fun startScan() {
        viewModel.handler.sendEmptyMessage(1)
    }

    /** Location and activity granted: the ring's bind screen opens. */
    inner class ScanLocationPermissionCallback : OnPermissionCallback {
        override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) {
            val screen = if (UserConfig.getInstance().translateFlag) DeviceBindActivity::class.java else SelectDeviceActivity::class.java
            startActivity(Intent(requireActivity(), screen))
        }
    }

    var syncAnimator: ObjectAnimator? = null

    /** A sync that has not ended in 13 s: the pull and the spinning icon stop. */
    val syncTimeoutRunnable = Runnable {
        SyncStatus.instance.running = false
        binding.refreshLayout.isRefreshing = false
        stopSyncAnimation()
    }

    /** Without the ring: the sync icon stops turning. */
    fun showDisconnectedState() {
        stopSyncAnimation()
    }

    private fun stopSyncAnimation() {
        syncAnimator?.cancel()
        syncAnimator = null
        bleStatus.rotation = 0f
    }

    /** The prayer countdown (startCountDownTime) and the minute it last checked the reminders. */
    var countDownInterval: Interval? = null
    var lastMinute = -1
    var isReminding = false

    fun muslimRemindTick(fragment: HealthyFragment) = MuslimRemindCountDownListener(fragment)

    fun muslimRemindFinish(position: Int, fragment: HealthyFragment) = MuslimRemindFinishListener(position, fragment)

    /** Counts down to the next prayer time stored. */
    fun startCountDownTime() {
        lifecycleScope.launch { startCountDownTime(this) }
    }

    suspend fun queryCurrentTimeHasRemind(hour: Int, minute: Int) = coroutineScope {
        checkWorshipRemind(hour, minute, this@HealthyFragment)
    }

    /** A prayer time's reminder is due. */
    fun showWorshipRemind() {
        handler.post { showPrompt(R.string.qc_muslim_81) {} }
    }

    /** The ring's firmware check (the Device tab's), whose ask opens the update screen (LoadDataOnceDeviceLambda). */
    val deviceViewModel: DeviceViewModel by viewModel()

    /** The ring's versions were read: the server is asked for a newer firmware. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FirmCheckEvent) {
        deviceViewModel.checkFirmware()
    }

    /** The phone's place for the prayer times, from Google's location services (GetLocationByGoogleCallback). */
    fun getLocationByGoogle() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        fusedLocationClient.lastLocation.addOnSuccessListener(GetLocationByGoogleCallback(this, fusedLocationClient))
    }

    /** The place the prayer times are worked out at, kept where the prayer screens read it. */
    fun updateLocation(latitude: Double, longitude: Double) {
        UserConfig.getInstance().lastPrayLocation = "$latitude,$longitude"
        UserConfig.getInstance().save()
    }

    companion object {
        /** Shows [step], [calorie] (in calories) and [distance] (metres) on the activity card. */
        fun refreshRingStep(fragment: HealthyFragment, step: Int, calorie: Int, distance: Int) {
            val index = fragment.healthyItems.indexOfFirst { it is LastActivityItem }
            if (index == -1) return
            val item = fragment.healthyItems[index] as LastActivityItem
            item.step = step
            item.calorie = calorie
            item.distance = distance
            fragment.healthyAdapter.notifyItemChanged(index + 1, "todaySteps")
        }

        /** Asks the ring for its battery (DeviceResponseHandler warns of a low one). */
        fun checkBatteryWarning(fragment: HealthyFragment) {
            CommandHandle.getInstance().executeReqCmd(SimpleKeyReq(DeviceViewModel.BATTERY_KEY), DeviceResponseHandler(fragment, 0))
        }
    }
}

/** The countdown ended: it starts again towards the next prayer time. */
fun refreshMuslimRemind(fragment: HealthyFragment) = fragment.startCountDownTime()

/** Runs [block] on [target] on the main thread. */
fun <T> runOnUi(target: T, block: T.() -> Unit) {
    Handler(Looper.getMainLooper()).post { target.block() }
}

/** A battery of 19% or less: the warning shows, once until the ring is charged again. */
suspend fun handleLowBattery(fragment: HealthyFragment) {
    withContext(Dispatchers.Main) {
        if (!UserConfig.getInstance().batteryLow && fragment.isAdded) fragment.showLowBatteryWarning()
    }
}
