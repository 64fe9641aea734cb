/*
 * Edits one prayer reminder, chosen by the "index_timer" extra. onCreate asks the view model for
 * today's worship time at that index and asks the device for the reminder over BLE, then sets the
 * title, the name and which rows are visible. The view model's muslimRemindStatus fills
 * worshipTimeEntity, which saveSettings needs before it can send anything. The offset and advance
 * rows open a wheel dialog through showScreenDialog, which starts from offsetMinutes or
 * advanceMinutes.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import android.view.View
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimRemindReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.MuslimOffsetTimeDialog
import com.branorel.smart.databinding.ActivityMuslimTimerSettingBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity
import com.branorel.smart.ui.home.muslim.bean.RefreshWorshipTimeEvent
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import com.realsil.sdk.bbpro.muslim.MuslimTimerResponseHandler
import com.realsil.sdk.bbpro.muslim.MuslimTimerToggleListener
import com.realsil.sdk.bbpro.temperature.ToggleSwitchListener
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class MuslimTimerSettingActivity : BaseActivity() {
    lateinit var binding: ActivityMuslimTimerSettingBinding
    /**
     * Selects one of six reminders, 0 to 5; any other value falls back to the first title and
     * name.
     */
    var timerIndex = defaultIndex

    /**
     * 用于编辑的提前的分钟
     * */
    var advanceMinutes = 0

    /**
     * 用于编辑的偏移的分钟
     * */
    var offsetMinutes = 0

    /**
     * Stays null until the view model emits; while it is null, saveSettings returns without
     * sending a request.
     */
    var worshipTimeEntity: WorshipTimeEntity? = null

    val viewModel: MuslimViewModel by viewModel()

    companion object {
        const val defaultIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMuslimTimerSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no extra, the first reminder (index 0) is edited.
        timerIndex = intent.getIntExtra("index_timer", defaultIndex)
        viewModel.muslimRemindStatus.observe(this) {
            // An emission that is not a WorshipTimeEntity sets this back to null through the safe
            // cast.
            worshipTimeEntity = it as? WorshipTimeEntity
        }
        viewModel.muslimRemindNoCmdStatus.observe(this) {
            // The emitted value is ignored; each emission posts a refresh event with false.
            EventBus.getDefault().post(RefreshWorshipTimeEvent(false))
        }
        viewModel.queryTodayWorshipTimeByIndex(timerIndex)
        // The two-argument request is sent with handler code 0, which keeps its reply apart from
        // the save request that uses code 1.
        val req = MuslimRemindReq(true, timerIndex)
        CommandHandle.getInstance().executeReqCmd(
            req,
            MuslimTimerResponseHandler(this, 0)
        )
        binding.titleBar.title.text = when (timerIndex) {
            0 -> getString(R.string.qc_muslim_33_1_title)
            1 -> getString(R.string.qc_muslim_33_2_title)
            2 -> getString(R.string.qc_muslim_33_3_title)
            3 -> getString(R.string.qc_muslim_33_4_title)
            4 -> getString(R.string.qc_muslim_33_5_title)
            5 -> getString(R.string.qc_muslim_33_6_title)
            else -> getString(R.string.qc_muslim_33_1_title)
        }
        binding.tvName.text = when (timerIndex) {
            0 -> getString(R.string.qc_muslim_33_1)
            1 -> getString(R.string.qc_muslim_33_2)
            2 -> getString(R.string.qc_muslim_33_3)
            3 -> getString(R.string.qc_muslim_33_4)
            4 -> getString(R.string.qc_muslim_33_5)
            5 -> getString(R.string.qc_muslim_33_6)
            else -> getString(R.string.qc_muslim_33_1)
        }
        // Index 1 hides both the offset hint and the offset row, so only its advance time can be
        // opened.
        binding.tvOffsetHint.visibility = if (timerIndex == 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.clsOffset.visibility = if (timerIndex == 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.switchOpen.setOnCheckedChangeListener(ToggleSwitchListener(this, 6))
        binding.clsOffset.setOnClickListener(MuslimTimerToggleListener(this, 0))
        binding.clsAdvance.setOnClickListener(MuslimTimerToggleListener(this, 1))
    }

    fun saveSettings() {
        val entity = worshipTimeEntity ?: return
        // worshipTime is split by 60, so 335 is sent as 5 and 35; offset and advance are taken
        // from the entity, not from offsetMinutes or advanceMinutes.
        val req = MuslimRemindReq(
            timerIndex,
            if (binding.switchOpen.isChecked) 1 else 0,
            entity.worshipTime / 60,
            entity.worshipTime % 60,
            entity.offsetTime,
            entity.advanceTime
        )
        // The loading dialog is shown before the command, so it covers the wait for the device's
        // reply.
        showLoadingDialog()
        CommandHandle.getInstance().executeReqCmd(
            req,
            MuslimTimerResponseHandler(this, 1)
        )
    }

    fun showScreenDialog(isOffset: Boolean) {
        var selectedIndex = 0
        val dps = mutableListOf<Int>()
        if (isOffset) {
            // The list holds 121 values, so offset 0 sits at index 60; a value outside the range
            // leaves selectedIndex at 0, which is -60.
            for (index in -60..60)
                dps.add(index)
            dps.forEachIndexed { index, value ->
                if (value == offsetMinutes)
                    selectedIndex = index
            }
        } else {
            // The list holds 61 values, so an advance of 10 minutes gives index 40.
            for (index in -30..30)
                dps.add(index)
            dps.forEachIndexed { index, value ->
                if (value == advanceMinutes)
                    selectedIndex = index
            }
        }
        MuslimOffsetTimeDialog.Builder(activity)
            .apply {
                index = R.layout.layout_dialog_muslim_offset_time
            }
            .create()
            .apply {
                // The chosen value goes to the offset or the advance time, is shown and saved.
                callback = ShowScreenDialogResult(this@MuslimTimerSettingActivity, isOffset)
                // mutableListOf gives an ArrayList on the JVM, so this cast succeeds.
                setup(this@MuslimTimerSettingActivity, dps as ArrayList<Int>)
                wheelView.setCurrentItem(selectedIndex)
                // The title string depends on the mode: qc_muslim_32 for offset, qc_muslim_31 for
                // advance.
                titleText.text = getString(if (isOffset) R.string.qc_muslim_32 else R.string.qc_muslim_31)
            }
            .show()
    }
}
