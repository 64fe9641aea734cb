/*
 * Shows and deletes the ring's e-books. EbookHandle reports to ebookCallback, which rebuilds or
 * trims viewModel.books, the list handed to the adapter, and then refreshes the list. setupViews
 * creates the adapter before it registers the callback and starts the handle, because every
 * callback branch that touches the list uses the adapter. onDestroy drops the registration.
 */
package com.branorel.smart.ui.device.ebook

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.ble.base.communication.file.EbookHandle
import com.lanriren.ble.base.communication.file.IEbookCallback
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityEbookManagerBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.ebook.adapter.EbookManagerListAdapter
import com.branorel.smart.ui.device.ebook.bean.Ebook
import com.branorel.smart.ui.device.ebook.vm.EbookManagerViewModel
import com.realsil.sdk.bbpro.ebook.EbookManagerClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

/**
 * The e-books on the ring, read from it when the screen opens. The title's right text switches
 * edit mode; in edit mode a tapped book is selected (the shared item listener) and the delete
 * button removes it from the ring.
 */
class EbookManagerActivity : BaseActivity() {

    lateinit var binding: ActivityEbookManagerBinding
    val viewModel: EbookManagerViewModel by viewModel()
    /**
     * Must be set before EbookHandle can call back, because onFileNames and onDeleteSuccess use
     * it.
     */
    lateinit var adapter: EbookManagerListAdapter
    /**
     * Only books arriving after a change take the new value as selectable.
     */
    var editMode = false
    /** The book chosen for deletion, -1 when none. */
    var deleteIndex = -1
    /**
     * Cleared together with deleteIndex once the ring confirms a delete.
     */
    var deleteName = ""

    private val ebookCallback = object : IEbookCallback {
        @Suppress("UNCHECKED_CAST")
        override fun onFileNames(fileNames: ArrayList<*>) {
            // The whole list is replaced, so a repeated delivery does not duplicate books; entries
            // that are not Strings are dropped.
            viewModel.books.clear()
            (fileNames as ArrayList<Any?>).filterIsInstance<String>().forEach { name ->
                viewModel.books.add(Ebook().apply {
                    bookName = name
                    selectable = editMode
                })
            }
            adapter.notifyDataSetChanged()
        }

        override fun onDeleteSuccess(index: Int) {
            // With 3 books, an index of 3 removes nothing, but the selection is still cleared and
            // the list refreshed.
            if (index in viewModel.books.indices) viewModel.books.removeAt(index)
            deleteIndex = -1
            deleteName = ""
            adapter.notifyDataSetChanged()
        }

        override fun onActionResult(actionResult: Int) {
            // Any nonzero result shows the same toast, and 0 shows nothing.
            if (actionResult != 0) showToast(getString(R.string.qc_text_75), 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEbookManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ebooks)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.titleBar.rightText.visibility = View.VISIBLE
        binding.titleBar.rightText.text = getString(R.string.qc_text_542)
        binding.titleBar.rightText.setOnClickListener(EbookManagerClickListener(this, 0))
        binding.tvEbookDelete.setOnClickListener(EbookManagerClickListener(this, 1))
        adapter = EbookManagerListAdapter(this, viewModel.books)
        adapter.setSelectMode(EasyAdapter.SelectMode.SINGLE_SELECT)
        adapter.setOnItemSingleSelectListener(com.realsil.sdk.bbpro.a8.CallbackDispatcher(this, 0))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Registering before start keeps the first list of names from being missed.
        EbookHandle.getInstance().registerCallback(ebookCallback)
        EbookHandle.getInstance().start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registers null in place of ebookCallback, which holds this activity and its adapter.
        EbookHandle.getInstance().registerCallback(null)
    }
}
