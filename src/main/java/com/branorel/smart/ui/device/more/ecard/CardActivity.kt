package com.branorel.smart.ui.device.more.ecard

import android.app.AlertDialog
import android.os.Bundle
import android.widget.EditText
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.LargeDataHandler
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityCardBinding
import com.branorel.smart.ui.base.BaseActivity

/**
 * One card ("type", "name"): asks the ring whether it shows cards and for this card's code, and
 * shows the code (the shared listener answers, qrCode); the button writes a code to the ring.
 */
class CardActivity : BaseActivity() {

    lateinit var binding: ActivityCardBinding
    var cardSupported = false
    var codeUrl: String? = ""
    private var type = 0

    private val qrCodeResponse by lazy { com.realsil.sdk.bbpro.a8.CallbackDispatcher(this, 1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        type = intent.extras?.getInt("type") ?: 0
        binding.titleBar.title.text = intent.extras?.getString("name") ?: ""
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.btnAction.text = getString(R.string.qc_text_4502)
        binding.btnAction.setOnClickListener { askForCode() }
        if (!BleOperateManager.getInstance().isConnected) {
            showToast(getString(R.string.qc_text_75), 0)
            return
        }
        LargeDataHandler.getInstance().readECardSupport(qrCodeResponse)
        LargeDataHandler.getInstance().readECard(type, qrCodeResponse)
    }

    /** Takes the code's link and writes it to the ring as this card. */
    private fun askForCode() {
        if (!BleOperateManager.getInstance().isConnected) {
            showToast(getString(R.string.qc_text_75), 0)
            return
        }
        val input = EditText(this)
        input.setText(codeUrl ?: "")
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.ecard_link))
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                binding.btnAction.isEnabled = false
                LargeDataHandler.getInstance().writeECard(type, input.text.toString().trim(), qrCodeResponse)
                // Read back, so the code the ring now holds is shown.
                LargeDataHandler.getInstance().readECard(type, qrCodeResponse)
            }
            .show()
    }
}
