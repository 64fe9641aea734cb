/*
 * Lets the user choose a duration for one breathing method, named by the "extra_method_id" intent
 * extra, and shows the selected audio's name. setupViews looks up the method, picks its duration
 * list, preselects a stored or middle value, and hands the wheel and the clicks to listeners built
 * with this activity. The audio name is reloaded off the main thread on setup and on each resume.
 */
package com.branorel.smart.ui.breath

import android.content.res.ColorStateList
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.contrarywind.view.WheelView
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter
import com.branorel.smart.databinding.ActivityBreathSettingBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.breath.model.BreathConfigs
import com.branorel.smart.ui.breath.model.BreathPreferences
import com.branorel.smart.ui.breath.repository.BreathAudioRepository
import com.realsil.sdk.bbpro.breath.BreathSettingClickListener
import com.realsil.sdk.bbpro.breath.BreathSettingResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import skin.support.content.res.SkinCompatResources

class BreathSettingActivity : BaseActivity() {

    lateinit var binding: ActivityBreathSettingBinding

    /**
     * Empty when the intent carries no method id; findMethod then decides whether the page stays
     * open.
     */
    var methodId : String = ""

    /**
     * Passed to the repository as it is, and starts as "none" until something else sets it.
     */
    var audioId: String = "none"
    var duration: Int = 1

    lateinit var wheelView: WheelView

    var durations: List<Int> = emptyList()

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires;
     * results go to a BreathSettingResultListener.
     */
    val audioLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        BreathSettingResultListener(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBreathSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        bindAudioName()
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.color_F9F9F9)
        methodId = intent.getStringExtra("extra_method_id").orEmpty()
        // An unknown method closes the page, and return skips the rest of setup.
        val methodConfig = BreathConfigs.findMethod(methodId) ?: run {
            finish()
            return
        }
        // Selectable durations for each breathing method
        durations = when (methodId) {
            "tech_sport" -> listOf(4, 5, 6, 7, 8, 9, 10)
            "healing_buteyko" -> listOf(15, 16, 17, 18, 19, 20)
            "tech_hrv" -> (10..15).toList()
            "focus_bellows", "focus_wim_hof", "classic_humming", "healing_hum",
            "focus_box", "balance_sama", "focus_right_nostril" -> listOf(3, 4, 5)
            "healing_trauma", "dynamic_ujjayi", "healing_co2" -> listOf(3, 4, 5, 6, 7, 8, 9, 10)
            "classic_progressive", "healing_resonance" -> (10..20).toList()
            "tech_guided" -> (3..15).toList()
            "tech_microbreak" -> listOf(1, 2, 3)
            "classic_abdominal", "balance_equal_112", "balance_equal",
            "balance_full_yoga", "balance_alt_nostril" -> listOf(5, 6, 7, 8, 9, 10)
            "dynamic_soundbath" -> (5..20).toList()
            "classic_478" -> listOf(4, 5, 6, 7, 8)
            "dynamic_taichi", "dynamic_visual" -> (5..15).toList()
            else -> (1..20).toList()
        }
        // Defaults to 5 when nothing has been stored yet.
        var lastDuration = BreathPreferences.preferences.getInt("last_duration", 5)
        // Fall back to the middle option when the stored duration is not offered
        if (!durations.contains(lastDuration)) {
            // Every branch above gives a non-empty list, so this index is valid. For example,
            // buteyko's 15..20 has six items, so a stored 5 becomes durations[3] = 18.
            lastDuration = durations[durations.size / 2]
        }
        duration = lastDuration
        binding.titleBar.title.text = methodConfig.displayName
        binding.ivAudioEnter.setImageResource(R.mipmap.ic_audio_enter)
        binding.ivAudioEnter.imageTintList  = ColorStateList.valueOf(SkinCompatResources.a(this,R.color.title_bar_center))

        wheelView = binding.wheelView
        wheelView.adapter = ArrayWheelAdapter(durations.map { it.toString() })

        wheelView.setTextColorCenter(SkinCompatResources.a(this, R.color.color_000000))
        wheelView.setTextSize(30f)
        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.transparent))
        wheelView.setTextColorOut(ContextCompat.getColor(this, R.color.dialog_wheel_text_out))
        wheelView.setItemsVisibleCount(5)
        wheelView.setCyclic(false)
        // By now duration is in durations, so indexOf finds it; the guard only maps -1 to the
        // first item.
        val index = durations.indexOf(duration).takeIf { it >= 0 } ?: 0
        wheelView.currentItem = index

        wheelView.setOnItemSelectedListener(BreathSettingResultListener(this))

        // The second argument differs per control: 0 for the audio row and 1 for the start button.
        binding.layoutAudio.setOnClickListener(BreathSettingClickListener(this, 0))

        binding.btnStart.setOnClickListener(BreathSettingClickListener(this, 1))

        bindAudioName()
    }

    fun bindAudioName() {
        // The lookup runs on the IO dispatcher in lifecycleScope, and the text is set on the UI
        // thread, the only thread allowed to touch views.
        lifecycleScope.launch(Dispatchers.IO) {
            val audioName = BreathAudioRepository.getInstance().loadAudioNameById(audioId)
            runOnUiThread(Runnable { binding.tvAudioName.text = audioName })
        }
    }
}
