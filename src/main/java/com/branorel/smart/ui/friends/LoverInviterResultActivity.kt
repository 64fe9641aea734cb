package com.branorel.smart.ui.friends

import android.os.Bundle
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityLoverInviterResultBinding
import com.branorel.smart.ui.base.BaseActivity

/**
 * Shown once an invitation went out: the invited account ("invite_account") for a friend or a
 * lover ("invite_type"); the done button closes it.
 */
class LoverInviterResultActivity : BaseActivity() {

    lateinit var binding: ActivityLoverInviterResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoverInviterResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.tvAccount.text = getString(R.string.invite_sent, intent.getStringExtra("invite_account") ?: "")
        binding.tvDone.setOnClickListener { handleClick(this, it) }
    }

    companion object {
        @JvmStatic
        fun handleClick(activity: LoverInviterResultActivity, view: View) {
            activity.finish()
        }
    }
}
