/*
 * Shows six calculation methods as a single-choice list and tracks which one is picked. The row
 * matching the algorithm_index extra starts selected. A tap moves the selection and algorithmIndex
 * to the tapped position. Each row's MuslimCalcModel is flipped in place and the whole list is
 * redrawn. The right title text goes to DelegatingClickListener with code 12. Any todayWorshipTime
 * emission dismisses the loading dialog, posts the refresh events and finishes.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.adapter.MuslimCalcAdapter
import com.branorel.smart.ui.home.muslim.bean.MuslimCalcModel
import com.branorel.smart.ui.home.muslim.bean.RefreshCalcTypeEvent
import com.branorel.smart.ui.home.muslim.bean.RefreshWorshipTimeEvent
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import org.greenrobot.eventbus.EventBus
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class MuslimTypeCalcActivity : BaseActivity() {
    companion object {
        const val defaultIndex = 0
    }

    private lateinit var binding: ActivityCommonListBinding

    val viewModel: MuslimViewModel by viewModel()

    lateinit var mAdapter: MuslimCalcAdapter

    var algorithmIndex = 0 //传过来的类型
    var algorithmAsrIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        algorithmIndex = intent.getIntExtra("algorithm_index", defaultIndex)
        // Carried as received; this screen never changes it.
        algorithmAsrIndex = intent.getIntExtra("algorithm_asr_index", defaultIndex)

        //通知刷新并关闭页面
        viewModel.todayWorshipTime.observe(this) {
            dismissLoadingDialog()
            EventBus.getDefault().post(RefreshWorshipTimeEvent(true))
            EventBus.getDefault().post(RefreshCalcTypeEvent())
            finish()
        }

        initView(binding)
    }

    private fun initView(binding: ActivityCommonListBinding) {
        //初始化标题栏
        binding.titleBar.apply {
            title.text = getString(R.string.qc_muslim_35)
            rightText.visibility = View.VISIBLE
            rightText.text = getString(R.string.qc_text_79)
            rightText.setOnClickListener(DelegatingClickListener(this@MuslimTypeCalcActivity, 12))
        }
        // Titles and subtitles are parallel lists. Entry i of each forms row i, and i is the value
        // stored in algorithmIndex, so reordering one list without the other mislabels rows.
        val titles = listOf(
            getString(R.string.qc_muslim_45),
            getString(R.string.qc_muslim_39),
            getString(R.string.qc_muslim_41),
            getString(R.string.qc_muslim_43),
            getString(R.string.qc_muslim_47),
            getString(R.string.qc_muslim_49)
        )
        val subtitles = listOf(
            getString(R.string.qc_muslim_46),
            getString(R.string.qc_muslim_40),
            getString(R.string.qc_muslim_42),
            getString(R.string.qc_muslim_44),
            getString(R.string.qc_muslim_48),
            getString(R.string.qc_muslim_50)
        )
        val datas = mutableListOf<MuslimCalcModel>()
        // getOrNull gives an empty string if a list were shorter than six.
        for (i in 0..5) { // 0 到 5 共 6 个项目
            val title = titles.getOrNull(i) ?: ""
            val subtitle = subtitles.getOrNull(i) ?: ""
            // If algorithmIndex is outside 0..5, for example 7, no row starts selected.
            datas.add(MuslimCalcModel(title, subtitle, if(algorithmIndex == i) true else false ))
        }
        //禁止刷新
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)

        // Created with no data; the rows arrive through setList below.
        mAdapter = MuslimCalcAdapter(R.layout.item_muslim_calc, null)
        //初始化recycleView
        binding.rcyList.layoutManager = LinearLayoutManager(this)
        binding.rcyList.adapter = mAdapter

        mAdapter.setList(datas)

        mAdapter.setOnItemClickListener { _, _, position ->
            selectCalc(position)
        }
    }

    private fun selectCalc(position: Int) {
        algorithmIndex = position
        // Tapping position 3 sets row 3 to selected and rows 0, 1, 2, 4 and 5 to unselected,
        // leaving exactly one checked.
        mAdapter.data.forEachIndexed { index, c ->
            c.apply {
                selected = position == index
            }
        }
        // The models were changed in place rather than replaced, so the adapter must be told to
        // rebind every row.
        mAdapter.notifyDataSetChanged()
    }
}
