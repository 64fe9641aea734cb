/*
 * Handles the message-push settings item in two ways, depending on whether the app holds
 * notification access. Without access, a default set of apps is seeded in the background while a
 * centred dialog is shown, and its confirm button hands off to ClickDispatcher. With access, the
 * message push screen is opened through an intent built against the fragment's activity. The
 * seeding is fired and not awaited, so the dialog may appear before seeding finishes.
 */
package com.branorel.smart.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.device.push.MessagePushRepository
import com.branorel.smart.ui.device.push.msg.MessagePushActivity
import com.realsil.sdk.bbpro.click.ClickDispatcher
import java.io.Serializable

/**
 * 消息推送
 */
class MessagePushEntryClick(private val fragment: MineFragment) :
    QSettingItem.OnLSettingItemClick {
    override fun click() {
        // hasNotificationAccess is called on MineFragment itself, so the check needs no fragment
        // instance state.
        if (!MineFragment.hasNotificationAccess()) {
            // Seeding runs off the calling thread each time access is missing, so repeated taps
            // request it repeatedly.
            ktxRunOnBgSingle { MessagePushRepository.instance.seedDefaultApps() }
            val builder = CenterDialog.Builder(fragment.activity)
            builder.setLayout(R.layout.layout_dialog_notification)
            val dialog = builder.build()
            dialog.show()
            // contentView is read after show(), and the !! throws if the layout has no tv_confirm
            // view; the dispatcher receives the dialog, the constant 1 and the fragment.
            dialog.contentView.findViewById<TextView>(R.id.tv_confirm)!!
                .setOnClickListener(ClickDispatcher(dialog, 1,fragment))
        } else {
            // Access granted: this opens MessagePushActivity if the fragment is still attached; a
            // null activity means no screen is started.
            fragment.activity?.let {
                val extras = ArrayList<Pair<String, Any?>?>()
                val intent = Intent(it, MessagePushActivity::class.java)
                // 将附加参数逐个写入 Intent
                for (pair in extras) {
                    if (pair != null) {
                        val first = pair.first
                        // The type checks are tried top to bottom, the first matching branch
                        // chooses the putExtra overload, and null or unlisted values are not
                        // written.
                        when (val second = pair.second) {
                            is Int -> intent.putExtra(first, second)
                            is Byte -> intent.putExtra(first, second)
                            is Char -> intent.putExtra(first, second)
                            is Short -> intent.putExtra(first, second)
                            is Boolean -> intent.putExtra(first, second)
                            is Long -> intent.putExtra(first, second)
                            is Float -> intent.putExtra(first, second)
                            is Double -> intent.putExtra(first, second)
                            is String -> intent.putExtra(first, second)
                            is CharSequence -> intent.putExtra(first, second)
                            is Parcelable -> intent.putExtra(first, second)
                            is Array<*> -> intent.putExtra(first, second as Serializable)
                            is ArrayList<*> -> intent.putExtra(first, second)
                            is Serializable -> intent.putExtra(first, second)
                            is BooleanArray -> intent.putExtra(first, second)
                            is ByteArray -> intent.putExtra(first, second)
                            is ShortArray -> intent.putExtra(first, second)
                            is CharArray -> intent.putExtra(first, second)
                            is IntArray -> intent.putExtra(first, second)
                            is LongArray -> intent.putExtra(first, second)
                            is FloatArray -> intent.putExtra(first, second)
                            is DoubleArray -> intent.putExtra(first, second)
                            is Bundle -> intent.putExtra(first, second)
                            is Intent -> intent.putExtra(first, second)
                        }
                    }
                }
                // Started through the fragment, with no result expected back.
                fragment.startActivity(intent)
            }
        }
    }
}
