/*
 * Shows a login screen that collects an email and password, checks them locally and passes them to
 * LoginViewModel.login, with the resulting LiveData handled by LoginStateHandler. onCreate only
 * inflates the layout, and setupViews then wires everything else against that binding. Chinese
 * locales show a consent checkbox that must be ticked before login, while other locales show a
 * single privacy link. Both fields share one filter chain that rejects characters outside the
 * Basic Multilingual Plane and caps the length. A MineActivityFinish event closes the screen.
 */
package com.branorel.smart.ui.mine.login

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.branorel.smart.R
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.showToast
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.databinding.ActivityLoginBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.mine.MineActivityFinish
import com.branorel.smart.ui.mine.privacy.getPrivacyUrl
import com.branorel.smart.ui.mine.privacy.setPrivacyAgreementLinks
import com.branorel.smart.ui.mine.privacy.startWebActivity
import com.realsil.sdk.bbpro.feedback.TextInputFilter
import java.util.regex.Pattern
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : BaseActivity(){
    lateinit var binding: ActivityLoginBinding

    lateinit var savedEmail: String

    var savedPassword: String? = null

    /**
     * Stays at DEFAULT_LOGIN_TYPE unless setupViews reads a "loginType" extra from the intent.
     */
    var loginType: Int = DEFAULT_LOGIN_TYPE

    private val viewModel: LoginViewModel by viewModel()

    private val secondaryInputFilter = TextInputFilter(this, 2)

    /**
     * The pattern matches any code point above U+FFFF, such as most emoji, because Java regex
     * reads surrogate pairs as one code point.
     */
    private val inputFilter:DisallowedCharacterFilter = DisallowedCharacterFilter().apply {
        disallowedPattern = Pattern.compile("[^\\u0000-\\uFFFF]", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if(messageEvent is MineActivityFinish){
            finish()
        }
    }

    override fun setupViews() {
        super.setupViews()
        try {
            // If there are no extras, the !! throws and the catch leaves loginType unchanged. If
            // extras exist without the key, getInt returns 0.
            loginType = intent.extras?.getInt("loginType")!!
        }catch (e : Exception){
            e.printStackTrace()
        }

        val locale = resources.configuration.locales[0]
        val language = locale.language
        // This matches on the language only, so zh_CN and zh_TW both count as Chinese.
        val chinese = language.startsWith("zh", ignoreCase = true)

        val privacyPolicy = getString(R.string.auth_privacy_policy)
        val agreementRequired = getString(R.string.auth_agreement_required)
        binding.ppmCheckbox.visibility = if (chinese) View.VISIBLE else View.GONE
        binding.userAgreement.visibility = if (chinese) View.VISIBLE else View.GONE
        binding.userPrivacyEn.visibility = if (!chinese) View.VISIBLE else View.GONE
        if (chinese) {
            val termsOfUse = getString(R.string.qc_text_148)
            val consentText = getString(
                R.string.auth_agreement_consent,
                termsOfUse,
                privacyPolicy
            )
            binding.ppmCheckbox.contentDescription = consentText
            binding.userAgreement.setPrivacyAgreementLinks(
                consentText,
                termsOfUse to {
                    startWebActivity("https://api2.vendor.example/use_pricavy.html", termsOfUse)
                },
                privacyPolicy to {
                    startWebActivity("https://api2.vendor.example/download/static/ppm/qring_cn.html", privacyPolicy)
                }
            )
            // Clears the error only when it shows the agreement message, so other error texts stay
            // after ticking the box.
            binding.ppmCheckbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked && binding.tvError.text.toString() == agreementRequired) {
                    binding.tvError.text = ""
                }
            }
        }

        // One handler serves all five views. Inside it, this is the clicked view, and the when
        // block dispatches on its id.
        setOnClickListener(binding.btnLogin, binding.tvForgetPws, binding.tvRegister, binding.userPrivacyEn, binding.ivCloseLogin) {
            val view = this
            when (view.id) {
                binding.btnLogin.id -> {
                    if(chinese){
                        if(!binding.ppmCheckbox.isChecked){
                            showToast(agreementRequired)
                            return@setOnClickListener
                        }
                    }
                    // Input is trimmed before the check, so a field holding only spaces counts as
                    // empty and login is not called.
                    if(binding.userEmail.text.toString().trim().isEmpty() || binding.userPwd.text.toString().trim().isEmpty()){
                        view.ktxRunOnBgSingle {
                            ktxRunOnUi {
                                binding.tvError.text = getString(R.string.qc_text_223)
                            }
                        }
                        return@setOnClickListener
                    }
                    // Both values are sent trimmed, so leading or trailing spaces in the password
                    // are dropped.
                    viewModel.login(binding.userEmail.text.toString().trim(), binding.userPwd.text.toString().trim())
                }

                binding.tvRegister.id -> {
                    MineActivityManager.startRegisterActivity(this@LoginActivity)
                }

                binding.tvForgetPws.id  -> {
                    MineActivityManager.startForgetPwdActivity(this@LoginActivity)
                }

                binding.userPrivacyEn.id -> {
                    startWebActivity(getPrivacyUrl(), privacyPolicy)
                }

                binding.ivCloseLogin.id -> {
                    finish()
                }
            }
        }

        viewModel.loginResult.observe(this, LoginStateHandler(this)::invoke)

    binding.imgPwd.setOnCheckedChangeListener { _, isChecked ->
        binding.userPwd.transformationMethod = if (isChecked) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        // Changing the transformation method can move the cursor, so it is put back after the last
        // character.
        binding.userPwd.setSelection(binding.userPwd.length())
    }

    // The !! throws if UserConfig has no instance. An empty stored email leaves the field blank.
    val userEmailNumber = UserConfig.instance!!.userEmail.length

    if(userEmailNumber > 0) {
        binding.userEmail.setText(UserConfig.instance!!.userEmail)
    }

    // Input information filtering
    binding.userEmail.filters = arrayOf(inputFilter, secondaryInputFilter, InputFilter.LengthFilter(60))
    // Filters run in array order. If inputFilter rejects a paste, the length filter gets an empty
    // chunk. The caps are 60 characters for the email and 20 for the password.
    binding.userPwd.filters = arrayOf(inputFilter, secondaryInputFilter, InputFilter.LengthFilter(20))
    binding.userEmail.doAfterTextChanged {
        binding.tvError.text = ""
    }

    binding.userPwd.doAfterTextChanged {
        //Determine if it is empty
        binding.tvError.text = ""
        // This runs after every password edit, so clearing either field brings the empty-account
        // error straight back.
        if (binding.userEmail.getText().toString().trim().isEmpty() || binding.userPwd.getText().toString().trim().isEmpty() ) {
            binding.tvError.text = getString(R.string.account_empty_login_error_tips)
        }
    }

}


    /**
     * Rejects an entire inserted chunk if any part of it matches disallowedPattern; it does not
     * strip just the bad characters. disallowedPattern must be set before the first edit, or
     * filter throws.
     */
    class DisallowedCharacterFilter : InputFilter {

        lateinit var disallowedPattern: Pattern ;

        override fun filter(
            source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int,
        ): CharSequence {

            // The whole source is searched, not only start until end. Pasting "ab😀c" inserts
            // nothing at all.
            val matcher = disallowedPattern.matcher(source)
            if (matcher.find()) {
                // If a disallowed character is found, return an empty string to prevent setting.
                return ""
            }
            // Returning source unchanged accepts the chunk as typed.
            return source
        }
    }

    companion object {
        const val DEFAULT_LOGIN_TYPE = 0
    }

}
