/*
 * Inflates the edit-sleep layout through its view binding and sets it as the screen content; it
 * binds no data and adds no listeners.
 */
package com.branorel.smart.ui.home.sleep

import android.os.Bundle
import com.branorel.smart.databinding.ActivityEditSleepBinding
import com.branorel.smart.ui.base.BaseActivity

class EditSleepActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = ActivityEditSleepBinding.inflate(layoutInflater)
        setContentView(inflate.root)


    }

}
