/*
 * Runs the forgot-password screen: it inflates the view binding, prefills the account field with
 * the stored user email, filters and caps the three text fields, and routes both buttons through
 * one click listener. State changes come from the view model's uiState LiveData and are handed to
 * ForgetPwdUiObserver. The helper classes in this package reach the views through the public
 * binding property.
 */
package com.branorel.smart.ui.mine.findpwd

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputFilter
import android.text.Spanned
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.databinding.ActivityForgetPwdBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.feedback.TextInputFilter
import com.realsil.sdk.bbpro.passwordtoggle.PasswordVisibilityListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.regex.Pattern

class ForgetPwdActivity : BaseActivity() {
    lateinit var binding: ActivityForgetPwdBinding
    private val viewModel: ForgetPwdViewModel by viewModel()

    private val textFilter = TextInputFilter(this, 1)

    // Rejects any input containing characters outside the Basic Multilingual Plane (e.g. emoji)
    private val inputFilter =
        object : InputFilter {
            private val pattern = Pattern.compile("[^\\u0000-\\uFFFF]", Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)

            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence {
                // A match anywhere drops the whole inserted chunk, not just the offending
                // character, so pasting "ab" plus an emoji inserts nothing; returning source
                // unchanged keeps the input as typed.
                return if (pattern.matcher(source).find()) {
                    ""
                } else {
                    source
                }
            }
        }
    /**
     * Tied to the main looper; handleMessage adds nothing beyond the base Handler behaviour.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so any helper that reads activity.binding before this assignment
        // throws UninitializedPropertyAccessException.
        binding = ActivityForgetPwdBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // The !! throws NullPointerException if UserConfig has no instance yet.
        val userEmail = UserConfig.instance!!.userEmail
        binding.titleBar.title.text = getString(R.string.qc_text_179)

        binding.etAccount.setText(userEmail)
        // The second argument (0 here, 1 for the confirm field) tells the shared
        // PasswordVisibilityListener class which password field a toggle controls.
        binding.imgPwdNew.setOnCheckedChangeListener(
            PasswordVisibilityListener(
                binding,
                0
            )
        )
        binding.imgPwdConfirm.setOnCheckedChangeListener(
            PasswordVisibilityListener(
                binding,
                1
            )
        )
        // SecondsDownTimer.onFinish sets this back to true after each 60 s wait.
        binding.btnSendCode.isClickable = true

        // Android runs filters in array order, so emoji are stripped before the length cap: 60
        // chars for the account, 20 for each password.
        binding.etAccount.filters =
            arrayOf(inputFilter, textFilter, InputFilter.LengthFilter(60))
        binding.etPassword.filters =
            arrayOf(inputFilter, textFilter, InputFilter.LengthFilter(20))
        binding.etConfirmPassword.filters =
            arrayOf(inputFilter, textFilter, InputFilter.LengthFilter(20))
        binding.etAccount.addTextChangedListener(ClearErrorWatcher1(this))
        binding.etPassword.addTextChangedListener(ClearErrorWatcher2(this))
        binding.etConfirmPassword.addTextChangedListener(ClearErrorWatcher3(this))
        // Both buttons share one listener (ForgetPwdClickListener), which tells them apart by the view.
        setOnClickListener(binding.btnSendCode, binding.btnConfirm) { ForgetPwdClickListener(this@ForgetPwdActivity).invoke(this) }
        // Only ForgetPwdUI states get through; a new observer object handles each emission, and
        // observing with this activity stops delivery when its lifecycle ends.
        viewModel.uiState.observe(this) { if (it is ForgetPwdViewModel.ForgetPwdUI) ForgetPwdUiObserver(this).invoke(it) }
    }

    /**
     * Java callers see this accessor as forgetPwdViewModel().
     */
    @JvmName("forgetPwdViewModel")
    fun getViewModel(): ForgetPwdViewModel = viewModel

    /** Starts the send-code button's 60 s wait after a code went out. */
    fun secondsDown() {
        // Each call builds and starts a new SecondsDownTimer.
        SecondsDownTimer(this).start()
    }
}
