/*
 * Shows an explanation screen whose two texts are chosen by the integer "descType" extra.
 * setupViews sets the title and then fills tvInfo2 and tv2 from a fixed pair of string resources
 * for each value from 1 to 9. For value 8, the pair also depends on the temperature-support flags
 * in UserConfig. Any other value sets neither text, so both views keep whatever the layout
 * defines.
 */
package com.branorel.smart.ui.home.sleep

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivitySleepDescBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.temperature.TemperatureFeatureSupport

class SleepDescActivity : BaseActivity() {
    lateinit var binding: ActivitySleepDescBinding
    /**
     * Stays at 0 until setupViews reads the extra, and 0 matches no branch below.
     */
    private var descType = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySleepDescBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // A missing key yields 0, which leaves the texts unset; a missing extras bundle makes the
        // `!!` throw.
        descType = intent.extras?.getInt("descType")!!
        binding.titleBar.title.text = getString(R.string.qc_text_8041);
        val infoView1 = binding.tv2
        val infoView = binding.tvInfo2
        // Each branch writes infoView (tvInfo2) first and then infoView1 (tv2); the values are
        // independent, so the order has no effect.
        when (descType) {
            1 -> {
                infoView.text = getString(R.string.ring_text_mine_83);
                infoView1.text = getString(R.string.ring_text_mine_84)
            }

            2 -> {
                infoView.text = getString(R.string.ring_text_mine_85)
                infoView1.text = getString(R.string.ring_text_mine_86)
            }

            3 -> {
                infoView.text = getString(R.string.ring_text_mine_87)
                infoView1.text = getString(R.string.ring_text_mine_88)
            }

            4 -> {
                infoView.text = getString(R.string.ring_text_mine_89)
                infoView1.text = getString(R.string.ring_text_mine_90)
            }

            5 -> {
                infoView.text = getString(R.string.ring_text_mine_91)
                infoView1.text = getString(R.string.ring_text_mine_92)
            }

            6 -> {
                infoView.text = getString(R.string.ring_text_mine_93)
                infoView1.text = getString(R.string.ring_text_mine_94)
            }

            7 -> {
                infoView.text = getString(R.string.ring_text_mine_96)
                infoView1.text = getString(R.string.ring_text_mine_97)
            }

            8 -> {
                // This uses the same isFirstWithoutSecond check on the same two UserConfig flags
                // as SleepGuideActivity, so both screens pick the same text pair. The `!!` throws
                // if UserConfig.instance is null.
                if (TemperatureFeatureSupport.isFirstWithoutSecond(
                        UserConfig.instance!!.supportSkinTemperature,
                        UserConfig.instance!!.supportTemperatureBoth
                    )
                ) {
                    infoView.text = getString(R.string.ring_text_mine_98)
                    infoView1.text = getString(R.string.ring_text_mine_99)
                } else {
                    infoView.text = getString(R.string.ring_text_mine_167)
                    infoView1.text = getString(R.string.ring_text_mine_168)
                }
            }

            9 -> {
                infoView.text = getString(R.string.fpr_0013)
                infoView1.text = getString(R.string.fpr_0014)
            }


        }

    }

}
