/*
 * Lets the user edit a transcribed text and saves it through the view model when the screen is
 * left. The audio path and text arrive as intent extras. Both the system back action and the
 * title's back arrow go through saveAndFinish. It finishes at once when there is nothing to save;
 * otherwise it calls updateAudioSpeechText and finishes only in that call's callback.
 */
package com.branorel.smart.ui.mt.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityAudioTextEditBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import org.koin.androidx.viewmodel.ext.android.viewModel

class AudioTextEditActivity : BaseActivity() {
    private lateinit var binding: ActivityAudioTextEditBinding
    private val viewModel: AiMeetingVM by viewModel()
    private var audioFilePath = ""
    private var originalText = ""
    private var saving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAudioTextEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Back presses are routed through saveAndFinish instead of the default finish, so an edit
        // is saved before leaving.
        onBackPressedDispatcher.addCallback(this) { saveAndFinish() }

        binding.title.apply {
            title.text = getString(R.string.qc_mt_12)
            navigateBefore.setOnClickListener { saveAndFinish() }
            rightText.visibility = View.GONE
        }

        audioFilePath = intent.getStringExtra("audio_file_path") ?: ""
        originalText = intent.getStringExtra("audio_text") ?: ""
        binding.etContent.apply {
            setText(originalText)
            // Places the cursor after the loaded text, falling back to index 0 when the text is
            // null.
            setSelection(text?.length ?: DEFAULT_INDEX)
            // Posting defers focus and the soft keyboard until the view has been attached and laid
            // out.
            post {
                requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    fun saveAndFinish() {
        // Once a save has started, further back presses are ignored, so the update is requested at
        // most once.
        if (saving) return
        val text = binding.etContent.text?.toString() ?: ""
        // Nothing to save when there is no path to update or the text is unchanged, for example
        // when the screen is opened and closed without edits.
        if (audioFilePath.isEmpty() || text == originalText) {
            finish()
            return
        }
        saving = true
        viewModel.updateAudioSpeechText(audioFilePath, text) {
            finish()
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
