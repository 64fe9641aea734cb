/*
 * Hosts a SuperDialog: the activity inflates its layout, makes the root the content view and opens
 * the dialog on first creation, tagged with a string resource.
 */
package com.branorel.smart.ui.config.activity

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityAutoSudiaBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.config.supdia.SuperDialog

class AutoSupdiaActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAutoSudiaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On recreation the fragment manager restores the dialog it already holds, so showing it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            val dialog = SuperDialog()
            dialog.show(supportFragmentManager, getString(R.string.qc_muslim_57))
        }
    }
}
