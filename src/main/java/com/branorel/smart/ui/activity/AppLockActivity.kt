/*
 * Shows the app-lock screen by inflating activity_app_lock as its content, with no other logic.
 */
package com.branorel.smart.ui.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.branorel.smart.R
import com.branorel.smart.ui.base.BaseActivity

class AppLockActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null parent the layout's root params are not resolved against one, and the cast
        // throws if the root is not a ConstraintLayout.
        val inflate = layoutInflater.inflate(R.layout.activity_app_lock, null, false) as ConstraintLayout
        setContentView(inflate)

    }
}
