/*
 * Lists other apps for push using PushSoftwareAdapter over the view model's softwareList. It shows
 * a loading dialog, starts queryOpenSoftWare, and on each softwareLiveData value dismisses the
 * dialog, replaces the list contents in place when the value is a MessagePushUI with data, and
 * redraws. Item clicks go to PushItemClickListener built with 1.
 */
package com.branorel.smart.ui.device.push.msg

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityOtherSoftwareBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.push.adapter.PushSoftwareAdapter

import org.koin.androidx.viewmodel.ext.android.viewModel

class OtherSoftwareActivity : BaseActivity() {
    val viewModel: OtherSoftwareViewModel by viewModel()
    lateinit var binding: ActivityOtherSoftwareBinding
    lateinit var adapter: PushSoftwareAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtherSoftwareBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // Only the observer dismisses this, so it stays up until the first value arrives.
        showLoadingDialog()
        // 初始化列表
        adapter = PushSoftwareAdapter(this, viewModel.softwareList)
        binding.titleBar.title.text = getString(R.string.qc_text_243)
        val linearLayoutManager = LinearLayoutManager(this)
        binding.otherPushRcv.layoutManager = linearLayoutManager
        binding.otherPushRcv.adapter = adapter

        // The query starts before the observer is attached; LiveData still hands the latest value
        // to the observer once it is active.
        viewModel.queryOpenSoftWare(this@OtherSoftwareActivity)
        viewModel.softwareLiveData.observe(this) {
            dismissLoadingDialog()
            (it as? MessagePushViewModel.MessagePushUI)?.data?.run {
                viewModel.softwareList.clear()
                viewModel.softwareList.addAll(this)
            }
            // Runs even when the value carried no data, so the dialog closes and the old rows are
            // redrawn.
            adapter.notifyDataSetChanged()
        }
        adapter.setOnItemClickListener(PushItemClickListener(this, 1))
    }
}
