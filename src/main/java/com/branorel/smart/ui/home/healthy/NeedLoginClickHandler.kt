/*
 * Click handler that opens the login screen from the healthy fragment.
 */
package com.branorel.smart.ui.home.healthy

import android.content.Intent
import android.view.View
import com.branorel.smart.ui.mine.login.LoginActivity

/**
 * 需要登录时的点击处理，用于打开登录页。
 */
internal class NeedLoginClickHandler(
    private val fragment: HealthyFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        // When the fragment has no attached activity, the click does nothing.
        fragment.activity?.let { activity ->
            fragment.startActivity(
                Intent(
                    activity,
                    LoginActivity::class.java
                )
            )
        }
    }
}
