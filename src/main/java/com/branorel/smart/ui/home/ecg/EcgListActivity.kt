/*
 * Shows stored ECG records filtered by tab, with an edit mode for selecting and deleting several
 * records at once. Selecting a tab sets tabPosition, and requestListForTab turns it into a type
 * for the view model query. Each list the view model's models emits replaces the adapter data and
 * leaves edit mode. Check flags live on the records themselves, so select-all, delete and the
 * check-all label all read mAdapter.data. A RefreshEcgListEvent queries again for the current tab.
 */
package com.branorel.smart.ui.home.ecg

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.branorel.smart.R
import com.branorel.smart.ui.friends.event.LifeEventBus
import com.branorel.smart.base.event.RefreshEcgListEvent
import com.branorel.smart.base.view.hide
import com.branorel.smart.databinding.ActivityEcgListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.ecg.adpater.EcgListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import skin.support.content.res.SkinCompatResources

class EcgListActivity : BaseActivity() {

    private val viewModel: EcgViewModel by viewModel()
    private lateinit var binding: ActivityEcgListBinding
    /**
     * Created in setupViews, so reading it before that throws, as it is lateinit.
     */
    lateinit var mAdapter: EcgListAdapter

    /**
     * When true, tapping an item toggles its check instead of opening details. Every new list from
     * the view model sets it back to false.
     */
    var isEditMode = false
    /**
     * Flipped by check-all, then recomputed from the items by updateCheckAllState.
     */
    var allChecked = false
    /**
     * Index of the selected tab, 0 to 4; requestListForTab maps it to a query type.
     */
    private var tabPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEcgListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()

        // 标题栏
        binding.titleBar.apply {
            title.text = getString(R.string.ecg_text_13)
            rightImage.apply {
                // Hidden until updateVisibility finds data.
                visibility = View.GONE
                setImageResource(R.mipmap.ic_edit_ecg_list)
                imageTintList = ColorStateList.valueOf(
                    SkinCompatResources.getColor(this@EcgListActivity, R.color.title_bar_center)
                )
            }
        }

        val black = ColorStateList.valueOf(
            SkinCompatResources.getColor(this, R.color.color_000000)
        )
        binding.tvCheckAll.compoundDrawableTintList = black
        binding.tvDelete.compoundDrawableTintList = black

        // 编辑按钮
        binding.titleBar.rightImage.setOnClickListener { onRightImageClick(it) }

        // 全选 / 删除
        binding.tvCheckAll.setOnClickListener { onCheckAllClick(it) }
        binding.tvDelete.setOnClickListener { onDeleteClick(it) }

        // 列表
        mAdapter = EcgListAdapter(R.layout.recycleview_item_ecg_data, null)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val ecg = mAdapter.data[position]
            if (isEditMode) {
                // The check is stored on the record, so it survives redraws until the list is
                // replaced.
                ecg.isChecked = !ecg.isChecked
                updateCheckAllState()
                mAdapter.notifyItemChanged(position)
            } else {
                // Outside edit mode, the record's fields are handed to the detail screen as
                // parameters.
                EcgDetailPayload(
                    deviceAddress = ecg.deviceAddress,
                    unixTime = ecg.unixTime,
                    dateStr = ecg.dateStr,
                    type = ecg.type,
                    avgHeart = ecg.avgHeart,
                    dataList = ecg.dataList
                ).let {
                    startActivity(EcgDetailActivity::class.java, it.toParamList())
                }
            }
        }

        // tabPosition is still 0 here, so the first query asks for type -1. The tab listener is
        // attached after the tabs are added, so adding them does not query again.
        requestListForTab()

        // Tab
        binding.tabLayout.apply {
            addTab(newTab().also { it.text = getString(R.string.ecg_text_0) })
            addTab(newTab().also { it.text = getString(R.string.ecg_text_1) })
            addTab(newTab().also { it.text = getString(R.string.ecg_text_2) })
            addTab(newTab().also { it.text = getString(R.string.ecg_text_3) })
            addTab(newTab().also { it.text = getString(R.string.ecg_text_4) })
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to position 0.
                    tabPosition = tab?.position ?: 0
                    requestListForTab()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // Selecting the current tab again does not re-query.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }

        // ViewModel
        viewModel.models.observe(this) {
            // A new list drops edit mode; the new items bring their own check flags.
            isEditMode = false
            hide(binding.clsControl)
            updateVisibility(it.isNotEmpty())
            mAdapter.setList(it)
            updateCheckAllState()
        }

        // 刷新列表
        LifeEventBus(this, RefreshEcgListEvent::class.java) {
            requestListForTab()
        }
    }

    /**
     * The checked records are collected before the dialog opens; with none checked, no dialog is
     * shown.
     */
    private fun onDeleteClick(view: View) {
        val selectedList = mAdapter.data.filter { it.isChecked }
        if (selectedList.isEmpty()) return

        val dialog = DeleteEcgDialog()
        // The rows are deleted through the view model and removed locally at once. Example: 3
        // rows, 2 checked leaves 1 row and the list stays visible; all 3 checked shows the empty
        // state.
        dialog.onConfirmClick = {
            viewModel.deleteModels(selectedList)
            selectedList.forEach { mAdapter.data.remove(it) }
            updateCheckAllState()
            mAdapter.notifyDataSetChanged()
            updateVisibility(mAdapter.data.isNotEmpty())
        }
        dialog.show(supportFragmentManager, "DeleteEcgDialog")
    }

    private fun onCheckAllClick(view: View) {
        // Toggles regardless of current checks: with 2 of 3 checked, allChecked is false, so every
        // item becomes checked.
        allChecked = !allChecked
        for (ecg in mAdapter.data) {
            ecg.isChecked = allChecked
        }
        binding.tvCheckAll.text =
            if (allChecked) getString(R.string.ecg_text_11_1)
            else getString(R.string.ecg_text_11)
        mAdapter.notifyDataSetChanged()
    }

    private fun onRightImageClick(view: View) {
        isEditMode = !isEditMode

        if (isEditMode) {
            binding.clsControl.isVisible = true
        } else {
            hide(binding.clsControl)
            // 退出编辑模式，取消所有勾选
            for (ecg in mAdapter.data) {
                ecg.isChecked = false
            }
            mAdapter.notifyDataSetChanged()
            updateCheckAllState()
        }
    }

    fun updateCheckAllState() {
        // The isNotEmpty test is needed because all{} is true on an empty list; without it an
        // empty list would read as all checked.
        allChecked = mAdapter.data.isNotEmpty() && mAdapter.data.all { it.isChecked }
        binding.tvCheckAll.text =
            if (allChecked) getString(R.string.ecg_text_11_1)
            else getString(R.string.ecg_text_11)
    }

    private fun requestListForTab() {
        // Tab 0 queries type -1; tabs 1 to 4 pass their own index; any other position sends no
        // query.
        when (tabPosition) {
            0 -> viewModel.queryEcgDataByType(-1)
            1 -> viewModel.queryEcgDataByType(1)
            2 -> viewModel.queryEcgDataByType(2)
            3 -> viewModel.queryEcgDataByType(3)
            4 -> viewModel.queryEcgDataByType(4)
        }
    }

    private fun updateVisibility(hasData: Boolean) {
        binding.titleBar.rightImage.isVisible = hasData
        // The control bar shows only when there is data and edit mode is on.
        binding.clsControl.isVisible = hasData && isEditMode
        binding.clsNoData.isVisible = !hasData
        // isInvisible hides the list but keeps its layout space.
        binding.recyclerView.isInvisible = !hasData
    }
}
