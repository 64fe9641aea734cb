package com.branorel.smart.ui.friends

import android.os.Bundle
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityDeleteLoverBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.friends.event.RefreshLoverSpaceEvent
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import com.branorel.smart.ui.friends.vm.LoverSpaceVM
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Ends the couple: shows the two names ("mine_name" and the lover of "lover_data", the lover
 * space as JSON) and, on the cancel button, asks the server to delete the lover. On success the
 * lover space is reloaded and this screen closes.
 */
class DeleteLoverActivity : BaseActivity() {

    lateinit var binding: ActivityDeleteLoverBinding

    val viewModel: LoverSpaceVM by viewModel()

    var loverSpace: LoverSpaceModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteLoverBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        loverSpace = MoshiUtils.fromJson<LoverSpaceModel>(intent.getStringExtra("lover_data"))
        binding.tvMineName.text = intent.getStringExtra("mine_name") ?: ""
        binding.tvLoverName.text = loverSpace?.let { if (it.nick.isNullOrEmpty()) it.email else it.nick } ?: ""
        binding.tvCancelLover.setOnClickListener { onCancelLoverClick(this, it) }
        viewModel.deleteLoverLD.observe(this) { code ->
            dismissLoadingDialog()
            if (code == 0) {
                EventBus.getDefault().post(RefreshLoverSpaceEvent())
                finish()
            } else {
                showToast(getString(R.string.qc_text_75), 0)
            }
        }
    }

    companion object {
        /** The cancel button: deletes the lover of the loaded lover space; nothing without one. */
        @JvmStatic
        fun onCancelLoverClick(activity: DeleteLoverActivity, view: View) {
            val uid = activity.loverSpace?.uid ?: return
            activity.showLoadingDialog()
            activity.viewModel.deleteLover(uid)
        }
    }
}
