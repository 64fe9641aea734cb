/*
 * Handles clicks on the debug screen, and the action fixed for each listener picks the work.
 * Action 0 copies the current day's app log into the public Downloads folder. Actions 1 and 2 both
 * build an Intent for TestActivity from a list of key-value pairs and start it. Any other action
 * counts taps on the DebugActivity and shows auto2 once the count reaches five. The tap count is
 * stored on the activity, so every listener built with that activity shares it, and it keeps its
 * value between clicks.
 */
package com.realsil.sdk.bbpro.listeners

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.View
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.mine.about.DebugActivity
import com.branorel.smart.ui.mine.about.TestActivity
import com.realsil.sdk.bbpro.command.StringHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable

/**
 * activity provides the Context for the file paths and the intents, and also the tap counter and
 * the binding that the default branch uses.
 */
class DebugClickListener(val activity: DebugActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {

                // Today's log file, named as the feedback upload reads it, is copied from the app's
                // "log" folder into a "log" folder under Downloads, which is made when missing. A
                // missing log throws, and the catch below only prints it.
                val logName = DateUtil().y_M_D + "app_log.txt"
                // The source is under the app-specific external files directory, not in the public
                // Downloads tree that the copy goes to.
                val sourcePath = "${activity.application.getExternalFilesDir("")}/log/" + logName
                val destinationPath = StringHelper.concatPair(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), "/log/" + logName)
                var inputStream: FileInputStream? = null
                var outputStream: FileOutputStream? = null

                try {
                    // The source is opened before any folder is made, so a missing log fails here
                    // and leaves Downloads unchanged.
                    inputStream = FileInputStream(sourcePath)
                    // FileOutputStream does not create missing parent folders, so they are made
                    // first. mkdirs returns false without error when they already exist.
                    File(destinationPath).parentFile?.mkdirs()
                    outputStream = FileOutputStream(destinationPath)

                    val buffer = ByteArray(8192)

                    var read: Int

                    // read returns -1 at the end of the file, and only the bytes it reports are
                    // written, because the last chunk can be short. For example, a 20000-byte log
                    // copies as 8192, 8192 and 3616 bytes.
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Each close has its own try, so a failure closing the input still lets the
                    // output close.
                    try {
                        if (inputStream != null) {
                            inputStream.close()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    try {
                        if (outputStream != null) {
                            outputStream.close()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }


                val destinationFile = File(destinationPath)
                // This runs after the finally whether or not the copy succeeded. A file left by a
                // partial copy or by an earlier copy still gets the current time as its
                // last-modified stamp.
                if (destinationFile.exists()) {
                    destinationFile.setLastModified(System.currentTimeMillis())
                }


            }

            1 -> {
                val values: MutableList<kotlin.Pair<String, Any>> = mutableListOf()
                val intent = Intent(activity, TestActivity::class.java)
                // Kotlin takes the first branch that matches. A String is stored as a String extra
                // before the CharSequence test, a Parcelable before the Serializable test, and a
                // value that matches no branch is dropped.
                values.forEach { (k, v) ->
                    when (v) {
                        is Int -> intent.putExtra(k, v)
                        is Byte -> intent.putExtra(k, v)
                        is Char -> intent.putExtra(k, v)
                        is Short -> intent.putExtra(k, v)
                        is Boolean -> intent.putExtra(k, v)
                        is Long -> intent.putExtra(k, v)
                        is Float -> intent.putExtra(k, v)
                        is Double -> intent.putExtra(k, v)
                        is String -> intent.putExtra(k, v)
                        is CharSequence -> intent.putExtra(k, v)
                        is Parcelable -> intent.putExtra(k, v)
                        is Array<*> -> intent.putExtra(k, v)
                        is ArrayList<*> -> intent.putExtra(k, v)
                        is Serializable -> intent.putExtra(k, v)
                        is BooleanArray -> intent.putExtra(k, v)
                        is ByteArray -> intent.putExtra(k, v)
                        is ShortArray -> intent.putExtra(k, v)
                        is CharArray -> intent.putExtra(k, v)
                        is IntArray -> intent.putExtra(k, v)
                        is LongArray -> intent.putExtra(k, v)
                        is FloatArray -> intent.putExtra(k, v)
                        is DoubleArray -> intent.putExtra(k, v)
                        is Bundle -> intent.putExtra(k, v)
                        is Intent -> intent.putExtra(k, v)

                    }
                }
                // startActivity runs after the loop, so every extra is in place before the launch.
                activity.startActivity(intent)

            }
            2 -> {
                // Builds and starts the same TestActivity launch as action 1.
                val values: MutableList<kotlin.Pair<String, Any>> = mutableListOf()
                val intent = Intent(activity, TestActivity::class.java)
                values.forEach { (k, v) ->
                    when (v) {
                        is Int -> intent.putExtra(k, v)
                        is Byte -> intent.putExtra(k, v)
                        is Char -> intent.putExtra(k, v)
                        is Short -> intent.putExtra(k, v)
                        is Boolean -> intent.putExtra(k, v)
                        is Long -> intent.putExtra(k, v)
                        is Float -> intent.putExtra(k, v)
                        is Double -> intent.putExtra(k, v)
                        is String -> intent.putExtra(k, v)
                        is CharSequence -> intent.putExtra(k, v)
                        is Parcelable -> intent.putExtra(k, v)
                        is Array<*> -> intent.putExtra(k, v)
                        is ArrayList<*> -> intent.putExtra(k, v)
                        is Serializable -> intent.putExtra(k, v)
                        is BooleanArray -> intent.putExtra(k, v)
                        is ByteArray -> intent.putExtra(k, v)
                        is ShortArray -> intent.putExtra(k, v)
                        is CharArray -> intent.putExtra(k, v)
                        is IntArray -> intent.putExtra(k, v)
                        is LongArray -> intent.putExtra(k, v)
                        is FloatArray -> intent.putExtra(k, v)
                        is DoubleArray -> intent.putExtra(k, v)
                        is Bundle -> intent.putExtra(k, v)
                        is Intent -> intent.putExtra(k, v)

                    }
                }
                activity.startActivity(intent)

            }

            else -> {

                // tapCount is never reset here. Clicks one to four only count, click five shows
                // auto2, and every later click calls show() again.
                activity.tapCount++

                if (activity.tapCount >= 5) {
                    activity.binding.auto2.show()
                }


            }
        }
    }
}
