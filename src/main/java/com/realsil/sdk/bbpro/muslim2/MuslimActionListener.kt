/*
 * Handles two click actions of the home fragment, chosen by the action value fixed at
 * construction. Action 0 draws the whole content of the fragment's scroll view into a bitmap,
 * saves it as a PNG in the guide directory and offers it to other apps through a share chooser
 * with a FileProvider URI. Any other action opens MuslimMoreActivity, copying each non-null
 * key/value pair of a local list into the intent extras by the value's runtime type.
 */
package com.realsil.sdk.bbpro.muslim2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.branorel.smart.R
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.home.MuslimHomeFragment
import com.branorel.smart.ui.home.muslim.MuslimMoreActivity
import com.realsil.sdk.bbpro.command.StringHelper
import com.lanriren.qc_utils.date.DateUtil
import skin.support.content.res.SkinCompatResources
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import kotlin.Pair

class MuslimActionListener(val fragment: MuslimHomeFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val binding = fragment.binding
                //截屏
                val nestedScrollView = binding.scrollView
                //获取高度
                var totalHeight = 0
                // The heights of all children are summed so the bitmap covers the full scrolled
                // content, not only the visible part; a zero width or zero sum makes
                // Bitmap.createBitmap throw.
                for (i in 0 until nestedScrollView.childCount) {
                    totalHeight += nestedScrollView.getChildAt(i).height
                }
                val bitmap = Bitmap.createBitmap(nestedScrollView.width, totalHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val rect = Rect(0, 0, nestedScrollView.width, totalHeight)
                val paint = Paint()
                // The background colour is painted first so that transparent parts of the view
                // come out in that colour rather than as transparent pixels in the PNG.
                paint.color = SkinCompatResources.getColor(fragment.activity, R.color.color_F9F9F9)
                canvas.drawRect(rect, paint)
                nestedScrollView.draw(canvas)

                // The current Unix timestamp prefixes the name, so shots taken at different
                // timestamps get distinct files.
                val file = File(FileUtils.getGuideDir().absoluteFile, DateUtil().unixTimestamp.toString() + "screenshot.png")
                val path = FileUtils.getGuideDir().absoluteFile.absolutePath
                // The directory is created before the stream is opened, because FileOutputStream
                // fails when the parent folder is missing.
                FileUtils.createDirectory(path)
                // A write failure is logged and nothing is shared.
                try {
                    val out = FileOutputStream(file)
                    // PNG is lossless, so the quality of 100 has no effect; a false result means
                    // encoding failed and sharing is abandoned.
                    val written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                    out.close()
                    if (!written) return
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }
                val filePath = file.absolutePath
                val imageUri: Uri
                // Each activity!! throws if the fragment is detached, and getUriForFile throws
                // unless the built authority matches a declared provider.
                imageUri = FileProvider.getUriForFile(fragment.activity!!, StringHelper.concatPair(fragment.activity!!.packageName, ".imagePicker.provider"), File(filePath))
                // The chooser lets the user pick which app receives the content URI.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/*"
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                fragment.startActivity(Intent.createChooser(shareIntent, "分享截图到"))
            }
            else -> {
                val fragment: Fragment = fragment
                // Without an attached activity the safe call skips the block and nothing is
                // started.
                fragment.activity?.apply {
                    val paramArray = ArrayList<Pair<String, Any?>?>()
                    val intent = Intent(this, MuslimMoreActivity::class.java)
                    for (pair in paramArray) {
                        if (pair != null) {
                            val (key, value) = pair
                            // Types are tested in order: String before CharSequence and Parcelable
                            // before Serializable. Arrays and ArrayList go in as Serializable and
                            // an Intent as Parcelable. A value of any other type, null included,
                            // is dropped.
                            when (value) {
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
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
