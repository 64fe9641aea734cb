/*
 * Refreshes the home activity card from the step total in HealthyViewModel.HealthUI and the stored
 * step target, falling back to TargetEntity.deFault. The target is read in the caller's context
 * before any view work, and everything else runs through scope.ktxRunOnUi. The card toggles its
 * header and no-data layouts by whether a device address is stored, sets the ring progress and a
 * percentage text capped at 100, and picks a background image and comment by percentage band.
 */
package com.branorel.smart.ui.home.healthy.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.base.view.RingCircleProgressView
import com.branorel.smart.ui.home.healthy.vm.HealthyViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt
import skin.support.content.res.SkinCompatResources

internal class UpdateLastActivityBgAction(
    private val headerClick:ConstraintLayout,
    private val noDataLayoutActivity:ConstraintLayout,
    private val healthUi : HealthyViewModel.HealthUI,
    private val barChart: RingCircleProgressView,
    private val tvProgress :TextView,
    private val adapter: MultipleItemQuickAdapter,
    private val tvComment :TextView,
    ):(CoroutineScope)->Unit{
    override fun invoke(scope: CoroutineScope) {
        // Falls back to the default target when none is stored
        val targetEntity = UserProfileRepository.getInstance.queryTarget()?:TargetEntity.deFault
        scope.ktxRunOnUi {
            // UserConfig.instance must be non-null here; a non-empty stored address shows the
            // header, and an empty one shows the no-data layout.
            if (UserConfig.instance!!.deviceAddressNoClear.isNotEmpty()) {
                headerClick.show()
                noDataLayoutActivity.hide()
            } else {
                headerClick.hide()
                noDataLayoutActivity.show()
            }
            // healthUi.stepTotal must already be filled before this action runs, since it is
            // force-unwrapped.
            val data =healthUi.stepTotal!!
            val currentStep=data.step
            // The percent of goal is rounded to the nearest whole number: 4500 steps against a
            // 6000 goal gives 75, while 9000 gives 150, which the next two lines cap to 100.
            val progress = (100 * currentStep * 1.0f / targetEntity.goalSteps).roundToInt()
            val stepPercent = 100
            val targetProgress = if (progress > stepPercent) stepPercent else progress
            // The ring gets the raw ratio, neither capped nor rounded, so 9000 steps of 6000 sets
            // 150.0 while the text reads 100.
            barChart.progress =( currentStep.toFloat() * 100/targetEntity.goalSteps)
            tvProgress.text =(targetProgress.toString())
            // Up to 30 uses ring_activity_bg_3, 31 to 60 uses ring_activity_bg_1, and 61 to 100
            // uses ring_activity_bg_2; for example, 75 lands in the else branch.
            when (targetProgress) {
                in Int.MIN_VALUE..30 -> {
                    headerClick.background =
                        SkinCompatResources.c(
                            adapter.context,
                            R.mipmap.ring_activity_bg_3
                        )
                    tvComment.text =
                        getStringRes(R.string.qc_text_8012)
                }

                in 31..60 -> {
                    headerClick.background =
                        SkinCompatResources.c(
                            adapter.context,
                            R.mipmap.ring_activity_bg_1
                        )
                    tvComment.text =
                        getStringRes(R.string.qc_text_8011)
                }

                else -> {
                    headerClick.background =
                        SkinCompatResources.c(
                            adapter.context,
                            R.mipmap.ring_activity_bg_2
                        )
                    tvComment.text =
                        getStringRes(R.string.qc_text_8013)
                }
            }
        }
    }

}
