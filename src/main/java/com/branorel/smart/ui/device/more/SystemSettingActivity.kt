/*
 * Shows the system settings page with a restart entry, a factory reset entry and a band-only
 * restart entry, and each entry opens a bottom dialog whose buttons are wired to shared click
 * listeners. The factory reset dialog uses FactoryResetConfirmListener and
 * FactoryResetDismissListener, and both of them work on this page's factoryResetFlow. When
 * Bluetooth becomes disabled the page closes itself with a toast, unless a reset is under way,
 * since the dismiss listener then finishes it.
 */
package com.branorel.smart.ui.device.more

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivitySystemSettingBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.QSettingItem
import com.realsil.sdk.bbpro.click.BottomDialogClickListener
import com.realsil.sdk.bbpro.click.DialogButtonClickListener
import kotlin.jvm.internal.Ref

class SystemSettingActivity : BaseActivity() {

    lateinit var binding: ActivitySystemSettingBinding
    /**
     * The reset dismiss listener and the Bluetooth handler below both read this field, and a state
     * other than IDLE marks a reset as started.
     */
    @JvmField
    val factoryResetFlow = FactoryResetFlow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        when (messageEvent) {
            is BluetoothEvent -> {
                if (!messageEvent.isEnabled()) {
                    // Any non-IDLE state means the reset flow has begun, so a disconnect is
                    // expected and the dismiss listener takes care of finishing. That is why no
                    // toast is shown and no second finish happens here.
                    if (factoryResetFlow.state != FactoryResetFlow.State.IDLE) {
                        XLog.tag("FactoryResetFlow").d("Ignore expected disconnect while exiting reset flow")
                        return
                    }
                    showToast(getString(R.string.qc_text_75), 0)
                    this.finish()
                }
            }
        }
    }


    override fun setupViews() {
        super.setupViews()

        binding.titleBar.title.text = getString(R.string.qc_text_6666015)

        binding.qcMoreRestart.setmOnLSettingItemClick(
            QSettingItem.OnLSettingItemClick {
                // The holder lets the click listeners reach the dialog, and it is filled before
                // show(), so it is never empty when a button is tapped.
                val dialogRef = Ref.ObjectRef<BottomDialog?>()
                val dialog = BottomDialog.Builder(activity)
                    .setContentLayout(R.layout.layout_dialog_restart)
                    .build()
                dialogRef.element = dialog
                dialog.show()
                val contentView = dialog.contentView
                // 获取子 View
                val cancel = contentView.findViewById<TextView>(R.id.tv_dialog_cancel)!!
                val confirm = contentView.findViewById<TextView>(R.id.tv_dialog_confirm)!!
                // Cancel and confirm get distinct action codes so the shared listener can tell the
                // two buttons apart.
                cancel.setOnClickListener(BottomDialogClickListener(dialogRef, 5))

                confirm.setOnClickListener(BottomDialogClickListener(dialogRef, 6))
            })



        binding.qcMoreFactory.setmOnLSettingItemClick(
            QSettingItem.OnLSettingItemClick {
                var dialog = BottomDialog.Builder(activity)
                    .setContentLayout(R.layout.layout_dialog_factory)
                    .build()
                dialog.show()
                val contentView = dialog.contentView
                // 获取子 View
                val cancel = contentView.findViewById<TextView>(R.id.tv_dialog_cancel)!!
                val confirm = contentView.findViewById<TextView>(R.id.tv_dialog_confirm)!!
                // 1 selects the SystemSettingActivity branch
                dialog.dialog.setOnDismissListener(FactoryResetDismissListener(this, 1))
                cancel.setOnClickListener(DialogButtonClickListener(dialog, 2))

                // The confirm listener receives the button, the dialog and page id 1, which
                // matches the branch the dismiss listener takes.
                confirm.setOnClickListener(FactoryResetConfirmListener(this, confirm, dialog, 1))

            })

        binding.qcMoreRestart2.apply {
            // The entry is shown only when the bound device is a band, and otherwise it stays gone
            // while keeping its click handler.
            visibility = if(UserConfig.getInstance().bindDeviceTypeIsBand) View.VISIBLE else View.GONE
            setmOnLSettingItemClick(
                QSettingItem.OnLSettingItemClick {
                    val dialogRef = Ref.ObjectRef<BottomDialog?>()
                    val dialog = BottomDialog.Builder(activity)
                        .setContentLayout(R.layout.layout_dialog_restart)
                        .build()
                    dialogRef.element = dialog
                    dialog.show()
                    val contentView = dialog.contentView
                    // 获取子 View
                    val cancel = contentView.findViewById<TextView>(R.id.tv_dialog_cancel)!!
                    val title = contentView.findViewById<TextView>(R.id.tv_dialog_title)!!
                    val confirm = contentView.findViewById<TextView>(R.id.tv_dialog_confirm)!!
                    val tvContent = contentView.findViewById<TextView>(R.id.tv_content)!!
                    // This dialog reuses the restart layout but replaces its title and body text.
                    title.text = getString(R.string.qc_text_42)
                    tvContent.text = getString(R.string.qc_text_72)
                    cancel.setOnClickListener(BottomDialogClickListener(dialogRef, 3))

                    confirm.setOnClickListener(BottomDialogClickListener(dialogRef, 4))
                })
        }
    }

    companion object {
        /** The page's number among the device settings pages (the confirm listener's action 1). */
        const val PAGE_ID = 1
    }
}
