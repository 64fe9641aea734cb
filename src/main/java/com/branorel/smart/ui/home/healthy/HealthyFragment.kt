package com.branorel.smart.ui.home.healthy

import android.animation.ObjectAnimator
import android.content.Intent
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
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.permission.base.IPermission
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentHealthyBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.breath.BreathHomeActivity
import com.branorel.smart.ui.device.connect.DeviceBindActivity
import com.branorel.smart.ui.activity.SelectDeviceActivity
import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import com.branorel.smart.ui.home.healthy.vm.HealthyViewModel
import com.realsil.sdk.bbpro.healthy.HealthyClickListener
import com.branorel.smart.ui.mt.activity.MeetingMinuteActivity
import com.branorel.smart.ui.mt.activity.RecordingListActivity
import com.branorel.smart.ui.mt.activity.RecordingListV2Activity
import com.branorel.smart.ui.mt.activity.RecordingListWifiActivity

/**
 * The home tab (tab 0 of MainActivity): today's steps, heart rate and sleep as the ring gave
 * them, and one card for each health screen, which opens it.
 */
class HealthyFragment : BaseFragment() {

    lateinit var binding: FragmentHealthyBinding

    val viewModel: HealthyViewModel by lazy {
        ViewModelProvider(this).get(HealthyViewModel::class.java)
    }

    /** The last state shown, kept so updateStepView can redraw the step card alone. */
    private var healthUi: HealthyViewModel.HealthUI? = null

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
        openOnClick(binding.cardStep, "step.StepActivity")
        openOnClick(binding.cardHeart, "heart.HeartActivity")
        openOnClick(binding.cardSleep, "sleep.SleepActivity")
        openOnClick(binding.cardBloodOxygen, "bloodoxgen.BloodOxygenActivity")
        openOnClick(binding.cardTemperature, "temperature.TemperatureActivity")
        openOnClick(binding.cardBloodPressure, "bp.BloodPressureActivity")
        openOnClick(binding.cardBloodSugar, "bloodsugar.BloodSugarActivity")
        openOnClick(binding.cardSport, "sport.SportActivity")
        openOnClick(binding.cardPressure, "pressure.RingPressureActivity")
        openOnClick(binding.cardMenstruation, "menstruation.MenstruationActivity")
        openOnClick(binding.cardEcg, "ecg.EcgActivity")
        openOnClick(binding.cardBodyBattery, "bodybattery.BodyBatteryActivity")
        openOnClick(binding.cardMuslim, "muslim.MuslimActivity")
        // The breath screen is not under ui.home; the home list's navigation click opens it the same way.
        binding.cardBreath.setOnClickListener { startActivity(Intent(requireContext(), BreathHomeActivity::class.java)) }
        // The meeting card (type 23) opens the meetings home.
        binding.root.findViewById<View>(R.id.card_meeting)!!.setOnClickListener { startActivity(Intent(requireContext(), MeetingMinuteActivity::class.java)) }
        // The audio card (type 24, offered when the ring reports supportAudio or supportAudioCoding)
        // opens the ring's recording list: Wi-Fi import -> the Wi-Fi list (the only one importing over
        // Wi-Fi); audio coding, the later of the card's two flags -> the V2 list (RecordHandleV2);
        // else the first list (RecordHandle).
        binding.root.findViewById<View>(R.id.card_audio)!!.setOnClickListener {
            val config = UserConfig.getInstance()
            startActivity(Intent(requireContext(), when {
                config.supportWifiImport -> RecordingListWifiActivity::class.java
                config.supportAudioCoding -> RecordingListV2Activity::class.java
                else -> RecordingListActivity::class.java
            }))
        }
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
        binding.tvAvatar.setOnClickListener(HealthyClickListener(this, 1))
        binding.tvLoveSpace.setOnClickListener(HealthyClickListener(this, 4))
        binding.cardFriends.setOnClickListener(HealthyClickListener(this, 5))
        binding.tvHourFormat.setOnClickListener(HealthyClickListener(this, 7))
        binding.tvAbout.setOnClickListener(HealthyClickListener(this, 10))
        viewModel.healthUi.observe(viewLifecycleOwner) { ui ->
            healthUi = ui
            if (ui.refreshType == 1) {
                binding.refreshLayout.isRefreshing = false
            }
            updateStepView()
            updateHeartView(ui)
            updateSleepView(ui)
        }
    }

    override fun loadDataOnce() {
        loadData(true)
    }

    /**
     * A card opens its screen (named under ui.home); a screen not yet registered in the manifest
     * leaves its card without an action.
     */
    private fun openOnClick(card: View, screen: String) {
        val intent = Intent().setClassName(requireContext(), "com.branorel.smart.ui.home.$screen")
        if (requireContext().packageManager.resolveActivity(intent, 0) != null) {
            card.setOnClickListener { startActivity(intent) }
        }
    }

    /**
     * Shows what the database holds now and, with [sync], reads today's data from the ring
     * first (the view model publishes again when the ring has answered).
     */
    fun loadData(sync: Boolean) {
        if (sync && UserConfig.getInstance().deviceAddress.isNotEmpty()) {
            viewModel.syncTodayData()
        } else {
            viewModel.refreshTodayData()
        }
    }

    fun updateStepView() {
        binding.tvHomeDate.text = DateUtil().getY_M_D()
        val total = healthUi?.stepTotal
        if (total == null) {
            binding.tvTodaySteps.text = "--"
            return
        }
        refreshRingStep(this, total.step, total.carolie, total.distance)
    }

    private fun updateHeartView(ui: HealthyViewModel.HealthUI) {
        if (ui.lastHeart > 0) {
            binding.homeHeartValue.text = ui.lastHeart.toString()
            binding.homeHeartDate.text = String.format(
                "%02d:%02d", ui.lastHeartMinute / 60, ui.lastHeartMinute % 60
            )
        } else {
            binding.homeHeartValue.text = "--"
            binding.homeHeartDate.text = ""
        }
    }

    private fun updateSleepView(ui: HealthyViewModel.HealthUI) {
        val total = ui.sleepMinutes
        if (total > 0) {
            binding.homeSleepValue.text = (total / 60).toString()
            binding.homeSleepValueMin.text = (total % 60).toString()
        } else {
            binding.homeSleepValue.text = "--"
            binding.homeSleepValueMin.text = "--"
        }
    }

    val handler = Handler(Looper.getMainLooper())

    /** The prompt on screen (login, location), dismissed by its confirm action. */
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

    fun showLoginRequired() = showPrompt(R.string.qc_text_p5_login_required, NeedLoginClickHandler(this))

    fun showLoginRequiredForFriends() = showPrompt(R.string.qc_text_p5_login_friends, FriendsRankingLoginClick(this))

    /** Chinese phones: the location prompt, whose confirm asks for the permissions (action 9). */
    fun startLocationCheck() {
        showPrompt(R.string.qc_text_p5_location_check) { HealthyClickListener(this, 9).onClick(it) }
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

    /** With the ring connected: today's data is read from it again. */
    fun startScan() {
        loadData(true)
    }

    /** Location and activity granted: the ring's bind screen opens. */
    inner class ScanLocationPermissionCallback : OnPermissionCallback {
        override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) {
            val screen = if (UserConfig.getInstance().translateFlag) DeviceBindActivity::class.java else SelectDeviceActivity::class.java
            startActivity(Intent(requireActivity(), screen))
        }
    }

    /** The ring's sync icon beside the date (spins while a sync runs). */
    val bleStatus: ImageView get() = binding.root.findViewById<ImageView>(R.id.iv_ble_status)!!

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

    companion object {
        /** Shows [step], [calorie] (in calories; the card shows kcal) and [distance] (metres). */
        fun refreshRingStep(fragment: HealthyFragment, step: Int, calorie: Int, distance: Int) {
            fragment.binding.tvTodaySteps.text = step.toString()
            fragment.binding.tvDistance.text = distance.toString()
            fragment.binding.tvDistanceUnit.text = "m"
            fragment.binding.tvCalorie.text = "${calorie / 1000} kcal"
        }
    }
}
