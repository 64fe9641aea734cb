/*
 * Shows a list of Quran entries in a single-column RecyclerView with pull-to-refresh and load-more
 * turned off. In setupViews it observes the view model's anlaNameList, passes only the QuranEntity
 * items to the adapter, and then asks for the data with queryAllQuranByType. Item taps go to a
 * CallbackDispatcher built with this screen and 18.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.ui.base.repository.entity.QuranEntity
import com.branorel.smart.databinding.ActivityCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.adapter.QuranAdapter
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import com.realsil.sdk.bbpro.a8.CallbackDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuranChapterListActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Inflated in onCreate. setupViews reads it throughout, so setupViews must run after onCreate
     * has set it, or the lateinit access throws.
     */
    private lateinit var binding: ActivityCommonListBinding
    private val viewModel: MuslimViewModel by viewModel()
    var mAdapter = QuranAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()

        // The screen is started already here, so the view model's first value (0) comes at once:
        // the adapter is made with the screen.
        viewModel.anlaNameList.observe(this) { list ->
            mAdapter.setList((list as? List<*>)?.filterIsInstance<QuranEntity>())
        }

        binding.titleBar.title.text = getString(R.string.qc_muslim_16)

        binding.refreshLayout.run {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
        binding.rcyList.run {
            layoutManager = LinearLayoutManager(this@QuranChapterListActivity)
            adapter = mAdapter
        }

        // Starts the load whose result reaches the anlaNameList observer registered above. It runs
        // only here, not in onResume, so the list is not reloaded when the screen comes back.
        viewModel.queryAllQuranByType()

        // A chapter opens its text (CallbackDispatcher branch 18).
        mAdapter.setOnItemClickListener(CallbackDispatcher(this, 18))
    }
}
