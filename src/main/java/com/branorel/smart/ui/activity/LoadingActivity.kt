package com.branorel.smart.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.branorel.smart.base.dialog.PrivacyDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.dispatch2.DispatchRunnable

/**
 * The start screen: after a short pause it goes on to the main screen or, for a user not signed
 * in, to the login guide (DispatchRunnable kind 23 decides and forwards a notification's extras).
 * Until the privacy terms are accepted it shows them first (PrivacyDialog); accepting goes on at
 * once, declining closes the app.
 */
class LoadingActivity : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private var next: DispatchRunnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UserConfig.instance!!.isChinaApp) goOn(START_DELAY) else PrivacyDialog(this).show()
    }

    /** The privacy terms were accepted: go on without the pause. */
    fun onPrivacyAccepted() {
        goOn(0L)
    }

    private fun goOn(delay: Long) {
        next?.let { handler.removeCallbacks(it) }
        val runnable = DispatchRunnable(this, 23, intent.extras)
        next = runnable
        handler.postDelayed(runnable, delay)
    }

    override fun onDestroy() {
        next?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    companion object {
        /** How long the start screen shows before going on (ms). */
        const val START_DELAY = 1000L
    }
}
