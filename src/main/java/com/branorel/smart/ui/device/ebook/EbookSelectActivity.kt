package com.branorel.smart.ui.device.ebook

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.databinding.ActivityEbookSelectBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.device.ebook.adapter.EbookSelectListAdapter
import com.branorel.smart.ui.device.ebook.bean.Ebook
import com.branorel.smart.ui.device.ebook.vm.EbookSelectViewModel
import com.realsil.sdk.bbpro.ebook.CallbackDispatcher2
import com.realsil.sdk.bbpro.ebook.EbookSelectClickListener
import com.realsil.sdk.bbpro.ebook.EbookSelectItemListener
import com.realsil.sdk.bbpro.extras.ExtraPairs
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The e-books kept on the phone (sorted by their index letter, with the letter sidebar and a
 * search box): one is picked and confirmed to go to the ring, or deleted. The buttons are
 * EbookSelectClickListener's modes (0 clears the search, 1 confirms, 2 adds a file, 3 deletes),
 * a tapped row is EbookSelectItemListener's single select and the sidebar is CallbackDispatcher2's
 * kind 0.
 */
class EbookSelectActivity : BaseActivity(), TextWatcher {

    lateinit var binding: ActivityEbookSelectBinding
    private val selectViewModel: EbookSelectViewModel by viewModel()
    lateinit var adapter: EbookSelectListAdapter

    /** Every book loaded, which the search filters from. */
    private val allBooks = ArrayList<Ebook>()
    private val shownBooks = ArrayList<Ebook>()

    fun getViewModel() = selectViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEbookSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ebook_select)
        binding.titleBar.rightText.visibility = View.VISIBLE
        ExtraPairs.setFormattedText(arrayOf<Any>(0), 1, getString(R.string.qc_text_540), binding.titleBar.rightText)
        adapter = EbookSelectListAdapter(this, shownBooks)
        adapter.setSelectMode(EasyAdapter.SelectMode.SINGLE_SELECT)
        adapter.setOnItemSingleSelectListener(EbookSelectItemListener(this, 0))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.sidebar.setSideBarLayout(CallbackDispatcher2(this, 0, binding))
        binding.searchInput.addTextChangedListener(this)
        binding.deleteText.setOnClickListener(EbookSelectClickListener(this, 0))
        binding.selectConfirm.setOnClickListener(EbookSelectClickListener(this, 1))
        binding.tvAdd.setOnClickListener(EbookSelectClickListener(this, 2))
        binding.tvDelete.setOnClickListener(EbookSelectClickListener(this, 3))
        selectViewModel.uiLiveData.observe(this) {
            val ui = it as? EbookSelectViewModel.EbookUi ?: return@observe
            allBooks.clear()
            allBooks.addAll(ui.ebooks.filterIsInstance<Ebook>())
            showBooks(binding.searchInput.text.toString())
        }
        selectViewModel.loadEbooks()
    }

    /**
     * Shows the books whose name holds [key] (all of them for an empty key); ebookList holds the
     * same rows, as the item listener and the sidebar read them by position.
     */
    private fun showBooks(key: String) {
        shownBooks.clear()
        allBooks.filterTo(shownBooks) { key.isEmpty() || it.bookName.contains(key, true) }
        selectViewModel.ebookList.clear()
        selectViewModel.ebookList.addAll(shownBooks)
        adapter.notifyDataSetChanged()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        binding.deleteText.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
        showBooks(s.toString())
    }
}
