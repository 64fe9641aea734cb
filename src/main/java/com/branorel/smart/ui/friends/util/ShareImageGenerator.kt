/*
 * Renders a share card off-screen: it inflates a layout, fills four text views, loads a background
 * through Glide with both caches off, then measures at screen width with unbounded height and
 * draws into an ARGB_8888 bitmap. generateShareImage does all of this blocking on the calling
 * thread, while generateShareImageNet loads on the IO dispatcher and touches views on Main.
 * generateAndSaveShareImage chains generateShareImage with saveBitmapToFile, which writes a PNG to
 * the app's external pictures directory and returns a FileProvider Uri. Drawing and saving
 * failures are logged and become null.
 */
package com.branorel.smart.ui.friends.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.branorel.smart.R
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ShareImageGenerator {

    /**
     * Returns null when drawing or saving fails, but an error from the background load or a
     * missing view id in generateShareImage is not caught and reaches the caller.
     */
    fun generateAndSaveShareImage(
        context: Context,
        name: String,
        email: String,
        ranking: Int,
        step: Int,
        bgUrl: String
    ): Uri? {
        // 1. 生成 Bitmap
        val bitmap = generateShareImage(context, name, email, ranking, step, bgUrl)
        // 2. 保存并获取 Uri
        return if (bitmap != null) {
            saveBitmapToFile(context, bitmap)
        } else {
            null
        }
    }

    fun generateShareImage(
        context: Context,
        name: String,
        email: String,
        ranking: Int,
        step: Int,
        bgUrl: String
    ): Bitmap? {

        // Inflated with no parent, so the view is never attached to a window and has no size until
        // it is measured and laid out by hand below.
        val inflater = LayoutInflater.from(context)
        val shareView =
            @Suppress("DEPRECATION")
            inflater.inflate(R.layout.view_mine_step_share, null) as ConstraintLayout

        // 填充内容
        shareView.findViewById<TextView>(R.id.tv_name)!!.text = name
        shareView.findViewById<TextView>(R.id.tv_email)!!.text = email
        shareView.findViewById<TextView>(R.id.tv_ranking)!!.text = ranking.toString()
        shareView.findViewById<TextView>(R.id.tv_step)!!.text = step.toString()

        val ivFilterView = shareView.findViewById<ImageFilterView>(R.id.iv_bg)!!
        // Only an empty string selects the default image; a blank string such as a single space is
        // still handed to Glide, unlike in generateShareImageNet.
        if (bgUrl.isNotEmpty()) {
            // With the memory cache skipped and disk caching off, every call fetches the image
            // afresh.
            @Suppress("DEPRECATION")
            val builder = Glide.with(context)
                .asBitmap()
                .load(bgUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            // 阻塞等待图片加载完成
            // The future target acts as both target and listener, so get() returns the loaded
            // bitmap or rethrows the load error.
            val target = builder.submit()

            // get() blocks until the load ends, and Glide rejects it on the main thread, so this
            // method has to be called from a background thread.
            ivFilterView.setImageBitmap(target.get())
        } else {
            ivFilterView.setImageResource(R.mipmap.ic_share_bg_default)
        }

        // 强制 measure & layout（让控件大小正确）
        shareView.measure(
            View.MeasureSpec.makeMeasureSpec(
                context.resources.displayMetrics.widthPixels,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Without layout the children keep zero bounds and draw would render nothing.
        shareView.layout(
            0,
            0,
            shareView.measuredWidth,
            shareView.measuredHeight
        )

        // 生成 Bitmap
        return try {
            // createBitmap throws when the measured width or height is 0; that exception is caught
            // below and yields null.
            val bitmap = Bitmap.createBitmap(
                shareView.measuredWidth,
                shareView.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            shareView.draw(canvas)
            bitmap
        } catch (e: Exception) {
            Log.e("ShareImageGenerator", "生成 Bitmap 失败", e)
            null
        }
    }

    @SuppressLint("UseKtx")
    suspend fun generateShareImageNet(
        context: Context,
        name: String,
        email: String,
        ranking: Int,
        step: Int,
        bgSource: Any?
    ): Bitmap? =
        withContext(Dispatchers.IO) {
            // This try also wraps the inflation and the Glide load, so any exception here,
            // including a failed image fetch, ends in null.
            try {
                /* ---------------- 1. 创建 View ---------------- */
                val shareView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.view_mine_step_share, null) as ConstraintLayout

                /* ---------------- 2. 填充数据 ---------------- */
                shareView.findViewById<TextView>(R.id.tv_name)!!.text = name
                shareView.findViewById<TextView>(R.id.tv_email)!!.text = email
                shareView.findViewById<TextView>(R.id.tv_ranking)!!.text = ranking.toString()
                shareView.findViewById<TextView>(R.id.tv_step)!!.text = step.toString()

                /* ---------------- 3. 背景处理（IO 线程可阻塞） ---------------- */
                val ivBg = shareView.findViewById<ImageView>(R.id.iv_bg)!!
                // A String must be non-blank, while any other non-null value goes straight to
                // Glide; null, "" or "  " all fall back to the default background.
                if (if (bgSource is String) bgSource.isNotBlank() else bgSource != null) {
                    @Suppress("DEPRECATION")
                    val builder = Glide.with(context)
                        .asBitmap()
                        .load(bgSource)
                        .skipMemoryCache(true)                               // 跳过缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                    val target = builder.submit()
                    // Blocking is allowed here because the code is still on the IO dispatcher.
                    val bgBitmap = target.get()                // 等待图片加载完成
                    withContext(Dispatchers.Main) {
                        ivBg.setImageBitmap(bgBitmap)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // This fallback uses a different drawable from the one in
                        // generateShareImage.
                        ivBg.setImageResource(R.mipmap.bg_friend_default)
                    }
                }

                /* ---------------- 4. measure & layout 并生成 Bitmap（主线程） ---------------- */
                return@withContext withContext(Dispatchers.Main) {
                    shareView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            context.resources.displayMetrics.widthPixels,
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )
                    )

                    shareView.layout(
                        0,
                        0,
                        shareView.measuredWidth,
                        shareView.measuredHeight
                    )

                    val bitmap =
                        Bitmap.createBitmap(
                            shareView.measuredWidth,
                            shareView.measuredHeight,
                            Bitmap.Config.ARGB_8888
                        )
                    val canvas = Canvas(bitmap)
                    shareView.draw(canvas)
                    bitmap
                }

            } catch (e: Exception) {
                Log.e("ShareImageGenerator", "生成图片失败", e)
                return@withContext null
            }
        }

    /**
     * 保存 Bitmap 到应用私有目录下的图片文件夹
     * 返回文件 Uri
     */
    fun saveBitmapToFile(context: Context, bitmap: Bitmap): Uri? {
        return try {
            // The name only goes down to the second, so two saves within the same second produce
            // the same file name and the later one overwrites the earlier.
            val timeStamp = SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                Locale.getDefault()
            ).format(Date())

            val fileName = "share_$timeStamp.png"

            // 使用应用私有外部存储
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val file = File(dir, fileName)

            // The stream is closed however compress ends; a write that fails gives no Uri.
            val fos = FileOutputStream(file)
            // use closes the stream whether compress returns or throws; a false result returns
            // null from the method directly.
            if (!fos.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }) return null

            // 使用 FileProvider 生成可分享 Uri
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.imagePicker.provider",
                file
            )

        } catch (e: Exception) {
            Log.e("ShareImageGenerator", "保存图片失败", e)
            null
        }
    }
}
