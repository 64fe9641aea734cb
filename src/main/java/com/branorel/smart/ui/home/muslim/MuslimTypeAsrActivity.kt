/*
 * Lets the user choose between the two Asr options, Shafi and Hanafi, with a check icon on each.
 * The starting choice comes from the intent extra algorithm_asr_index, where 0 marks Shafi and any
 * other value marks Hanafi. Tapping a row updates algorithmAsrIndex, isAsrEnabled and both icons
 * together. The title bar's right text is wired to DelegatingClickListener with this activity and
 * code 11. Whenever the view model's todayWorshipTime emits, the screen drops its loading dialog,
 * posts refresh events and closes.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityMuslimTypeAsrBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.bean.RefreshCalcTypeEvent
import com.branorel.smart.ui.home.muslim.bean.RefreshWorshipTimeEvent
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import org.greenrobot.eventbus.EventBus
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class MuslimTypeAsrActivity : BaseActivity() {
    companion object {
        const val defaultIndex = 0
    }
    private lateinit var binding : ActivityMuslimTypeAsrBinding
    val viewModel: MuslimViewModel by viewModel()

    var algorithmIndex = 0 //传过来的类型
    var algorithmAsrIndex = 0
    /** Shafi (index 0) is chosen; the save sends index 1 (Hanafi) when it is not. */
    var isAsrEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMuslimTypeAsrBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Kept as received, defaulting to 0 when the extra is absent; nothing in this screen
        // changes it.
        algorithmIndex = intent.getIntExtra("algorithm_index", defaultIndex)
        algorithmAsrIndex = intent.getIntExtra("algorithm_asr_index", defaultIndex)
        // Only an extra of exactly 0 yields true; 1, or any other value such as 2, yields false,
        // matching the icon choice in initView.
        isAsrEnabled = algorithmAsrIndex == 0

        //通知刷新并关闭页面
        viewModel.todayWorshipTime.observe(this) {
            // Any emission runs this, whatever its value; both events are posted before finish is
            // called.
            dismissLoadingDialog()
            EventBus.getDefault().post(RefreshWorshipTimeEvent(true))
            EventBus.getDefault().post(RefreshCalcTypeEvent())
            finish()
        }

        initView(binding)
    }

    private fun initView(binding: ActivityMuslimTypeAsrBinding) {
        //初始化标题栏
        binding.titleBar.apply {
            title.text = getString(R.string.qc_muslim_36)
            rightText.visibility = View.VISIBLE
            rightText.text = getString(R.string.qc_text_79)
            rightText.setOnClickListener(DelegatingClickListener(this@MuslimTypeAsrActivity, 11))
        }

        if(algorithmAsrIndex == 0) {
            binding.ivShafi.setImageResource(R.mipmap.qc_check_on)
            binding.ivHanafi.setImageResource(R.mipmap.qc_check_off)
        }else {
            binding.ivShafi.setImageResource(R.mipmap.qc_check_off)
            binding.ivHanafi.setImageResource(R.mipmap.qc_check_on)
        }
        binding.clsHanafi.setOnClickListener { selectTypeAsr(binding, true) }
        binding.clsShafi.setOnClickListener { selectTypeAsr(binding, false) }

    }

    private fun selectTypeAsr(binding: ActivityMuslimTypeAsrBinding, isHanafi: Boolean) {
        // Both fields and both icons change together so they never disagree; the choice is held
        // only in memory here.
        algorithmAsrIndex = if (isHanafi) 1 else 0
        isAsrEnabled = !isHanafi
        binding.ivShafi.setImageResource(if (isHanafi) R.mipmap.qc_check_off else R.mipmap.qc_check_on)
        binding.ivHanafi.setImageResource(if (isHanafi) R.mipmap.qc_check_on else R.mipmap.qc_check_off)
    }
}
