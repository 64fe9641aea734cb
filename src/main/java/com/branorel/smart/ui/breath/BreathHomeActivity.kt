/*
 * Builds the breathing home screen: a title bar with a record button, a three-column grid of
 * categories from BreathConfigs, and a recent-data card. Tapping a category starts
 * BreathCategoryActivity with the category's id and display name as extras, while the title-bar
 * button and the card each get a BreathHomeClickListener with state 0 or 1. The view model's
 * summary LiveData fills the recent-data texts and swaps the empty layout for the data layout. The
 * binding is created in onCreate and read by setupViews, so setupViews must run after it is
 * assigned.
 */
package com.branorel.smart.ui.breath

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.databinding.ActivityBreathHomeBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.breath.adapter.BreathCategoryAdapter
import com.branorel.smart.ui.breath.model.BreathConfigs
import com.branorel.smart.ui.breath.vm.BreathHomeViewModel
import com.realsil.sdk.bbpro.breath.BreathHomeClickListener
import com.realsil.sdk.bbpro.breath.putPairExtras
import org.koin.androidx.viewmodel.ext.android.viewModel
import skin.support.content.res.SkinCompatResources

class BreathHomeActivity : BaseActivity() {

    companion object {
        /**
         * Passed to BreathHomeClickListener for the title-bar button; the recent-data card passes 1 instead.
         */
        const val INITIAL_STATE = 0
    }

    private val viewModel: BreathHomeViewModel by viewModel()
    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: ActivityBreathHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBreathHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // Requests the summary again each time the activity resumes, not only during setup.
        viewModel.loadData()
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.color_F9F9F9)

        binding.titleBar.title.text = getString(R.string.breath_title)
        val rightImage = binding.titleBar.rightImage
        rightImage.visibility = View.VISIBLE
        rightImage.setImageResource(R.mipmap.ic_training_record)
        // Takes the tint from the skin resources, so the icon follows the active skin's title-bar
        // colour.
        rightImage.imageTintList =
            ColorStateList.valueOf(SkinCompatResources.getColor(this, R.color.title_bar_center))
        rightImage.setOnClickListener(
            BreathHomeClickListener(
                this,
                INITIAL_STATE
            )
        )
        binding.recyclerCategories.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerCategories.adapter = BreathCategoryAdapter(
            BreathConfigs.categories
        ) { selectedCategory ->
            startActivity(
                Intent(this, BreathCategoryActivity::class.java).putPairExtras(
                    listOf(
                        "extra_category_id" to selectedCategory.id,
                        "extra_category_name" to selectedCategory.displayName
                    )
                )
            )
        }
        binding.cardRecentData.setOnClickListener(
            BreathHomeClickListener(
                this,
                1
            )
        )

        // Bound to this activity's lifecycle, so summaries are delivered only while it is at least
        // started.
        viewModel.summaryDataView.observe(this) { summary ->
            binding.layoutRecentData.show()
            binding.layoutEmptyData.hide()
            binding.tvRecentAverage.text = summary.averageHeartText
            binding.tvRecentDuration.text = summary.totalMinutesText
        }
        viewModel.loadData()
    }
}
