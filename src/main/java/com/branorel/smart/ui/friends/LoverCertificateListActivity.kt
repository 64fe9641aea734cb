/*
 * Builds the certificate list on the phone from LOVE_LEVEL_DAYS and the days passed in, with no
 * server call. The shared list layout is reused: its invite button and no-data view are hidden,
 * and the title bar's right text becomes the help toggle. Refresh and load-more are answered at
 * once, since there is nothing to fetch.
 */
package com.branorel.smart.ui.friends

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityLoverCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.friends.adapter.LoverCertificateAdapter
import com.branorel.smart.ui.friends.model.LoveCertificateModel
import com.branorel.smart.ui.friends.util.LOVE_LEVEL_DAYS
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * The couple's certificates: one a love level, each unlocked once the couple has been together
 * ("together_days") for the days the level starts at. The help button shows or hides the hint
 * that tells how they are earned.
 */
class LoverCertificateListActivity : BaseActivity() {

    lateinit var binding: ActivityLoverCommonListBinding

    private val adapter = LoverCertificateAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoverCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.certificate_title)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.titleBar.rightText.text = getString(R.string.certificate_help)
        binding.titleBar.rightText.visibility = View.VISIBLE
        binding.titleBar.rightText.setOnClickListener { onHelpClick(this, it) }
        binding.tvHint.text = getString(R.string.certificate_hint)
        // The hint starts hidden; onHelpClick shows or hides it.
        binding.tvHint.visibility = View.GONE
        binding.tvInvite.visibility = View.GONE
        binding.clsNoData.visibility = View.GONE
        binding.refreshLayout.setOnRefreshListener { handleRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { handleLoadMore(it) }

        // A missing extra gives 0 days, so only levels that start at 0 days or fewer count as
        // unlocked.
        val togetherDays = intent.getIntExtra("together_days", 0)
        // Level at index i takes the name numbered i + 1 and is unlocked when togetherDays >= its
        // starting days. If the levels started at 0, 30 and 100 days, 45 days together would
        // unlock the first two.
        val certificates = LOVE_LEVEL_DAYS.mapIndexed { index, days ->
            LoveCertificateModel(days, getString(R.string.certificate_name, index + 1), R.mipmap.ic_love_certificate, togetherDays >= days)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setList(certificates)
    }

    companion object {
        @JvmStatic
        fun onHelpClick(activity: LoverCertificateListActivity, view: View) {
            val hint = activity.binding.tvHint
            // Visible becomes gone; gone or invisible becomes visible.
            hint.visibility = if (hint.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        /** The certificates are worked out on the phone: a pull has nothing new to load. */
        @JvmStatic
        fun handleRefresh(refreshLayout: RefreshLayout) {
            refreshLayout.finishRefresh()
        }

        @JvmStatic
        fun handleLoadMore(refreshLayout: RefreshLayout) {
            // Marks that no more data exist, so load-more stops asking; every certificate is
            // already in the list.
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}
