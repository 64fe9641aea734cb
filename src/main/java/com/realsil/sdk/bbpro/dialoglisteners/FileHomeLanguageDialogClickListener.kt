/*
 * For direction 1, opens FileTranscriptionActivity with the dialog's audio file path, creation
 * time and the entered title as extras, then dismisses. Every other direction only dismisses.
 */
package com.realsil.sdk.bbpro.dialoglisteners

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.branorel.smart.base.dialog.FileHomeLanguageDialog
import com.branorel.smart.ui.mt.activity.FileTranscriptionActivity
import java.io.Serializable

class FileHomeLanguageDialogClickListener(val dialog: FileHomeLanguageDialog, val direction: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(direction) {
      0 -> dialog.dismiss()
      1 -> {
        val audioFile = dialog.audioFile
        // Without an audio file, the create time falls back to 0 and the path to an empty string,
        // and the activity still starts.
        val createTime = audioFile?.createTime ?: 0L
        // The title is read from the edit field at click time, so text the user typed is what gets
        // sent.
        val fileName = dialog.binding.etTitle.text.toString()
        val audioPath = audioFile?.filePath ?: ""
        val extras = listOf<Pair<String, Any?>>("pcm_audio_path" to audioPath, "pcm_create_time" to createTime, "pcm_name" to fileName)
        val hostActivity = dialog.activity
        // With no host activity nothing is launched, but the dialog is still dismissed below.
        if(hostActivity != null) {
          val intent = Intent(hostActivity, FileTranscriptionActivity::class.java)
          // Each value goes to the putExtra overload for its runtime type. Here the three values
          // are a String, a Long and a String, so only the String and Long branches run. String is
          // tested before CharSequence so strings take the String overload, and a value matching
          // no branch, such as null, is skipped.
          extras.forEach { (key, value) ->
            when(value) {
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
              is ArrayList<*> -> intent.putExtra(key, value)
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
              is Intent -> intent.putExtra(key, value)
            }
          }
          // The launch goes through the dialog's startActivity before the dialog is dismissed.
          dialog.startActivity(intent)
        }
        dialog.dismiss()
      }
      else -> dialog.dismiss()
    }
  }
}
