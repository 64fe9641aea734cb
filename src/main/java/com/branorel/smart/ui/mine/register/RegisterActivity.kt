/*
 * Runs the account registration screen: three input fields are filtered as they are typed, and
 * their text is copied into the activity's own fields. Tapping register checks those copies and
 * writes the resulting RegisterStateE into the view model's progressState. One observer of
 * progressState turns each state into an error message or, on SUCCESS, calls viewModel.register,
 * and passes any NetState value to RegisterLoginObserver. binding is lateinit and only set in
 * onCreate, so setupViews and RunOnUiSetTitle must not read it before onCreate has run.
 */
package com.branorel.smart.ui.mine.register

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.view.setOnClickListeners
import com.branorel.smart.databinding.ActivityRegisterBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.response.mine.UserLoginResp
import com.branorel.smart.ui.base.repository.mine.NetState
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.regex.Pattern

class RegisterActivity : BaseActivity() {
    private val viewModel by viewModel<RegisterViewModel>()
    /**
     * Returning null keeps the input as typed, while "" discards it. The whole inserted chunk is
     * dropped, so pasting "a b" inserts nothing at all.
     */
    private val textFilter = InputFilter { source, _, _, _, _, _ ->
        // drops typed whitespace
        if (source.contains(" ")) "" else null
    }
    lateinit var binding: ActivityRegisterBinding

    private val inputFilter = object : InputFilter {
        // rejects characters outside the Basic Multilingual Plane, such as emoji
        private val pattern = Pattern.compile(
            "[^\\u0000-\\uFFFF]",
            Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
        )

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // A single matching character anywhere in the inserted chunk discards the entire
            // chunk, not just that character.
            return if (pattern.matcher(source).find()) {
                ""
            } else {
                source
            }
        }
    }

    /**
     * These are plain copies of the three EditTexts, kept current by the doAfterTextChanged
     * listeners below. The register click reads these copies rather than the views.
     */
    internal var userEmail: String = ""
    internal var userPwd: String = ""

    internal var userPwdAgain: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()

        // Inside this block, userEmail, userPwd and userPwdAgain refer to the binding's views and
        // hide the activity fields with the same names, which is why the fields are reached
        // through this@RegisterActivity.
        with(binding) {
            imgPwd.setOnCheckedChangeListener { _, isChecked ->
                userPwd.transformationMethod = if (isChecked) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
                // Swapping the transformation method resets the cursor, so this puts it back at
                // the end of the text.
                userPwd.setSelection(userPwd.text.length)
            }
            imgPwdEye.setOnCheckedChangeListener { _, isChecked ->
                userPwdAgain.transformationMethod = if (isChecked) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
                userPwdAgain.setSelection(userPwdAgain.text.length)
            }


            // Filters run in array order, and each filter sees the previous one's output. The
            // email is capped at 60 characters and the passwords at 20, which matches the upper
            // bound of the 6..20 check.
            val iFilters = arrayOf(inputFilter, textFilter, InputFilter.LengthFilter(60))

            userEmail.filters = iFilters

            val iFilters1 = arrayOf(inputFilter, textFilter, InputFilter.LengthFilter(20))
            userPwd.filters = iFilters1

            val iFilters2 = arrayOf(inputFilter, textFilter, InputFilter.LengthFilter(20))
            userPwdAgain.filters = iFilters2

            userEmail.addTextChangedListener(EmailTextWatcher(this@RegisterActivity, binding))
            userPwd.addTextChangedListener(PasswordTextWatcher(this@RegisterActivity, binding))
            userPwdAgain.addTextChangedListener(PasswordAgainTextWatcher(this@RegisterActivity, binding))

            userEmail.doAfterTextChanged {
                this@RegisterActivity.userEmail = userEmail.text.toString()
            }


            userPwd.doAfterTextChanged {
                this@RegisterActivity.userPwd = userPwd.text.toString()
            }

            userPwdAgain.doAfterTextChanged {
                this@RegisterActivity.userPwdAgain = userPwdAgain.text.toString()
            }



            setOnClickListeners(btnRegister, userPrivacyEn, tvLogin, userAgreement) {
                // Only register and login are handled here, so clicks on userPrivacyEn and
                // userAgreement match no branch.
                when (id) {
                    R.id.btn_register -> {
                        // Only the email is trimmed. The checks run in order, so the first failure
                        // wins: for "12345" with a different confirmation, the length error is
                        // shown, not the mismatch. "abc de" passes the length check and then fails
                        // the space check. The missing-@ case maps to CHECK_PWD_ERROR_RULE.
                        val email = this@RegisterActivity.userEmail.trim()
                        val pwd = this@RegisterActivity.userPwd
                        viewModel.progressState.value = when {
                            pwd.length !in 6..20 -> RegisterStateE.CHECK_PWD_ERROR_LENGTH
                            pwd.contains(" ") -> RegisterStateE.CHECK_PWD_ERROR_SPACE
                            pwd != this@RegisterActivity.userPwdAgain -> RegisterStateE.CHECK_PWD_IS_NOT_SAME
                            !email.contains("@") -> RegisterStateE.CHECK_PWD_ERROR_RULE
                            else -> RegisterStateE.SUCCESS
                        }
                    }
                    R.id.tv_login -> finish()
                }
            }

            viewModel.progressState.observe(this@RegisterActivity) {
                when (it) {
                    RegisterStateE.SUCCESS -> {
                        tvError.text = ""
                        viewModel.register(this@RegisterActivity.userEmail.trim(), this@RegisterActivity.userPwd, DEFAULT_MODE)
                    }
                    // Both password-format failures share one message.
                    RegisterStateE.CHECK_PWD_ERROR_LENGTH, RegisterStateE.CHECK_PWD_ERROR_SPACE -> {
                        tvError.text = getString(R.string.qc_text_220)
                    }

                    RegisterStateE.CHECK_PWD_IS_NOT_SAME -> {
                        tvError.text = getString(R.string.qc_text_221)
                    }
                    RegisterStateE.CHECK_PWD_ERROR_RULE -> {
                        tvError.text = getString(R.string.qc_text_219)
                    }
                    is NetState<*> -> {
                        // Generics are erased at runtime, so this cast does not check that the
                        // payload really is a UserLoginResp.
                        @Suppress("UNCHECKED_CAST")
                        RegisterLoginObserver(this@RegisterActivity)(it as NetState<UserLoginResp>)
                    }

                    null -> {}
                }
            }
        }

        XLog.e("-----")
        // These four views are hidden after their listeners are set, so the privacy and agreement
        // clicks cannot be reached from the screen.
        binding.ppmCheckbox.visibility = View.GONE
        binding.userPrivacyEn.visibility = View.GONE
        binding.userAgreement.visibility = View.GONE
        binding.agreeText.visibility = View.GONE
    }


    companion object {
        /**
         * This mode is passed as the last argument to viewModel.register whenever validation
         * succeeds.
         */
        const val DEFAULT_MODE = 0
    }
}
