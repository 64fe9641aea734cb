/*
 * Edits a list of custom goal values. onCreate sets up the title icon, the add bar and the header,
 * sending clicks to listeners that receive this activity with codes 0, 1 and 2. It also routes
 * clicks on each item's delete icon and row to an item-child listener. It then sends
 * MuslimTargetReq(true, 0, 0, null) with handler code 0. appendGoals rebuilds the adapter list
 * from numbers and marks the item at selectedPosition. submitGoals sends the list back, with more
 * than five values split across two requests.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimTargetReq
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityCommonListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.adapter.CustomerPraiseAdapter
import com.branorel.smart.ui.home.muslim.bean.MuslimCalcModel
import com.realsil.sdk.bbpro.muslim.MuslimGoalCustomerClickListener
import com.realsil.sdk.bbpro.muslim.MuslimTargetResponseHandler

class MuslimGoalCustomerActivity : BaseActivity() {
    private lateinit var binding: ActivityCommonListBinding
    lateinit var mAdapter: CustomerPraiseAdapter
    private val pageSize = 10
    /**
     * An index into the adapter data. appendGoals uses it to set each item's selected flag, and
     * submitGoals sends it with the first request.
     */
    var selectedPosition = 0
    companion object {
        /**
         * Sent in place of any title that does not parse as an Int; for example, titles "33" and
         * "x" become [33, 0].
         */
        private const val defaultValue = 0x00

        fun submitGoals(activity: MuslimGoalCustomerActivity) {
            activity.showLoadingDialog()
            activity.mAdapter.run {
                // With five values or fewer, one request carries all of them and their count, and
                // uses handler code 2.
                if (this.data.size <= 5) {
                    ArrayList<Int>().also {
                        this.data.forEach{
                            section ->
                            it.add(section.title.toIntOrNull() ?: defaultValue)
                        }
                    } .run {
                        CommandHandle.getInstance().executeReqCmd(MuslimTargetReq(false, this@run.size, activity.selectedPosition, this),
                            MuslimTargetResponseHandler(activity,2)
                        )
                    }
                } else {
                    // With more than five values, the first request carries items 0–4 but the full
                    // count. For example, with eight items it sends count 8 and the first five
                    // values with handler code 3; then items 5–7 follow with handler code 4.
                    ArrayList<Int>().also {
                        this.data.subList(0, 5).forEach{
                                calc ->
                            it.add(calc.title.toIntOrNull() ?: defaultValue)
                        }
                    } .run {
                        // Inside this run, data still resolves to the adapter's list, so this is
                        // the total item count rather than five.
                        CommandHandle.getInstance().executeReqCmd(MuslimTargetReq(false, data.size, activity.selectedPosition, this),
                            MuslimTargetResponseHandler(activity,3)
                        )
                    }
                    ArrayList<Int>().also {
                        this.data.subList(5, this.data.size).forEach{
                                calc ->
                            it.add(calc.title.toIntOrNull() ?: defaultValue)
                        }
                    } .run {
                        CommandHandle.getInstance().executeReqCmd(MuslimTargetReq(false, this),
                            MuslimTargetResponseHandler(activity,4)
                        )
                    }
                }
            }
        }
    }



    /**
     * Builds a fresh list and passes it to setList. When isLoadMore is true, the current items
     * come first. Non-positive goals are dropped, so [100, 0, 33] yields items "100" and "33".
     */
    fun appendGoals(goals: List<Int>, isLoadMore:Boolean ) {
        val calcModels = ArrayList<MuslimCalcModel>()
        if (isLoadMore) {
            calcModels.addAll(mAdapter.data)
        }
        goals.forEach {
            if (it > 0) {
                calcModels.add(MuslimCalcModel(it.toString()))
            }
        }
        // The selected flag is reset on every item, including existing ones, by index in the
        // combined list. With selectedPosition 1, "33" above is selected.
        calcModels.forEachIndexed { index, calcModel ->
            calcModel.selected = index == selectedPosition
        }
        mAdapter.setList(calcModels)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.apply {
            rightImage.run {
                visibility = View.VISIBLE
                setImageResource(R.mipmap.ic_muslim_goal_list)
                setOnClickListener(MuslimGoalCustomerClickListener(this@MuslimGoalCustomerActivity, 0))
            }
            title.text = getString(R.string.qc_muslim_61)
        }
        binding.clsAdd.run {
            visibility = View.VISIBLE
            val goalValue = getString(R.string.qc_muslim_70)
            binding.tvConfirm.apply {
                text = goalValue
                // Removes any drawables so the confirm bar shows only its text.
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            setOnClickListener(MuslimGoalCustomerClickListener(this@MuslimGoalCustomerActivity, 1))
        }

        mAdapter = CustomerPraiseAdapter(R.layout.item_praise_cutomer, null)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(false)
        binding.rcyList.layoutManager = LinearLayoutManager(this)
        binding.rcyList.adapter = mAdapter
        //添加头部
        val headerView = View.inflate(
            this@MuslimGoalCustomerActivity,
            R.layout.muslim_goal_top_view,
            null
        )
        headerView.findViewById<ImageView>(R.id.iv_add_muslim_custom_goal)!!.setOnClickListener(MuslimGoalCustomerClickListener(this@MuslimGoalCustomerActivity, 2))
        mAdapter.addHeaderView(headerView)
        mAdapter.addChildClickViewIds(R.id.iv_delete)
        mAdapter.addChildClickViewIds(R.id.cls_item)
        mAdapter.setOnItemChildClickListener(MuslimGoalItemChildClickListener(this@MuslimGoalCustomerActivity))

        // Initial query for the stored goals, handled with code 0.
        CommandHandle.getInstance().executeReqCmd(MuslimTargetReq(true, 0, 0, null), MuslimTargetResponseHandler(this, 0))
    }
}
