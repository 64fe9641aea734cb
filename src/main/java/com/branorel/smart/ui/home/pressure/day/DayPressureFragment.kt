/*
 * Shows one day of stress data. The view model loads the readings and the device setting, and its
 * pressureUi and deviceSetting LiveData drive observer objects that fill the chart, the summary
 * fields and the detection switch. The shown date changes through the date bar, or through a
 * CalendarNotifyEvent from EventBus, and at start it goes through DayPressureDateObserver. A
 * measurement started here uses secondsLeft, a CountDownTimer, two runnables on a main-thread
 * handler and a completion gate. onDestroyView stops all of them and unregisters from EventBus.
 */
package com.branorel.smart.ui.home.pressure.day

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.FragmentDayPressureBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import com.branorel.smart.ui.home.measurement.SingleMeasurementCompletionGate
import com.branorel.smart.ui.home.pressure.adapter.AppManualPressureDetailAdapter
import com.realsil.sdk.bbpro.a8.CallbackDispatcher
import com.realsil.sdk.bbpro.pressure.PressureClickListener
import com.realsil.sdk.bbpro.pressure.PressureRefreshRunnable
import com.realsil.sdk.bbpro.temperature.ToggleSwitchListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The stress page of one day: the ring's half-hourly readings as bars with their summary and
 * bands, the readings taken by hand, and a measurement started from the page (today only).
 */
class DayPressureFragment : BaseFragment() {

    lateinit var binding: FragmentDayPressureBinding
    val viewModel: DayPressureFragmentViewModel by viewModel()
    lateinit var adapter: AppManualPressureDetailAdapter

    /** The day shown. */
    var date = DateUtil()
    /**
     * A getter over date that returns the same object, not a copy.
     */
    val dateUtil: DateUtil get() = date
    var deviceSetting: DeviceSetting? = null

    // the day's summary, worked out by DayPressureUiObserver
    var pNum = 0
    /**
     * These start at pNum 0, pSum 0, pMin 100 and pMax 0 before any day is worked out.
     */
    var pSum = 0
    var pMin = 100
    var pMax = 0

    // a measurement taken from this page
    var measuring = false
    val completionGate = SingleMeasurementCompletionGate()
    /** The value the ring reported for the running measurement (0: none yet). */
    var secondsLeft = 0
    /**
     * Bound to the main looper, so both runnables run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Two runnables of one class, told apart by 0 and 1; onDestroyView removes both from handler.
     */
    val refreshRunnable = PressureRefreshRunnable(this, 0)
    val checkRunnable = PressureRefreshRunnable(this, 1)
    /**
     * Cancelled in onDestroyView along with the runnables.
     */
    var countDownTimer: CountDownTimer = SecondsDownTimer(this)
    /**
     * Built on first use only: one full turn about its own centre every 1.5 s, repeating until it
     * is cancelled.
     */
    val animation: Animation by lazy {
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1500
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
    }
    val alphaAnimation: Animation by lazy {
        // Fades between full and 30 % opacity over 0.8 s each way, because REVERSE runs every
        // other repeat backwards.
        AlphaAnimation(1f, 0.3f).apply {
            duration = 800
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDayPressureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if an object registers twice, so the check guards a second
        // onViewCreated.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // viewModel.pressureList is passed in as the adapter's data list, so the rows follow
        // changes to that list once the adapter is notified.
        adapter = AppManualPressureDetailAdapter(R.layout.recycle_view_pressure_manual_detail_app, viewModel.pressureList)
        binding.manualList.layoutManager = LinearLayoutManager(requireContext())
        binding.manualList.adapter = adapter

        binding.dateSwitchView.setDateListener(DayPressureDateBeforeListener(binding, this))
        binding.dateSwitchView.setCalendarClick { PressureClickListener(this, 0).onClick(binding.dateSwitchView) }
        binding.pressureBarChart.setListener(CallbackDispatcher(this, 0))
        binding.foldText.setOnClickListener(PressureClickListener(this, 1))
        binding.manualTitle.setOnClickListener(PressureClickListener(this, 2))
        binding.btnMeasure.setOnClickListener(PressureClickListener(this, 3))
        binding.latestTimeItem.setmOnLSettingItemClick(DayPressureDetailClickListener(this))
        binding.pressureDetectionSwitch.setOnCheckedChangeListener(ToggleSwitchListener(this, 10))

        // A new observer object is made for each value; it writes into this fragment's fields and
        // views.
        viewModel.pressureUi.observe(viewLifecycleOwner) { DayPressureUiObserver(this)(it) }
        // A null setting is skipped.
        viewModel.deviceSetting.observe(viewLifecycleOwner) { setting ->
            if (setting != null) DayPressureSettingObserver(this)(setting)
        }
        // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed; it uses the saved device address.
        lifecycleScope.launch { viewModel.initData(UserConfig.getInstance().deviceAddressNoClear) }

        // The starting date goes through the same observer a calendar pick uses.
        DayPressureDateObserver(this)(date)
        // A sync is requested only while the ring is connected; otherwise the page shows what is
        // already stored.
        if (BleOperateManager.getInstance().isConnected) {
            viewModel.repository.syncPressure(SyncTodayDataCallback(viewModel))
        }
    }

    /** Lists the readings taken by hand on [date] (read off the main thread). */
    fun queryManualPressure(date: DateUtil) {
        // The query runs on the single background thread, not on the UI thread.
        ktxRunOnBgSingle { ManualPressureQuery(date)(this) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is CalendarNotifyEvent) {
            // Events without a date are ignored.
            messageEvent.getDate()?.let { DayPressureDateObserver(this)(it) }
        }
    }

    override fun onDestroyView() {
        // The pending runnables and the timer are stopped before the views go, so none of them
        // fire against a destroyed binding.
        handler.removeCallbacks(refreshRunnable)
        handler.removeCallbacks(checkRunnable)
        countDownTimer.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
