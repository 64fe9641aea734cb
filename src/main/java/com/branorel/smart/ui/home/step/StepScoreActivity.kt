/*
 * Shows a step score for the step count passed in the intent, compared against a reference score
 * for the user's age group. onCreate inflates the layout by hand and builds the binding, which
 * setupViews then uses, so setupViews must run after onCreate. setupViews launches a coroutine
 * that collects the user's age. Each age recomputes both scores and schedules an update of the
 * ring bar and text. The running job is kept in ageJob and cancelled in onDestroy.
 */
package com.branorel.smart.ui.home.step

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUiDelay
import com.branorel.smart.databinding.ActivityStepScoreBinding
import com.branorel.smart.databinding.LayoutTitleBarBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.branorel.smart.ui.base.view.RingStepScoreBar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class StepScoreActivity : BaseActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityStepScoreBinding
    private var ageJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = layoutInflater.inflate(R.layout.activity_step_score, null, false)
        // Each required view is looked up in turn, and a missing one throws NullPointerException
        // naming its resource id.
        val avg_scoreid = ViewBindings.findChildViewById<RingStepScoreBar>(inflate, R.id.avg_score)
            ?: throw NullPointerException("Missing required view with ID: " +
                inflate.resources.getResourceName(R.id.avg_score))
        val csl_info_viewid = ViewBindings.findChildViewById<ConstraintLayout>(inflate, R.id.csl_info_view)
            ?: throw NullPointerException("Missing required view with ID: " +
                inflate.resources.getResourceName(R.id.csl_info_view))
        val ctl_1id = ViewBindings.findChildViewById<ConstraintLayout>(inflate, R.id.ctl_1)
            ?: throw NullPointerException("Missing required view with ID: " +
                inflate.resources.getResourceName(R.id.ctl_1))
        val score_1id = ViewBindings.findChildViewById<TextView>(inflate, R.id.score_1)
            ?: throw NullPointerException("Missing required view with ID: " +
                inflate.resources.getResourceName(R.id.score_1))
        val score_2id = ViewBindings.findChildViewById<TextView>(inflate, R.id.score_2)
            ?: throw NullPointerException("Missing required view with ID: " +
                inflate.resources.getResourceName(R.id.score_2))
        val score_3id = ViewBindings.findChildViewById<TextView>(inflate, R.id.score_3)
            ?: throw NullPointerException("Missing required view with ID: " +
                inflate.resources.getResourceName(R.id.score_3))
        val title_barid = ViewBindings.findChildViewById<View>(inflate, R.id.title_bar)
            ?: throw NullPointerException("Missing required view with ID: " +
                inflate.resources.getResourceName(R.id.title_bar))
        val bind = LayoutTitleBarBinding.bind(title_barid)
        val tv_1id = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_1)
            ?: throw NullPointerException("Missing required view with ID: " +
                inflate.resources.getResourceName(R.id.tv_1))
        val tv_2id = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_2)
            ?: throw NullPointerException("Missing required view with ID: " +
                inflate.resources.getResourceName(R.id.tv_2))
        val tv_info_2id = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_info_2)
            ?: throw NullPointerException("Missing required view with ID: " +
                inflate.resources.getResourceName(R.id.tv_info_2))
        val tv_info_3id = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_info_3)
            ?: throw NullPointerException("Missing required view with ID: " +
                inflate.resources.getResourceName(R.id.tv_info_3))
        // The binding holds only the root, the ring bar, the title bar binding and tv_1.
        binding = ActivityStepScoreBinding(inflate as ConstraintLayout,
            avg_scoreid, bind, tv_1id)
        setContentView(inflate)
    }

    override fun onDestroy() {
        // GlobalScope is not tied to the activity, so the collection keeps running and touching
        // binding unless it is cancelled here.
        ageJob?.cancel()
        ageJob = null
        super.onDestroy()
    }

    override fun setupViews(){
        super.setupViews()
        binding.titleBar.title.text=getString(R.string.ring_text_mine_49)
        // extras!! throws if the intent has no extras; a missing step key makes getInt return 0,
        // which gives a score of 0.
        val step=intent.extras!!.getInt("step")
        ageJob = GlobalScope.launch {
            // Runs once per emitted age, so a later age change recomputes the scores and schedules
            // another view update.
            UserProfileRepository.getInstance.userAge.collect { age ->
                // Step score and the reference score of the user's age group
                var score = 0
                var ageScore = 0
                XLog.d(age)
                // The brackets cover every int without overlap: up to 12, 13 to 18, 19 to 35, 36
                // to 59, and everything else; each pairs a step divisor with a reference score.
                if (age <= 12) {
                    // The steps are made a float before the division, so the quotient is rounded,
                    // not truncated. For example, 8000 steps at age 25 gives 8000 / 187 = 42.78,
                    // which rounds to 43.
                    score = ((step * 1.0f / 150).roundToInt())
                    ageScore = 75
                } else if (13 <= age && age < 19) {
                    score = ((step * 1.0f / 160).roundToInt())
                    ageScore = 80
                } else if (19 <= age && age < 36) {
                    score = ((step * 1.0f / 187).roundToInt())
                    ageScore = 75
                } else if (36 <= age && age < 60) {
                    score = ((step * 1.0f / 125).roundToInt())
                    ageScore = 65
                } else {
                    // Ages 60 and above land here: 4000 steps gives 40 against a reference of 55.
                    score = ((step * 1.0f / 100).roundToInt())
                    ageScore = 55
                }
                ktxRunOnUiDelay(200L) {
                    // Capped before the comparison below, so the difference shown uses the capped
                    // value: 20000 steps at age 40 gives 160, which is capped to 100 and shown as
                    // 35 above 65.
                    if (score > 100) {
                        score = 100
                    }
                    binding.avgScore.run {
                        // Measure the bar once, falling back to the screen width
                        if (mWidth == 0) {
                            // Prefers the laid-out width, then the measured width, then the screen
                            // width when the view has not been sized yet.
                            mWidth =
                                this.width.takeIf { it > 0 } ?: this.measuredWidth.takeIf { it > 0 } ?: this.resources.displayMetrics.widthPixels
                        }
                        firstScore = score
                        secondScore = ageScore
                        // The third value is fixed at 70 for every age.
                        thirdScore = 70
                        postInvalidate()
                    }
                    // Chooses one of three strings: above the reference, below it, or equal, with
                    // the gap formatted in for the first two.
                    if ((score) > ageScore) {
                        binding.tv1.text =
                            String.format(getString(R.string.ring_text_mine_50_1), ((score) - ageScore).toString())
                    } else if ((score) < ageScore) {
                        binding.tv1.text =
                            String.format(getString(R.string.ring_text_mine_50_2), (ageScore-(score)).toString())
                    } else {
                        binding.tv1.text = getString(R.string.ring_text_mine_50_3)
                    }
                }
            }
        }


    }

}
