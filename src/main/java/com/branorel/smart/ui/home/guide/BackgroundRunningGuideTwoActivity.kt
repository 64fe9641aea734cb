package com.branorel.smart.ui.home.guide

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityBackgroundRunningGuideTwoBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.guide.BackgroundGuideClickHandler
import kotlin.jvm.internal.Ref

/**
 * Guide for background operation, level 2 (opened from level 1): notification access, which keeps
 * the app's listener service alive in the background. The button opens the system's notification
 * access settings with request code 100. Steps 2 to 4 are rows: a tap asks in a bottom dialog
 * whether the step is done, and BackgroundGuideClickHandler keeps the answer (refreshView marks it).
 */
class BackgroundRunningGuideTwoActivity : BaseActivity() {

    lateinit var binding: ActivityBackgroundRunningGuideTwoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackgroundRunningGuideTwoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_247)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.btnNotificationSetting.setOnClickListener {
            try {
                startActivityForResult(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 100)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        binding.step2Item.setLeftText(getString(R.string.guide_step_2))
        binding.step2Item.setmOnLSettingItemClick { askStepDone(2) }
        binding.step3Item.setLeftText(getString(R.string.guide_step_3))
        binding.step3Item.setmOnLSettingItemClick { askStepDone(3) }
        binding.step4Item.setLeftText(getString(R.string.guide_step_4))
        binding.step4Item.setmOnLSettingItemClick { askStepDone(4) }
        refreshView()
    }

    /** Each step row marked as the user's answers left it. */
    fun refreshView() {
        val config = UserConfig.getInstance()
        binding.step2Item.setRightText(stepState(config.bgGuideStep2))
        binding.step3Item.setRightText(stepState(config.bgGuideStep3))
        binding.step4Item.setRightText(stepState(config.bgGuideStep4))
    }

    private fun stepState(done: Boolean) = if (done) getString(R.string.guide_step_done) else ""

    /** Asks whether [step] is done: confirm marks it, cancel clears it. */
    private fun askStepDone(step: Int) {
        val dialogRef = Ref.ObjectRef<BottomDialog>()
        dialogRef.element = BottomDialog.Builder(this).setContentLayout(R.layout.layout_dialog_permission_warming).build()
        val content = dialogRef.element.contentView
        content.findViewById<TextView>(R.id.tv_content)!!.text = getString(R.string.guide_step_ask)
        content.findViewById<TextView>(R.id.tv_dialog_confirm)!!.setOnClickListener(BackgroundGuideClickHandler(step, dialogRef, this))
        content.findViewById<TextView>(R.id.tv_dialog_cancel)!!.setOnClickListener(BackgroundGuideClickHandler(dialogRef, step, this))
    }
}
