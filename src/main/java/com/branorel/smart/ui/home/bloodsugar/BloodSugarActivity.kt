/*
 * Drives the blood sugar screen. A chosen day, from the date switch, the calendar dialog or the
 * initial load, goes through SugarDateSelectedHandler. The view model posts that day's hourly
 * points to dayData, and SugarUiObserver draws them. Manual readings come from viewModel.details
 * through the adapter. A ring measurement is tracked by measuring, measurementGate, countDownTimer
 * and the two handler runnables; onStop undoes all of them at once if a measurement is still
 * running.
 */
package com.branorel.smart.ui.home.bloodsugar

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityBloodSugarBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.bloodsugar.adapter.ManualSugarDetailAdapter
import com.branorel.smart.ui.home.measurement.SingleMeasurementCompletionGate
import com.realsil.sdk.bbpro.bloodsugar.BloodSugarClickListener
import com.realsil.sdk.bbpro.bloodsugar.BloodSugarTickRunnable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Blood sugar: the hours the ring measured on the chosen day (the date switch and the calendar
 * move it), that day's readings taken by hand, and on today a measurement that the ring takes,
 * shown and stored when it ends.
 */
class BloodSugarActivity : BaseActivity() {

    lateinit var binding: ActivityBloodSugarBinding

    /**
     * Obtained from Koin, so it comes from the app's module definitions rather than a
     * ViewModelProvider call here.
     */
    val viewModel: BloodSugarActivityViewModel by viewModel()

    lateinit var adapter: ManualSugarDetailAdapter

    /**
     * The day the date switch starts on and the first day loaded in setupViews.
     */
    var currentDate = DateUtil()
    var pickedDate = DateUtil()

    /** The days of the shown month that hold readings, marked in the calendar dialog. */
    var schemeMap: Map<String, Calendar> = HashMap()
    lateinit var calendarDialog: CenterDialog

    /**
     * onStop cleans up only when this is true. It must only be set after countDownTimer is
     * initialised, or onStop throws on the lateinit access.
     */
    var measuring = false
    /**
     * Cancelled in onStop, so a result that arrives after leaving the screen is not completed.
     */
    val measurementGate = SingleMeasurementCompletionGate()

    /** The ring's reading, in tenths of mmol/L. */
    var sugarValue = 0
    lateinit var countDownTimer: CountDownTimer
    /**
     * Bound to the main looper, so the runnables posted to it run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /** Ends the measurement after its 30 s. */
    internal val timeoutRunnable = BloodSugarTickRunnable(this, 0)

    /** Shows and stores the result a second after the ring was told to stop. */
    internal val tickRunnable = BloodSugarTickRunnable(this, 1)

    lateinit var animation: ScaleAnimation
    lateinit var alphaAnimation: AlphaAnimation

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar?) {
        }

        /**
         * Only user clicks count. The dialog closes first, and a future day then just shows a
         * toast and leaves the shown day unchanged.
         */
        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            if (isClick) {
                calendarDialog.dismiss()
                val date = DateUtil(calendar.year, calendar.month, calendar.day)
                if (date.futureDate()) {
                    showToast(getString(R.string.qc_text_229), 0)
                    return
                }
                // A past day or today goes through the same handler that setupViews uses for the
                // first load.
                SugarDateSelectedHandler(this@BloodSugarActivity).invoke(date)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBloodSugarBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_blood_sugar)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        // Grows the value view from 1.0x to 1.3x around its centre every 1.5 s, without end, until
        // cleared in onStop.
        animation = ScaleAnimation(
            1.0f, 1.3f, 1.0f, 1.3f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1500L
            repeatCount = Animation.INFINITE
        }
        // Fades from 0 to 1 in 500 ms and reverses. With 60 repeats it runs 61 times, 61 × 500 ms
        // = 30.5 s, about one measurement.
        alphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = 60
        }
        // Built on the view model's details list, and reuses the blood oxygen detail row layout.
        adapter = ManualSugarDetailAdapter(R.layout.recycle_view_blood_oxygen_detail, viewModel.details)
        binding.manualContent.layoutManager = LinearLayoutManager(this)
        binding.manualContent.adapter = adapter
        binding.dateSwitchView.init(currentDate, DateBeforeListener(binding.dateSwitchView, this))
        binding.tvGuide.setOnClickListener(BloodSugarClickListener(this, BloodSugarClickListener.ACTION_GUIDE))
        binding.tvCalendar.setOnClickListener(BloodSugarClickListener(this, BloodSugarClickListener.ACTION_CALENDAR))
        binding.tvDetail.setOnClickListener(BloodSugarClickListener(this, BloodSugarClickListener.ACTION_DATA_DETAIL))
        // Action 3 of BloodSugarClickListener; onStop restores this button's text when a
        // measurement is cut short.
        binding.tvImport.setOnClickListener(BloodSugarClickListener(this, 3))
        binding.sugarChart.setSelectedListener { ChartPointBinder(it).invoke(binding) }
        // The observer's value is cast to BloodSugarUI before SugarUiObserver draws it.
        viewModel.dayData.observe(this, SugarObserver { SugarUiObserver(this).invoke(it as BloodSugarActivityViewModel.BloodSugarUI) })
        // Loads the first day synchronously through the handler; the month marks for the calendar
        // are built in the background next.
        SugarDateSelectedHandler(this).invoke(currentDate)
        ktxRunOnBgSingle(BloodSugarMonthSchemeLoader)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen stops a running measurement on the ring.
        if (measuring) {
            measuring = false
            // Each piece of the running measurement is cancelled, so neither the timer nor a
            // posted runnable can show or store a result after the screen stops.
            measurementGate.cancel()
            countDownTimer.cancel()
            handler.removeCallbacks(timeoutRunnable)
            handler.removeCallbacks(tickRunnable)
            binding.llValue.clearAnimation()
            binding.valueText.clearAnimation()
            // The value and button go back to their idle state, so returning to the screen starts
            // clean.
            binding.valueText.text = "--"
            binding.tvImport.text = getString(R.string.qc_text_76660010)
            // Tells the ring to stop measuring blood sugar; no reply is awaited.
            CommandHandle.getInstance().executeReqCmd(StopHeartRateReq.stopBloodSugar(0.toByte()), null)
        }
    }
}
