/*
 * Reads the stored feedback topics once in setupViews and keeps those of the requested type in
 * topics. It then shows them in a quick adapter whose taps pass the chosen topic on as intent
 * extras. topics is filled before the adapter is built and is not changed afterwards, so a tapped
 * position indexes the same entry its row shows.
 */
package com.branorel.smart.ui.mine.feedback

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityFeedbackInfoBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.FeedbackEntity
import com.branorel.smart.ui.base.repository.mine.FeedbackRepository
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.koin.android.ext.android.inject

/**
 * The topics of one feedback list of FeedbackActivity ("type_id" 0 features, 1 firmware,
 * 2 hardware, stored under the server's type ids 1 to 3). A tap on a topic opens
 * FeedbackSubmitActivity with its type, id and text.
 */
class FeedbackInfoActivity : BaseActivity() {

    lateinit var binding: ActivityFeedbackInfoBinding

    private val feedbackRepository: FeedbackRepository by inject()

    val topics = ArrayList<FeedbackEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_322)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        // The extra counts from 0, while stored topics use type ids from 1. For example, "type_id"
        // 2 keeps the topics whose typeId is 3, and a missing extra gives 0, so typeId 1.
        val typeId = intent.getIntExtra("type_id", 0) + 1
        // A null result from the repository leaves topics empty, so the list shows no rows.
        // filterTo appends, so running this again on the same screen would list each topic twice.
        feedbackRepository.queryAllFeedbackList()?.filterTo(topics) { it.typeId == typeId }

        val adapter = object : BaseQuickAdapter<FeedbackEntity, BaseViewHolder>(R.layout.recycleview_item_feedback, topics) {
            override fun convert(holder: BaseViewHolder, item: FeedbackEntity) {
                holder.setText(R.id.tv_feedback_name, item.content)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val topic = topics[position]
            jumpBetweenActivities(this, Intent(this, FeedbackSubmitActivity::class.java).apply {
                putExtra("typeId", topic.typeId)
                putExtra("feedbackId", topic.feedbackId)
                putExtra("content", topic.content)
            })
        }
        binding.rcvList.layoutManager = LinearLayoutManager(this)
        binding.rcvList.adapter = adapter
    }
}
