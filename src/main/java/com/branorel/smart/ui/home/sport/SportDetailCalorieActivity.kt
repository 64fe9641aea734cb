package com.branorel.smart.ui.home.sport

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivitySportDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.click2.ClickDispatcher

/**
 * A sport record's detail for a record without distance (calories, duration, heart rate): opened with the
 * "sport_type" and "start_time" extras. The heart rate guide's entry opens
 * its guide (click2.ClickDispatcher 27).
 */
class SportDetailCalorieActivity : BaseActivity() {

    lateinit var binding: ActivitySportDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySportDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_83)
        binding.tvHeartGuide.text = getString(R.string.qc_text_8041)
        binding.tvHeartGuide.setOnClickListener(ClickDispatcher(this, 27))
        showSportRecord(binding, intent.getLongExtra("start_time", 0L), false)
    }
}
