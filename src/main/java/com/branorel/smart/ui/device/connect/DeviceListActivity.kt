/*
 * Shows a device list screen with a title and two tappable views; tapping either one closes this
 * screen and opens DeviceBindActivity.
 */
package com.branorel.smart.ui.device.connect

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.databinding.ActivityDeviceListBinding
import com.branorel.smart.ui.base.BaseActivity

class DeviceListActivity:BaseActivity() {
    /**
     * Assigned in onCreate, and setupViews reads it, so setupViews must only run after that
     * assignment or the lateinit access throws.
     */
    lateinit var binding:ActivityDeviceListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceListBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text=getString(R.string.ring_text_mine_171)
        setOnClickListener(*arrayOf(binding.tv1,binding.tv2)){
            finish()
            this@DeviceListActivity.startActivity<DeviceBindActivity>()
        }
    }

}
