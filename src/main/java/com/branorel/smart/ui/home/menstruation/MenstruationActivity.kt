/*
 * Shows a month calendar marked with menstruation scheme codes, the day type of the selected date
 * and the latest body temperature reading for today. setupViews does all the wiring: it resets the
 * settings bean, requests the stored setting, styles the title bar and calendar, and hooks up the
 * month switch and date listeners. The settingLiveData observer feeds the loaded setting into
 * addMenstruationData for currentDate. The showLiveData observer puts the resulting scheme map on
 * the calendar and refreshes the temperature row. Returning from the settings screen runs
 * setupViews again, so every registration in it has to be safe to repeat.
 */
package com.branorel.smart.ui.home.menstruation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.elvishew.xlog.XLog
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.databinding.ActivityMenstruationBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.OneKeySupport
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.base.view.QDateMonthSwitchView
import com.branorel.smart.ui.home.menstruation.bean.MenstruationBean
import com.branorel.smart.ui.home.temperature.TemperatureFeatureSupport
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import skin.support.content.res.SkinCompatResources

class MenstruationActivity : BaseActivity() {

    val viewModel: MenstruationViewModel by viewModel()

    private lateinit var binding: ActivityMenstruationBinding

    /**
     * Holds the month on show. Month changes overwrite only its year and month, so the day part
     * stays from when it was created.
     */
    var currentDate = DateUtil()

    /**
     * Starts as a default bean in each setupViews run and is then replaced by the entity from
     * settingLiveData.
     */
    lateinit var settingBean: MenstruationBean

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMenstruationBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.menstruation_bg)

        settingBean = MenstruationBean()

        // The answer arrives through the settingLiveData observer registered further down.
        // LiveData hands its latest value to an observer once it is active, so registering later
        // still receives it.
        viewModel.queryMenstruationSetting()

        binding.titleBar.apply {
            title.text = getString(R.string.qc_text_190)
            divider.visibility = View.GONE
            rightText.apply {
                setTextColor(ContextCompat.getColor(this@MenstruationActivity, R.color.menstruation_common_1))
                text = getString(R.string.qc_text_191)
                setTextColor(
                    SkinCompatResources.a(
                        this@MenstruationActivity,
                        R.color.title_bar_center
                    )
                )
                visibility = View.VISIBLE
            }
        }

        binding.qcDateChange.apply {
            setShowFuture(true)
            setImageNone(false)
            setMonth(this@MenstruationActivity.currentDate)
            XLog.e(this@MenstruationActivity.currentDate.getY_M_D())
            // Passes the year, month and day chosen in the switch view straight on to the calendar
            // view.
            setDateListener(object : QDateMonthSwitchView.QDateBefore {
                override fun onDateChanged(dateBefore: DateUtil) {
                    binding.calendarView.b(
                        dateBefore.year, dateBefore.month, dateBefore.day
                    )
                }
            })
        }

        binding.qcMenstruationStatus.setQSettingItemCheckListener(MenstruationSwitchListener(this))

        binding.calendarView.apply {
            // Only year and month are written into currentDate before the view model reloads that
            // month. The showLiveData observer later uses the whole of currentDate, including its
            // unchanged day.
            setOnMonthChangeListener { year, month ->
                currentDate.apply {
                    this.year = year
                    this.month = month
                }

                lifecycleScope.launch {
                    viewModel.showMenstruation(year, month)
                }
            }
            setOnCalendarSelectListener(CalendarSelectListener())
            c(
                SkinCompatResources.a(
                    this@MenstruationActivity,
                    R.color.menstruation_show_5
                ),
                SkinCompatResources.a(
                    this@MenstruationActivity,
                    R.color.menstruation_show_5
                ),
                SkinCompatResources.a(
                    this@MenstruationActivity,
                    R.color.menstruation_show_5
                ),
            )
            f(
                SkinCompatResources.a(
                    this@MenstruationActivity,
                    R.color.menstruation_show_6
                ),
                SkinCompatResources.a(
                    this@MenstruationActivity,
                    R.color.menstruation_show_6
                ),
                SkinCompatResources.a(
                    this@MenstruationActivity,
                    R.color.menstruation_show_6
                ),
            )
            g(
                SkinCompatResources.a(
                    this@MenstruationActivity,
                    R.color.menstruation_theme
                ),
                SkinCompatResources.a(
                    this@MenstruationActivity,
                    R.color.menstruation_common_1
                ),
                SkinCompatResources.a(
                    this@MenstruationActivity,
                    R.color.menstruation_show_4
                ),
                SkinCompatResources.a(
                    this@MenstruationActivity,
                    R.color.menstruation_common_1
                ),
                SkinCompatResources.a(
                    this@MenstruationActivity,
                    R.color.menstruation_common_1
                )
            )
        }

        // Request code 200 is not checked on return, because onActivityResult rebuilds the screen
        // for any result.
        setOnClickListener(binding.titleBar.rightText) {
            if (this == binding.titleBar.rightText) {
                startActivityForResult(
                    Intent(this@MenstruationActivity, MenstruationSettingActivity::class.java),
                    200
                )
            }
        }

        // setupViews runs again after each return from the settings screen. Without these removals
        // every run would add another observer, and each value would then be handled several
        // times.
        viewModel.settingLiveData.removeObservers(this)
        viewModel.showLiveData.removeObservers(this)
        viewModel.settingLiveData.observe(this) { resultBean ->
            resultBean ?: return@observe
            settingBean = resultBean.entity
            // Passes a DateUtil built from currentDate's timestamp, together with the freshly
            // loaded setting.
            val date = DateUtil(currentDate.unixTimestamp, true)
            viewModel.addMenstruationData(date, false, settingBean, this)
        }

        viewModel.showLiveData.observe(this) { list ->
            list ?: return@observe
            // Replaces the calendar's scheme marks with the new map. It then hands currentDate's
            // year, month and day to the calendar view.
            binding.calendarView.setSchemeDate(list.map)
            binding.calendarView.b(
                currentDate.getYear(), currentDate.getMonth(), currentDate.getDay()
            )
            // 如果支持一键测量，则展示体温按钮
            try {
                // The !! on UserConfig.getInstance and any parse failure both end in the catch
                // below. In that case the temperature row keeps the visibility it already had. It
                // is also left unchanged when the stored support string is empty.
                val device = UserConfig.getInstance()!!.oneKeySupport
                if (device.isNotEmpty()) {
                    val detailBean = MoshiUtils.fromJson<OneKeySupport>(device)
                    detailBean?.let {
                        // When TemperatureFeatureSupport.isFirstWithoutSecond returns true for the
                        // skin-temperature and both-temperature flags, the label uses the skin
                        // temperature text. Otherwise it uses the general temperature text.
                        val isSkinTemp = TemperatureFeatureSupport.isFirstWithoutSecond(
                            UserConfig.getInstance()!!.supportSkinTemperature,
                            UserConfig.getInstance()!!.supportTemperatureBoth
                        )
                        binding.tv1Temp.setText(
                            if (isSkinTemp) R.string.ring_text_temp_6
                            else R.string.qc_text_93
                        )
                        // The row is shown when the parsed device support has supportTemp, or when
                        // the stored supportTemperatureBoth flag is set.
                        if (detailBean.supportTemp || UserConfig.getInstance()!!.supportTemperatureBoth) binding.tvTempLayout.visibility =
                            View.VISIBLE
                        else binding.tvTempLayout.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The temperature query runs off the UI thread on every showLiveData update. Each text
            // change is posted back through ktxRunOnUi. The local list here shadows the observed
            // one.
            ktxRunOnBgSingle {
                val list = TemperatureRepository.getInstance()
                    .getTemperatureChartData(DateUtil())
                if (list.isNotEmpty()) {
                    // Only the latest of today's readings is shown.
                    val bean = list.last()
                    ktxRunOnUi {
                        // 设置用户界面的体温显示，根据用户的设置选择华氏度或摄氏度
                        if (UserConfig.getInstance()!!.temperatureEnabled) {
                            // For example, a stored value of 36.5 becomes 36.5 × 1.8 + 32 = 97.7,
                            // which is formatted to one decimal.
                            binding.tv1TempValue.text =
                                "%.1f".format(bean.value * 1.8f + 32) + getString(R.string.qc_text_28)
                        } else {
                            // The raw value is shown unformatted, followed by the other unit
                            // string.
                            binding.tv1TempValue.text =
                                bean.value.toString() + getString(R.string.qc_text_27)
                        }
                    }
                } else {
                    ktxRunOnUi {
                        // Clears any earlier reading so that a stale value is not left on screen
                        // when today has no data.
                        binding.tv1TempValue.text = ""
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode, resultCode and data are ignored. Every return resets settingBean,
        // re-queries the setting and re-registers the listeners and observers.
        setupViews()
    }

    /**
     * Maps the scheme string of the selected day to one of four day-type texts shown in
     * tvNumberDay.
     */
    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarSelect(
            calendar: Calendar,
            isClick: Boolean
        ) {
            // A null scheme, an empty scheme and any code other than "1", "2" or "3" all fall back
            // to the same qc_text_184 text.
            if (calendar.scheme == null) {
                binding.tvNumberDay.text = getString(R.string.qc_text_184)
                return
            }
            if (calendar.scheme.isEmpty()) {
                binding.tvNumberDay.text = getString(R.string.qc_text_184)
                return
            }
            // The mapping is not numeric order. "1" gives qc_text_186, "2" gives qc_text_187 and
            // "3" gives qc_text_185.
            when (calendar.scheme) {
                "1" -> {
                    binding.tvNumberDay.text = getString(R.string.qc_text_186)
                }

                "2" -> {
                    binding.tvNumberDay.text = getString(R.string.qc_text_187)
                }

                "3" -> {
                    binding.tvNumberDay.text = getString(R.string.qc_text_185)
                }

                else -> {
                    binding.tvNumberDay.text = getString(R.string.qc_text_184)
                }
            }

        }

        /**
         * Dates outside the calendar's range are ignored, so the day text keeps its previous
         * value.
         */
        override fun onCalendarOutOfRange(calendar: Calendar?) {
        }
    }

}
