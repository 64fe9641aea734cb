package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.adapter.QuranAdapter

/**
 * The Quran reciters, opened from the Quran screen's volume row. The app holds no reciter list
 * (no asset, table or server call), so the list stays empty and shows its no-data view.
 */
class QuranReciterListActivity : BaseActivity() {

    private lateinit var binding: ActivityCommonListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_quran_reciter)
        binding.refreshLayout.run {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
        binding.rcyList.layoutManager = LinearLayoutManager(this)
        binding.rcyList.adapter = QuranAdapter()
        binding.tvNoData.text = getString(R.string.qc_muslim_26)
        binding.clsNoData.visibility = View.VISIBLE
    }
}
