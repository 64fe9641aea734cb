/*
 * Chat settings screen that shows the message do-not-disturb switch from the user config and
 * attaches listeners to that switch and to the confirm button. It reports resultCode to the caller
 * when it closes.
 */
package com.branorel.smart.ui.mine.chat

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityChatSettingBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.listeners.DebugCheckedChangeListener
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener

class ChatSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityChatSettingBinding

    /**
     * Defaults to 100; CleanDialogClickListener switches it to 101 once a clear is requested, and
     * finish reports whichever value is current.
     */
    var resultCode = 100

    /**
     * The result is set before super.finish so the caller receives whatever code is current at
     * that moment, which is 101 once a clear has been requested.
     */
    override fun finish() {
        setResult(resultCode)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }

    override fun onDestroy() {
        super.onDestroy()
        setResult(resultCode)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ring_text_mine_124)
        //读取消息免扰配置文件
        val bDisturbFlag = UserConfig.getInstance()!!.disturbFlag
        binding.qcMessageDisturb.setChecked(bDisturbFlag)
        binding.qcMessageDisturb.setQSettingItemCheckListener(DebugCheckedChangeListener(2))
        binding.btnConfirm.setOnClickListener(DelegatingClickListener(this, 13))
    }
}
