/*
 * Handles taps on the meeting minute screen: mode 0 closes the activity, mode 1 opens
 * LocalAudioActivity, and any other mode starts the recording setup. That setup first needs a
 * network connection and shows the meeting_34 message if there is none. It then needs
 * RECORD_AUDIO: when the permission is granted it shows MeetingHomeLanguageDialog, and when it is
 * not, it requests the permission through XXPermissions and hands the result to the activity's
 * RecordPermissionCallback. The listener stores no state, so each tap checks the network and the
 * permission again.
 */
package com.realsil.sdk.bbpro.recording

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission
import com.branorel.smart.R
import com.branorel.smart.base.dialog.MeetingHomeLanguageDialog
import com.branorel.smart.base.permission.PermissionDescription
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.mt.activity.LocalAudioActivity
import com.branorel.smart.ui.mt.activity.MeetingMinuteActivity
import java.io.Serializable
import java.lang.ref.WeakReference

class MeetingMinuteClickListener(
    val activity: com.branorel.smart.ui.mt.activity.MeetingMinuteActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val b = activity
        when(mode) {
            0 -> {
                val tag = com.branorel.smart.ui.mt.activity.MeetingMinuteActivity.defaultIndex
                b.finish()
            }
            1 -> {
                val tag = com.branorel.smart.ui.mt.activity.MeetingMinuteActivity.defaultIndex
                val extras = ArrayList<Pair<String, Any?>?>()
                val intent = Intent(b, com.branorel.smart.ui.mt.activity.LocalAudioActivity::class.java)
                // Each non-null pair is copied into the intent according to the runtime type of
                // its value, with the first matching branch winning; null values and types not
                // listed add nothing.
                for (pair in extras) {
                    if (pair != null) {
                        val key = pair.first
                        when (val value = pair.second) {
                            is Int -> intent.putExtra(key, value)
                            is Byte -> intent.putExtra(key, value)
                            is Char -> intent.putExtra(key, value)
                            is Short -> intent.putExtra(key, value)
                            is Boolean -> intent.putExtra(key, value)
                            is Long -> intent.putExtra(key, value)
                            is Float -> intent.putExtra(key, value)
                            is Double -> intent.putExtra(key, value)
                            is String -> intent.putExtra(key, value)
                            is CharSequence -> intent.putExtra(key, value)
                            is Parcelable -> intent.putExtra(key, value)
                            is Array<*> -> intent.putExtra(key, value as Serializable)
                            is ArrayList<*> -> intent.putExtra(key, value as Serializable)
                            is Serializable -> intent.putExtra(key, value)
                            is BooleanArray -> intent.putExtra(key, value)
                            is ByteArray -> intent.putExtra(key, value)
                            is ShortArray -> intent.putExtra(key, value)
                            is CharArray -> intent.putExtra(key, value)
                            is IntArray -> intent.putExtra(key, value)
                            is LongArray -> intent.putExtra(key, value)
                            is FloatArray -> intent.putExtra(key, value)
                            is DoubleArray -> intent.putExtra(key, value)
                            is Bundle -> intent.putExtra(key, value)
                            is Intent -> intent.putExtra(key, value as Parcelable)
                        }
                    }
                }
                // The local audio screen is started on top of this one, which is not finished.
                b.startActivity(intent)
            }
            else -> {
                val tag = com.branorel.smart.ui.mt.activity.MeetingMinuteActivity.defaultIndex
                // The network check comes before the permission check, so with no connection the
                // user sees the message and is never asked for the microphone.
                if (!NetWorkUtils.isNetworkAvailable(b)) {
                    showToast(b.getString(R.string.meeting_34), 0)
                } else {
                    // checkSelfPermission only decides the branch; when the permission is granted,
                    // no request is made and the dialog opens at once.
                    if (ContextCompat.checkSelfPermission(b, Manifest.permission.RECORD_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED) {
                        val builder = MeetingHomeLanguageDialog.Builder()
                        builder.showSaveIcon = true
                        builder.title = b.getString(R.string.meeting_37)
                        // showSaveIcon is assigned twice, and the later value, false, is the one
                        // copied into the bundle.
                        builder.showSaveIcon = false
                        val dialog = MeetingHomeLanguageDialog()
                        // Settings are passed as fragment arguments under the keys dialog_title,
                        // show_save_icon and is_light, and the title is added only when it is
                        // non-null.
                        val bundle = Bundle()
                        val title = builder.title
                        if (title != null) {
                            bundle.putString("dialog_title", title)
                        }
                        bundle.putBoolean("show_save_icon", builder.showSaveIcon)
                        bundle.putBoolean("is_light", false)
                        dialog.arguments = bundle
                        // The tag showMeetingLanguageDialog names this fragment in the activity's
                        // fragment manager.
                        dialog.show(b.supportFragmentManager, "showMeetingLanguageDialog")
                    } else {
                        // The callback holds the activity only through a WeakReference, so a
                        // pending request does not keep the activity strongly reachable.
                        val callback = MeetingMinuteActivity.RecordPermissionCallback(WeakReference(b))
                        val permissions = XXPermissions(b)
                        permissions.d = PermissionDescription()
                        // 优先取缓存的权限对象，没有则新建并放入缓存
                        var permission: IPermission? = PermissionLists.d(Manifest.permission.RECORD_AUDIO)
                        if (permission == null) {
                            val newPermission = StandardDangerousPermission(Manifest.permission.RECORD_AUDIO, null, 23)
                            permission = newPermission
                            PermissionLists.a.put(newPermission.X0(), permission)
                        }
                        // The permission is added before request is called, and request then
                        // reports the outcome to the callback.
                        permissions.permission(permission)
                        permissions.request(callback)
                    }
                }
            }
        }
    }
}
