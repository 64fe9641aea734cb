package com.branorel.smart.ui.device.more

import android.os.Bundle
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityMoreSettingBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.QSettingItem
import com.realsil.sdk.bbpro.click.DialogButtonClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Device tab's "more settings" page. Written from its pieces (the factory-reset confirm and
 * dismiss listeners' page 0, MoreSettingViewModel): its factory-reset row asks in a bottom dialog,
 * and the dismiss listener sends the reset, resets the cached settings, drops the local health
 * records (viewModel.cleanData) and closes the page.
 */
class MoreSettingActivity : BaseActivity() {

    lateinit var binding: ActivityMoreSettingBinding
    val viewModel: MoreSettingViewModel by viewModel()

    /** Read and advanced by the factory-reset listeners (page 0). */
    @JvmField
    val factoryResetFlow = FactoryResetFlow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is BluetoothEvent && !messageEvent.isEnabled()) {
            // The ring drops the link when it resets: expected once the reset flow has started.
            if (factoryResetFlow.state != FactoryResetFlow.State.IDLE) return
            showToast(getString(R.string.qc_text_75), 0)
            finish()
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_6666015)
        binding.qcMoreFactory.setmOnLSettingItemClick(QSettingItem.OnLSettingItemClick {
            val dialog = BottomDialog.Builder(activity)
                .setContentLayout(R.layout.layout_dialog_factory)
                .build()
            dialog.show()
            val contentView = dialog.contentView
            val cancel = contentView.findViewById<TextView>(R.id.tv_dialog_cancel)!!
            val confirm = contentView.findViewById<TextView>(R.id.tv_dialog_confirm)!!
            // 0 selects this page's branch of both listeners
            dialog.dialog.setOnDismissListener(FactoryResetDismissListener(this, PAGE_ID))
            cancel.setOnClickListener(DialogButtonClickListener(dialog, 2))
            confirm.setOnClickListener(FactoryResetConfirmListener(this, confirm, dialog, PAGE_ID))
        })
    }

    companion object {
        /** The page's number among the device settings pages (the listeners' action 0). */
        const val PAGE_ID = 0
    }
}
