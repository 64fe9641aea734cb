package com.branorel.smart.ui.home.menstruation

import android.os.Bundle
import android.view.View

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomTimeDialog
import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.base.dialog.BottomYMDDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivityMenstruationSettingBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.menstruation.bean.MenstruationBean

import com.realsil.sdk.bbpro.command.StringHelper
import com.realsil.sdk.bbpro.menstruation.MenstruationPickerListener
import com.realsil.sdk.bbpro.menstruation.MenstruationToggleListener
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen for viewing and editing menstruation settings: each row opens a picker preset to the
 * current value, and every row's text is refreshed from the view model's settingLiveData.
 */
class MenstruationSettingActivity : BaseActivity() {

    /**
     * Supplies the three option lists used by the wheel pickers and the settingLiveData that fills
     * the rows.
     */
    val viewModel by viewModel<MenstruationViewModel>()
    /**
     * Assigned only in the settingLiveData observer. Taps on a picker row are ignored until the
     * first non-null value arrives.
     */
    lateinit var menstruationSettings: MenstruationBean
    /**
     * Assigned in onCreate; setupViews reads it throughout, so it depends on onCreate having
     * inflated the layout first.
     */
    lateinit var binding: ActivityMenstruationSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMenstruationSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Fills the picker option lists, wires every row to its dialog or toggle listener, starts
     * observing the settings and then requests them.
     */
    override fun setupViews() {
        super.setupViews()
        viewModel.apply {
            // Clearing before adding keeps the lists from growing with repeated entries if
            // setupViews runs again on the same view model.
            cycleDates.clear()
            pendingDates.clear()
            markedDates.clear()
            // Produces "1", "2" and "3". These are the choices for both reminder-day pickers,
            // qcMsAlarm1 and qcMsAlarm2.
            for (i in 1..3) {
                cycleDates.add(i.toString())
            }
            // Produces the nine entries "2" through "10". This list backs the duration picker.
            for (i in 2..10) {
                pendingDates.add(i.toString())
            }
            // Produces the 71 entries "20" through "90". This list backs the cycle picker.
            for (i in 20..90) {
                markedDates.add(i.toString())
            }
        }
        val titleBindingView = binding.titleBar
        titleBindingView.title.text = getString(R.string.qc_text_191)
        val rightText = titleBindingView.rightText
        rightText.visibility = View.VISIBLE
        rightText.text =getString(R.string.qc_text_79)
        rightText.setOnClickListener(DelegatingClickListener(this, 5))
        // The `!!` throws if UserConfig.instance is null. The same flag decides below whether the
        // alarm switch's checked state is ever set.
        binding.qcMsAlarmSwitch.visibility = if (UserConfig.instance!!.supportMenstruation) View.VISIBLE else View.GONE
        // The main switch uses toggle code 0 and the alarm switch uses code 1, so one listener
        // class serves both switches.
        binding.qcMsSwitch.setQSettingItemCheckListener(MenstruationToggleListener(binding, this, 0))
        binding.qcMsDuring.setmOnLSettingItemClick {
            if (!::menstruationSettings.isInitialized) return@setmOnLSettingItemClick
            val bottomWheelViewDialog = BottomWheelViewDialog.Builder(activity).build().also {
                it.init(this@MenstruationSettingActivity, viewModel.pendingDates)
                it.setTitle(getString(R.string.qc_text_195))
                it.setUnit(getString(R.string.qc_text_228))
                // The integer passed to MenstruationPickerListener identifies which row was saved.
                // This screen uses 0 for cycle, 1 for duration, 2 for alarm time, 3 and 4 for the
                // two reminder-day rows, and 5 for the last start date.
                it.saveListener=MenstruationPickerListener(this@MenstruationSettingActivity,1)
                // Preselects the stored value as a string so it can match a list entry. For
                // example, a duration of 5 selects "5".
                it.selectItem(menstruationSettings.duration.toString())

            }
            bottomWheelViewDialog.show()

        }
        binding.qcMsCycle.setmOnLSettingItemClick {
            if (!::menstruationSettings.isInitialized) return@setmOnLSettingItemClick
            val bottomWheelViewDialog = BottomWheelViewDialog.Builder(activity).build().also {
                it.init(this@MenstruationSettingActivity, viewModel.markedDates)
                it.setTitle(getString(R.string.qc_text_196))
                it.setUnit(getString(R.string.qc_text_228))
                it.saveListener=MenstruationPickerListener(this@MenstruationSettingActivity,0)
                it.selectItem(menstruationSettings.cycle.toString())

            }
            bottomWheelViewDialog.show()

        }
        binding.qcMsLast.setmOnLSettingItemClick {
            if (!::menstruationSettings.isInitialized) return@setmOnLSettingItemClick
            // Splits the stored last start time into year, month and day so the date dialog opens
            // on that date. The row text below uses the same conversion.
            val dateUtil1 = DateUtil(menstruationSettings.lastStartTime, true)
            val bottomDialog =
                BottomYMDDialog.Builder(activity).build().also {
                    it.init(this@MenstruationSettingActivity)
                    it.titleView.text = getString(R.string.qc_text_197)
                    it.saveListener=MenstruationPickerListener(this@MenstruationSettingActivity,5)
                    it.setDate(dateUtil1.year, dateUtil1.month, dateUtil1.day)
                }
            // This dialog is shown through its dialog property, while the wheel and time dialogs
            // are shown by calling show() on themselves.
            bottomDialog.dialog.show()


        }
        binding.qcMsAlarmSwitch.setQSettingItemCheckListener(MenstruationToggleListener(binding, this, 1))
        binding.qcMsAlarm1.setmOnLSettingItemClick {
            if (!::menstruationSettings.isInitialized) return@setmOnLSettingItemClick
            val bottomWheelViewDialog = BottomWheelViewDialog.Builder(activity).build().also {
                it.init(this@MenstruationSettingActivity, viewModel.cycleDates)
                it.setTitle(getString(R.string.qc_text_199))
                it.setUnit(getString(R.string.qc_text_228))
                it.saveListener=MenstruationPickerListener(this@MenstruationSettingActivity,3)
                it.selectItem(menstruationSettings.alarmDays1.toString())

            }
            bottomWheelViewDialog.show()
        }
        binding.qcMsAlarm2.setmOnLSettingItemClick {
            if (!::menstruationSettings.isInitialized) return@setmOnLSettingItemClick
            val bottomWheelViewDialog = BottomWheelViewDialog.Builder(activity).build().also {
                it.init(this@MenstruationSettingActivity, viewModel.cycleDates)
                it.setTitle(getString(R.string.qc_text_200))
                it.setUnit(getString(R.string.qc_text_228))
                it.saveListener=MenstruationPickerListener(this@MenstruationSettingActivity,4)
                it.selectItem(menstruationSettings.alarmDays2.toString())

            }
            bottomWheelViewDialog.show()
        }
        binding.qcMsAlarm3.setmOnLSettingItemClick {
            if (!::menstruationSettings.isInitialized) return@setmOnLSettingItemClick
            val builder = BottomTimeDialog.Builder(activity)
            builder.inflateLayout(R.layout.layout_dialog_time_selector)
            // For example, an alarmTime of 510 opens the selector at 8 hours and 30 minutes.
            val bottomTimeDialog = builder.build().also {
                it.listener = MenstruationPickerListener(this@MenstruationSettingActivity,2)
                it.setup(this@MenstruationSettingActivity)
                it.setTitle(getString(R.string.qc_text_201))
                // alarmTime is stored as minutes of the day
                it.setCurrentTime(menstruationSettings.alarmTime / 60, menstruationSettings.alarmTime % 60)
            }
            bottomTimeDialog.show()
        }
        // A null value does not change any row. It only triggers another query, and the rows
        // update once a non-null result is posted.
        viewModel.settingLiveData.observe(this) {
            if (it == null) {
                viewModel.queryMenstruationSetting()
                return@observe
            }
            // Once this is assigned, the isInitialized guards let picker taps through, and each
            // new dialog is preset from the latest values.
            menstruationSettings = it.entity
            it.entity.let { setting->
                binding.qcMsSwitch.setChecked(setting.enabled)
                binding.qcMsDuring.setRightText(StringHelper.concatIntString(setting.duration,getString(R.string.qc_text_228)))
                binding.qcMsCycle.setRightText(StringHelper.concatIntString(setting.cycle,getString(R.string.qc_text_228)))
                // The second argument to formatDate is passed as null.
                binding.qcMsLast.setRightText(DisplayDateFormatter.formatDate(DateUtil(setting.lastStartTime, true), null))
                if (UserConfig.instance!!.supportMenstruation) {
                    binding.qcMsAlarmSwitch.setChecked(setting.alarmEnabled)
                }
                // qc_text_246 is used as a format string. The day count is inserted as text, so
                // alarmDays1 and alarmDays2 appear inside the localized phrase.
                binding.qcMsAlarm1.setRightText(String.format(getString(R.string.qc_text_246), setting.alarmDays1.toString()))
                binding.qcMsAlarm2.setRightText(String.format(getString(R.string.qc_text_246), setting.alarmDays2.toString()))
                binding.qcMsAlarm3.setRightText(ClockTimeFormatter.formatDayMinute(setting.alarmTime))
                // menstruationGroup is shown only while the main switch's setting is enabled, so
                // turning the feature off hides its dependent rows.
                if (setting.enabled) {
                    binding.menstruationGroup.visibility = View.VISIBLE

                }else{
                    binding.menstruationGroup.visibility = View.GONE

                }
            }

        }
        // Issued after the observer is registered, so the result arrives through settingLiveData
        // and fills the rows.
        viewModel.queryMenstruationSetting()
    }
}
