/*
 * Sets up a single-select list, then initialises RecordHandle, registers a callback and starts the
 * listing with a loading dialog showing. onFileNames replaces the rows and shows the empty label
 * when none come back. onActionResult closes the dialog and shows a toast on a non-zero result.
 * Selecting a row is passed to a CallbackDispatcher with code 23 that holds this activity.
 * onDestroy detaches the handle's callback.
 */
package com.branorel.smart.ui.device.record

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.lanriren.ble.base.communication.file.IRecordCallback
import com.lanriren.ble.base.communication.file.RecordHandle
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityRecordListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.record.adapter.RecordListAdapter
import java.util.ArrayList

/**
 * The voice recordings the ring holds, read from it when the screen opens; tapping one opens
 * PlayFileActivity (through the shared item listener).
 */
class RecordListActivity : BaseActivity() {

    lateinit var binding: ActivityRecordListBinding
    /**
     * Typed Any so it can be handed to RecordListAdapter; onFileNames fills it with RecordEntity
     * items.
     */
    val mList = ArrayList<Any>()
    lateinit var adapter: RecordListAdapter

    private val recordCallback = object : IRecordCallback {
        override fun onFileNames(fileNames: ArrayList<RecordEntity>) {
            dismissLoadingDialog()
            // Replaced rather than appended, so a repeated answer does not duplicate rows.
            mList.clear()
            mList.addAll(fileNames)
            adapter.notifyDataSetChanged()
            binding.tvEmpty.visibility = if (mList.isEmpty()) View.VISIBLE else View.GONE
        }

        override fun onActionResult(actionResult: Int) {
            dismissLoadingDialog()
            if (actionResult != 0) {
                showToast(getString(R.string.qc_text_75), 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.recordings)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.tvEmpty.text = getString(R.string.no_recordings)
        // Hidden until the first answer, so the empty text does not show while the list is
        // loading.
        binding.tvEmpty.visibility = View.GONE
        adapter = RecordListAdapter(this, mList)
        // Single-select mode reports one chosen row to the dispatcher.
        adapter.setSelectMode(EasyAdapter.SelectMode.SINGLE_SELECT)
        adapter.setOnItemSingleSelectListener(com.realsil.sdk.bbpro.a8.CallbackDispatcher(this, 23))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // The handle is initialised and the callback registered before start is called, so the
        // listing's answer reaches this screen.
        RecordHandle.getInstance().initRegister()
        RecordHandle.getInstance().registerCallback(recordCallback)
        showLoadingDialog()
        RecordHandle.getInstance().start(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the handle from calling into a closed screen.
        RecordHandle.getInstance().clearCallback()
    }
}
