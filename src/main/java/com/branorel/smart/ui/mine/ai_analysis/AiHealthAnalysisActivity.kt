/*
 * Shows a loading screen while a health analysis is requested, then hands the outcome off.
 * setupViews starts an animation on the background image and a timer whose finish callback calls
 * getChatGptHealthData on the view model. The three LiveData observers registered in onCreate
 * decide the exit. A result is packed into an Intent under "page_data" and opens
 * AiHealthAnalysisResultActivity, while a failure or a no-target signal shows a toast. Every
 * branch ends by finishing this activity, so it does not stay behind the result or after an error.
 */
package com.branorel.smart.ui.mine.ai_analysis

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.branorel.smart.R
import com.branorel.smart.base.ktx.startLoadingAnimation
import com.branorel.smart.base.utils.time.Interval
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityAiHealthAnalysisBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mine.ai_analysis.vm.AiHealthViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class AiHealthAnalysisActivity : BaseActivity() {
    private lateinit var binding: ActivityAiHealthAnalysisBinding
    private val viewModel by viewModel<AiHealthViewModel>()
    /**
     * Created and started in setupViews, and bound to this activity with life(this).
     */
    private var interval: Interval? = null

    private fun observer() {
        // Stops the loading animation first, then wraps the result as a single key-value pair so
        // the type dispatch below can pick the matching putExtra overload.
        viewModel.analysisLD.observe(this) {
            binding.ivAiBg.clearAnimation()
            listOf(
                "page_data" to it
            ).let { os ->
                val intent = Intent(this@AiHealthAnalysisActivity, AiHealthAnalysisResultActivity::class.java)
                os.forEach { o ->
                    o?.let { p ->
                        val valueOf = p.first
                        val name = p.second
                        // Branches are tried top to bottom and the first match wins, so a String
                        // is stored as a String rather than a CharSequence, and a Parcelable takes
                        // precedence over Serializable; a null or unsupported value falls to else,
                        // and the intent starts without the extra.
                        when (name) {
                            is Int -> intent.putExtra(valueOf, name)
                            is Byte -> intent.putExtra(valueOf, name)
                            is Char -> intent.putExtra(valueOf, name)
                            is Short -> intent.putExtra(valueOf, name)
                            is Boolean -> intent.putExtra(valueOf, name)
                            is Long -> intent.putExtra(valueOf, name)
                            is Float -> intent.putExtra(valueOf, name)
                            is Double -> intent.putExtra(valueOf, name)
                            is String -> intent.putExtra(valueOf, name)
                            is CharSequence -> intent.putExtra(valueOf, name)
                            is Parcelable -> intent.putExtra(valueOf, name)
                            is Array<*> -> intent.putExtra(valueOf, name as Serializable)
                            is ArrayList<*> -> intent.putExtra(valueOf, name)
                            is Serializable -> intent.putExtra(valueOf, name)
                            is BooleanArray -> intent.putExtra(valueOf, name)
                            is ByteArray -> intent.putExtra(valueOf, name)
                            is ShortArray -> intent.putExtra(valueOf, name)
                            is CharArray -> intent.putExtra(valueOf, name)
                            is IntArray -> intent.putExtra(valueOf, name)
                            is LongArray -> intent.putExtra(valueOf, name)
                            is FloatArray -> intent.putExtra(valueOf, name)
                            is DoubleArray -> intent.putExtra(valueOf, name)
                            is Bundle -> intent.putExtra(valueOf, name)
                            is Intent -> intent.putExtra(valueOf, name)
                            else -> {}
                        }
                    }
                }
                startActivity(intent)
            }
            // Runs after startActivity, so this loading screen is removed and back navigation from
            // the result does not return here.
            finish()
        }
        viewModel.analysisFailLD.observe(this) {
            // Both error paths show a toast and close the screen; no retry is offered.
            showToast(getString(R.string.qc_ai_text_3), 0)
            finish()
        }
        viewModel.noTargetDataLD.observe(this) {
            showToast(getString(R.string.qc_ai_text_9), 0)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiHealthAnalysisBinding.inflate(layoutInflater)
        // Observers use this activity as owner, so updates are delivered only while it is at least
        // started and stop when it is destroyed.
        observer()
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_ai_text_1)
        binding.ivAiBg.startLoadingAnimation()
        // Request the analysis once the interval has finished
        interval = Interval(
            startTime = 0,
            interval = 100,
            mUnit = TimeUnit.MILLISECONDS,
            count = 0,
        ).life(this)
        // The per-tick callback is empty; the only work is the request made in finish.
        interval?.subscribe { }?.finish {
            viewModel.getChatGptHealthData()
        }?.start()
    }
}
