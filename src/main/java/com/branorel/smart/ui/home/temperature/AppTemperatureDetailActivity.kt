/*
 * Shows one day's manual temperature records for the connected device as a list, optionally with
 * two tabs that switch between body and skin mode. setupViews reads the intent extras into
 * displayMode, modeSwitchEnabled and manualTemperatureType, builds the adapter over the view
 * model's list and runs the first query. A tab change goes through setDisplayMode, which updates
 * these fields, the title and the adapter, then queries again. queryManualTemperature reads the
 * DAO inside ktxRunOnBgFix and only replaces the shared list and toggles the empty-state views
 * inside ktxRunOnUi.
 */
package com.branorel.smart.ui.home.temperature

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.elvishew.xlog.XLog
import com.google.android.material.tabs.TabLayout
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgFix
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivityAppTemperatureDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.TemperatureRepository
import com.branorel.smart.ui.home.temperature.adapter.ManualTemperatureDetailAdapter
import com.branorel.smart.ui.home.temperature.bean.AppTemperatureDetailBean
import com.branorel.smart.ui.home.temperature.vm.TemperatureViewModel
import com.realsil.sdk.bbpro.dialoglisteners.CommonUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppTemperatureDetailActivity : BaseActivity() {
    private val viewModel: TemperatureViewModel by viewModel()

    private lateinit var binding: ActivityAppTemperatureDetailBinding
    private lateinit var adapter: ManualTemperatureDetailAdapter
    /**
     * When false, the tab row stays hidden and the mode is never changed after setup.
     */
    private var modeSwitchEnabled: Boolean = false
    /**
     * 0 means no type filter in queryManualTemperature; any other value is passed to
     * queryByTypeAndDate.
     */
    private var manualTemperatureType: Int = 0
    private lateinit var selectedDate: DateUtil
    /**
     * The BODY default is overwritten from extra_temperature_mode in setupViews before the title
     * or adapter read it.
     */
    private  var displayMode = TemperatureDisplayMode.BODY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppTemperatureDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // The timestamp extra is read as an Int, and the current time is the fallback when no extras bundle
        // is present.
        val timestamp = intent.extras?.getInt("timestamp")
            ?: CommonUtils.currentUnixTime().toInt()
        val extraMode = intent.getStringExtra("extra_temperature_mode")
        displayMode = TemperatureDisplayMode.fromString(extraMode)
        modeSwitchEnabled = intent.getBooleanExtra("extra_enable_mode_switch", false)
        manualTemperatureType = intent.getIntExtra("extra_manual_temperature_type", 0)
        // The type is derived from the mode only when tabs are shown and no type was passed, so
        // the list matches the selected tab; with tabs hidden and type 0, every record of the day
        // loads.
        if (modeSwitchEnabled && manualTemperatureType == 0) {
            manualTemperatureType = displayMode.toManualTemperatureType()
        }
        selectedDate = DateUtil(timestamp, true)
        // The adapter is given the view model's list itself, so the clear and addAll calls in
        // queryManualTemperature are what it displays.
        adapter = ManualTemperatureDetailAdapter(this, viewModel.appTemperatureDetailList, displayMode)
            .apply { setEmptyView(R.layout.recycleview_heart_empty) }

        binding.apply {
            updateTitle()
            tvDataDate.text = DisplayDateFormatter.formatDate(selectedDate, null)
            titleBar.rightText.visibility = View.GONE
            var layoutManager = LinearLayoutManager(this@AppTemperatureDetailActivity)
            rcvHeartRateDetail.layoutManager = layoutManager
            rcvHeartRateDetail.adapter = adapter

            if (!modeSwitchEnabled) {
                tabLayout.visibility = View.GONE
            } else {
                tabLayout.visibility = View.VISIBLE
                // Old tabs and listeners are removed first, so running this block again does not
                // duplicate them.
                tabLayout.removeAllTabs()
                tabLayout.clearOnTabSelectedListeners()
                tabLayout.newTab().also {
                    it.setText(getString(R.string.qc_text_93))
                    // The second argument selects the tab that matches the incoming mode. The
                    // listener is attached only afterwards, so this initial selection does not
                    // call setDisplayMode.
                    tabLayout.addTab(it, displayMode == TemperatureDisplayMode.BODY)
                }
                tabLayout.newTab().also {
                    it.setText(getString(R.string.qc_text_801031))
                    tabLayout.addTab(it, displayMode == TemperatureDisplayMode.SKIN)
                }
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Positions follow the order the tabs were added: 0 is BODY and 1 is SKIN.
                        // A null tab matches neither branch and does nothing.
                        when (tab?.position) {
                            0 -> {
                                setDisplayMode(this@AppTemperatureDetailActivity, TemperatureDisplayMode.BODY)
                            }

                            1 -> {
                                setDisplayMode(this@AppTemperatureDetailActivity, TemperatureDisplayMode.SKIN)
                            }


                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                })
            }
        }
        queryManualTemperature(selectedDate)


    }

    private fun updateTitle() {
        binding.titleBar.title.text =
            getString(if (displayMode == TemperatureDisplayMode.BODY) R.string.qc_text_93 else R.string.qc_text_801031)
    }

    /**
     * An unchanged mode returns at once. Otherwise the type is recomputed from the mode, which
     * replaces any type passed in the intent. The adapter is redrawn with the new mode on the old
     * rows, and the query that follows replaces them.
     */
    private fun setDisplayMode(
        activity: AppTemperatureDetailActivity,
        mode: TemperatureDisplayMode
    ){
        if (activity.displayMode == mode) return
        activity.displayMode = mode
        activity.manualTemperatureType = mode.toManualTemperatureType()
        activity.updateTitle()
        activity.adapter.displayMode = mode
        activity.adapter.notifyDataSetChanged()
        activity.queryManualTemperature(activity.selectedDate)
    }

    private fun queryManualTemperature(date: DateUtil) {
        ktxRunOnBgFix {
            val repository = TemperatureRepository.getInstance()
            val dao = repository.manualTemperatureDao
            // Type 0 loads every manual record of the day, otherwise only the given type
            val list = if (manualTemperatureType == 0) {
                // UserConfig.getInstance() is asserted non-null here; a null instance throws
                // inside the background block.
                dao.queryByDate(UserConfig.getInstance()!!.deviceAddress, date.y_M_D)
            } else {
                dao.queryByTypeAndDate(manualTemperatureType, UserConfig.getInstance()!!.deviceAddress, date.y_M_D)
            }
            // The rows are built here; the shared list the adapter reads is replaced on the UI
            // thread, just before notifyDataSetChanged.
            val rows = list.map { AppTemperatureDetailBean(it.temperature, it.timestamp) }
            XLog.d(list.size)
            ktxRunOnUi {
                viewModel.appTemperatureDetailList.clear()
                viewModel.appTemperatureDetailList.addAll(rows)
                // The check runs after the list is refilled, so an empty result shows both the
                // no-data view and the error text, and any result hides them.
                if (viewModel.appTemperatureDetailList.isEmpty()) {
                    binding.noDataView.visibility = View.VISIBLE
                    binding.tvErrorText.visibility = View.VISIBLE
                } else {
                    binding.noDataView.visibility = View.GONE
                    binding.tvErrorText.visibility = View.GONE
                }
                // A full refresh is used because the whole list was replaced.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
