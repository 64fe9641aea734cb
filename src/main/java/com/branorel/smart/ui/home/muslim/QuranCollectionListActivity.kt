/*
 * Shows the view model's collectionsByTimeDesc entries in a RecyclerView, with an empty-state view
 * when there are none. onResume requests the list each time the screen returns to the foreground.
 * The observer set in setupViews filters each value to QuranEntity items for the adapter and
 * toggles clsNoData. Refresh and load-more are off, and item taps go to a CallbackDispatcher built
 * with this screen and 19.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.ui.base.repository.entity.QuranEntity
import com.branorel.smart.databinding.ActivityCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.adapter.QuranAdapter
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import com.realsil.sdk.bbpro.a8.CallbackDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuranCollectionListActivity : BaseActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    private lateinit var binding: ActivityCommonListBinding
    private val viewModel: MuslimViewModel by viewModel()
    var mAdapter = QuranAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * onResume also runs right after the first onCreate, and setupViews makes no query of its own,
     * so the first load comes from here too.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getCollectionsByTimeDesc()
    }

    override fun setupViews() {
        super.setupViews()

        // The screen is started already here, so the view model's first value (0) comes at once:
        // the adapter is made with the screen.
        viewModel.collectionsByTimeDesc.observe(this) { list ->
            mAdapter.setList((list as? List<*>)?.filterIsInstance<QuranEntity>())
            // The raw value is checked, not the filtered list. Null, a value that is not a List,
            // or an empty list gives VISIBLE, and any non-empty list gives GONE.
            binding.clsNoData.visibility = if ((list as? List<*>).isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        binding.titleBar.title.text = getString(R.string.qc_muslim_18)

        binding.refreshLayout.run {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
        // Sets the text shown inside clsNoData when the observer finds no entries.
        binding.tvNoData.text = getString(R.string.qc_muslim_26)

        binding.rcyList.run {
            layoutManager = LinearLayoutManager(this@QuranCollectionListActivity)
            adapter = mAdapter
        }

        // A chapter opens its text (CallbackDispatcher branch 19).
        mAdapter.setOnItemClickListener(CallbackDispatcher(this, 19))
    }
}
