package com.branorel.smart.ui.activity

import android.content.Intent
import android.os.Bundle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityLoginGuideBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mine.login.LoginActivity
import com.branorel.smart.ui.mine.register.RegisterActivity

/**
 * Shown at start to a signed-out user who has not been here yet: sign in, sign up, or go on to
 * the main screen without an account. The extras it was started with (a notification's payload)
 * travel on to the main screen, through the sign-in or sign-up screens when one is chosen.
 */
class LoginGuideActivity : BaseActivity() {

    lateinit var binding: ActivityLoginGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.btnLogin.setOnClickListener { openAuth(LoginActivity::class.java) }
        binding.btnRegister.setOnClickListener { openAuth(RegisterActivity::class.java) }
        binding.tvSkip.setOnClickListener {
            UserConfig.instance!!.apply {
                userToLoginFirst = true
                save()
            }
            val mainIntent = Intent(this, MainActivity::class.java)
            getExtrasBundle(intent)?.let { mainIntent.putExtras(it) }
            startActivity(mainIntent)
            finish()
        }
    }

    private fun openAuth(screen: Class<*>) {
        val authIntent = Intent(this, screen)
        // With a payload to show, a new account goes straight to the main screen after sign-up
        // instead of the first profile setup.
        getExtrasBundle(intent)?.let {
            authIntent.putExtras(it)
            authIntent.putExtra(EXTRA_FORCE_MAIN_AFTER_AUTH, true)
        }
        startActivity(authIntent)
    }

    companion object {
        /** Read by the sign-up screen: go to the main screen when done, not to the first profile. */
        const val EXTRA_FORCE_MAIN_AFTER_AUTH = "extra_force_main_after_auth"

        /** The extras to hand on to the main screen, without the guide's own flag; null if none. */
        @JvmStatic
        fun getExtrasBundle(intent: Intent?): Bundle? {
            val extras = intent?.extras ?: return null
            val bundle = Bundle(extras)
            bundle.remove(EXTRA_FORCE_MAIN_AFTER_AUTH)
            return if (bundle.isEmpty) null else bundle
        }
    }
}
