package com.realsil.sdk.bbpro.clicks

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.PhoneSportReq
import com.branorel.smart.R
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.databinding.ActivityEcgBinding
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.activity.PermissionsRationaleActivity
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.QcEcgModel
import com.branorel.smart.ui.device.album.AlbumToDeviceActivity
import com.branorel.smart.ui.device.camera.ImageRoomInActivity
import com.branorel.smart.ui.home.bodybattery.BodyBatteryMoreDataActivity
import com.branorel.smart.ui.home.ecg.EcgDetailActivity
import com.branorel.smart.ui.home.ecg.EcgListActivity
import com.branorel.smart.ui.home.sport.SportActivity
import com.branorel.smart.ui.home.sport.SportRunningActivity
import com.branorel.smart.ui.home.sport.day.DaySportFragment
import com.branorel.smart.ui.home.sport.month.MonthSportFragment
import com.branorel.smart.ui.home.sport.week.WeekSportFragment
import com.branorel.smart.ui.home.step.StepActivity
import com.branorel.smart.ui.home.step.StepFragment
import com.branorel.smart.ui.home.step.StepGuideActivity
import com.branorel.smart.ui.home.step.month.MonthStepFragment
import com.branorel.smart.ui.home.step.week.WeekStepFragment
import com.realsil.sdk.bbpro.dialoglisteners.CommonUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import skin.support.content.res.SkinCompatResources

/**
 * 按 id 分发各页面的点击事件，target 为对应的页面、绑定对象或回调。
 */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val id: Int,
) : View.OnClickListener {
    /**
     * Wraps a plain lambda as id 7, so the lambda is stored in target and later invoked by the
     * id-7 branch of onClick.
     */
    constructor(function: (View) -> Unit) : this(function, 7)

    /**
     * Selects behaviour only by id, fixed at construction, and reads state from target at click
     * time, so one instance keeps working across later state changes in that page.
     */
    override fun onClick(v: View?) {
        // Each id expects one concrete target type; passing a mismatched target compiles fine but
        // throws ClassCastException on the first click, not when the listener is created.
        when (id) {
            0 -> {
                // Requires a SportRunningActivity target; the same listener instance cannot be
                // reused for another screen.
                val activity = target as SportRunningActivity
                // Switches to the paused layout: pause hides, resume and stop appear, and lock is
                // removed from layout with GONE rather than INVISIBLE, so it takes no space.
                activity.binding.pauseButton.visibility = View.INVISIBLE

                activity.binding.resumeButton.visibility = View.VISIBLE
                activity.binding.stopButton.visibility = View.VISIBLE
                activity.binding.lockButton.visibility = View.GONE

                // A disabled view does not deliver clicks, so this stops a second tap from pausing
                // and sending the status request again before the layout changes.
                activity.binding.pauseButton.isEnabled = false

                // The local pause runs before the device request is queued, so the screen state
                // changes even if the command never gets an answer.
                activity.pauseSport()
                // The sport type is narrowed with toByte, which keeps only the low 8 bits; a type
                // of 300 would be sent as 44, so values must stay within a byte.
                CommandHandle.getInstance().executeReqCmd(
                    PhoneSportReq.getSportStatus(
                        2, activity.sportType.toByte()
                    ), activity.sportStatusCallback
                )
            }
            1 -> {
                val activity = target as AlbumToDeviceActivity
                // Both the picker and its callback come from the activity, so the result is
                // handled by that activity's callback, not by this listener.
                activity.imagePicker.startChooser(activity, activity.imagePickerCallback)
            }
            2 -> {
                val activity = target as BodyBatteryMoreDataActivity
                // Animates from 360 down to 0 degrees, one full counter-clockwise turn that ends
                // at the view's resting rotation.
                val animator = ObjectAnimator.ofFloat(
                    activity.binding.titleBar.rightText,
                    "rotation",
                    360f,
                    0f
                )
                // Scales camera distance by screen density so the rotation looks the same across
                // screens; at density 2.0 it becomes 20000.
                activity.binding.titleBar.rightText.cameraDistance = activity.resources.displayMetrics.density * 10000
                // The duration is in milliseconds, so the turn lasts one and a half seconds while
                // loading starts at once below, not after the animation.
                animator.duration = 1500
                animator.start()

                activity.loadData(true)
            }
            3 -> {
                // The host activity must be a SportActivity; a detached fragment has a null
                // activity and the cast then throws.
                val fragment = target as DaySportFragment
                (fragment.activity as SportActivity).showCalendarDialog(fragment.date)
            }
            4 -> {
                (target as ImageRoomInActivity).returnToCameraActivity()
            }
            5 -> {
                // The month page passes firstDate, while the day and week pages pass date, so the
                // dialog opens on the first day of the shown month.
                val fragment = target as MonthSportFragment
                (fragment.activity as SportActivity).showCalendarDialog(fragment.firstDate)
            }
            6 -> {
                val fragment = target as WeekSportFragment
                (fragment.activity as SportActivity).showCalendarDialog(fragment.date)
            }
            // The non-null assertion throws NullPointerException if onClick is ever called with a
            // null view.
            7 -> (target as (View) -> Unit).invoke(v!!)
            8 -> {
                val activity = target as StepActivity
                // Each non-null pair becomes an extra through the first matching when branch;
                // order decides the overload, so String wins over CharSequence and Array or
                // ArrayList win over the general Serializable branch. Null pairs and values of no
                // listed type are skipped.
                val pairs = ArrayList<Pair<String, Any?>?>()
                val intent = Intent(activity, StepGuideActivity::class.java)
                for (pair in pairs) {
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
                // Started from the activity context, so the guide opens in the caller's task.
                activity.startActivity(intent)
            }
            9 -> {
                val fragment = target as StepFragment
                // If the fragment is no longer attached, activity is null and the click does
                // nothing.
                fragment.activity?.let { activity ->
                    val pairs = ArrayList<Pair<String, Any?>?>()
                    val intent = Intent(activity, StepGuideActivity::class.java)
                    for (pair in pairs) {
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
                    // Started through the fragment rather than the activity, so a result, if any,
                    // would come back to the fragment.
                    fragment.startActivity(intent)
                }
            }
            10 -> {
                val activity = target as PermissionsRationaleActivity
                activity.finish()
            }
            11 -> {
                // Here the target is a view binding, not an activity, so the caller must pass the
                // binding object.
                val activity = target as ActivityEcgBinding
                // performClick runs whatever listener is set on startButton, so this click behaves
                // exactly like tapping that button.
                activity.startButton.performClick()
            }
            12 -> {
                // Renders the first chart child together with the avg, max and min labels into one
                // off-screen bitmap, saves it as PNG and opens a share chooser; if there is no
                // chart, nothing happens.
                val activity = target as EcgDetailActivity
                val bitmap =
                    activity.binding.chartLayout.getChildAt(0)?.let { chart ->
                        val chartWidth =
                            chart.width.takeIf { it > 0 } ?: chart.measuredWidth
                        val chartHeight =
                            chart.height.takeIf { it > 0 } ?: chart.measuredHeight
                        if (chartWidth <= 0 || chartHeight <= 0) return@let null
                        val padding = activity.resources.getDimensionPixelSize(com.branorel.smart.R.dimen.qc_dp_20)
                        val infoGap = activity.resources.getDimensionPixelSize(com.branorel.smart.R.dimen.qc_dp_14)
                        val chartReserve = activity.resources.getDimensionPixelSize(com.branorel.smart.R.dimen.qc_dp_16)
                        val gapSmall = activity.resources.getDimensionPixelSize(com.branorel.smart.R.dimen.qc_dp_6)
                        val infoSpacing = activity.resources.getDimensionPixelSize(com.branorel.smart.R.dimen.qc_dp_40)
                        // Uses the on-screen box height when laid out, otherwise the chart height
                        // plus the reserve; a 300 px chart with a 16 px reserve gives 316.
                        val chartReserveHeight =
                            if (activity.binding.chartBackground.height > 0) activity.binding.chartBackground.height
                            else chartHeight + chartReserve
                        // The chart sits between padding and infoGap on each side; with padding
                        // 20, infoGap 14 and chart width 300, the width is 368 and the chart
                        // center is 34 + 150 = 184.
                        val contentWidth = (infoGap + padding) * 2 + chartWidth
                        val chartCenterX = (padding + infoGap) + (chartWidth / 2f)
                        // The labels may be as wide as the image minus both paddings, 328 in the
                        // example above, and never negative.
                        val avgWidth = (contentWidth - padding * 2).coerceAtLeast(0)
                        val avgText = activity.cloneTextView(activity.binding.tvAvg, avgWidth)
                        val maxText = activity.cloneTextView(activity.binding.tvMax, avgWidth)
                        val minText = activity.cloneTextView(activity.binding.tvMin, avgWidth)
                        val infoStartY = infoSpacing
                        val infoLine1Y = infoStartY
                        // Labels are stacked with a small gap; with gapSmall 6, infoSpacing 40 and
                        // labels 20 px tall, the lines start at 40, 66 and 92.
                        val infoLine2Y = infoLine1Y + avgText.measuredHeight + gapSmall
                        val infoLine3Y = infoLine2Y + maxText.measuredHeight + gapSmall
                        // The info block ends at whichever is lower, 40 px after the second label
                        // or the bottom of the third; in the example, max(126, 112) = 126.
                        val infoEndY =
                            maxOf(
                                infoLine2Y + maxText.measuredHeight + infoSpacing,
                                infoLine3Y + minText.measuredHeight,
                            )
                        val tailBoxTop = infoEndY
                        val tailBoxBottom = tailBoxTop + chartReserveHeight
                        // Uses the height of the top layout's first child when positive, otherwise
                        // 333 dp converted to pixels for the current density.
                        val topBackgroundHeight =
                            activity.binding.topLayout.getChildAt(0)?.height.takeIf { it!! > 0 }
                                ?: TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    333f,
                                    activity.resources.displayMetrics,
                                ).toInt()
                        val finalWidth = contentWidth
                        // The bitmap is tall enough for both the top background and the chart box
                        // plus bottom padding; with a 316 px box starting at 126 and padding 20,
                        // the box needs 462.
                        val finalHeight = maxOf(topBackgroundHeight, tailBoxBottom + padding)
                        val bitmap = Bitmap.createBitmap(
                            finalWidth,
                            finalHeight,
                            Bitmap.Config.ARGB_8888,
                        )
                        val canvas = Canvas(bitmap)
                        val bgPaint =
                            Paint().apply {
                                color = SkinCompatResources.getColor(activity.activity, R.color.color_F9F9F9)
                            }
                        // Fills the whole bitmap first so areas outside the gradient and box are
                        // not transparent in the saved PNG.
                        canvas.drawRect(0f, 0f, finalWidth.toFloat(), finalHeight.toFloat(), bgPaint)

                        // mutate keeps the new bounds on this copy, so the shared drawable state
                        // used elsewhere is not resized.
                        val topBgDrawable =
                            ContextCompat.getDrawable(activity, R.drawable.bg_gradient_blood_oxygen_270)
                                ?.mutate()
                        topBgDrawable?.setBounds(0, 0, finalWidth, topBackgroundHeight)
                        topBgDrawable?.draw(canvas)

                        // The three labels share the chart's center x, so they line up with the
                        // chart, not with the full image.
                        EcgDetailActivity.drawCentered(canvas, avgText, chartCenterX, infoLine1Y)
                        EcgDetailActivity.drawCentered(canvas, maxText, chartCenterX, infoLine2Y)
                        EcgDetailActivity.drawCentered(canvas, minText, chartCenterX, infoLine3Y)

                        val chartMarginHorizontal = padding
                        val chartDrawRight = contentWidth - chartMarginHorizontal
                        // A new drawable from the constant state is drawn, so setting its bounds
                        // leaves the view's own background untouched; only without a constant
                        // state is the view's drawable itself mutated.
                        val boxDrawable =
                            activity.binding.chartBackground.background?.constantState?.newDrawable()?.mutate()
                                ?: activity.binding.chartBackground.background?.mutate()
                        boxDrawable?.setBounds(chartMarginHorizontal, tailBoxTop, chartDrawRight, tailBoxBottom)
                        boxDrawable?.draw(canvas)

                        // The chart is drawn chartReserve below the top of its box and at x =
                        // padding + infoGap, so it sits inside the box drawn from padding to
                        // contentWidth - padding.
                        val chartTopY = infoEndY + chartReserve
                        // save and restore keep the translation from affecting later drawing on
                        // the canvas.
                        canvas.save()
                        canvas.translate((padding + infoGap).toFloat(), chartTopY.toFloat())
                        chart.draw(canvas)
                        canvas.restore()
                        bitmap
                    }

                if (bitmap != null) {
                    // 保存并分享
                    val file = File(
                        FileUtils.getGuideDir().absoluteFile,
                        "${CommonUtils.currentUnixTime()}" + System.currentTimeMillis() + ".png"
                    )
                    // The directory is created before the stream is opened, since FileOutputStream
                    // fails if the parent folder does not exist.
                    var path = FileUtils.getGuideDir().absoluteFile.absolutePath
                    FileUtils.createDirectory(path)
                    try {
                        val out = FileOutputStream(file)
                        // PNG is lossless, so the quality value of 100 has no effect. Nothing is
                        // shared if the write fails.
                        val written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.flush()
                        out.close()
                        // compress returns false without throwing on failure, so the result is
                        // turned into an IOException to reach the same cleanup path.
                        if (!written) throw IOException("PNG not written")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Removes a partly written file, and the return ends the click without
                        // sharing.
                        file.delete()
                        return
                    }
                    val uriPath = file.absolutePath
                    // FileProvider only builds the URI if this authority and the file's folder are
                    // declared for the provider; otherwise getUriForFile throws
                    // IllegalArgumentException.
                    val uri = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".imagePicker.provider",
                        File(uriPath)
                    )

                    // ACTION_SEND with EXTRA_STREAM hands the PNG's content URI to the app the
                    // user picks in the chooser.
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    activity.startActivity(Intent.createChooser(shareIntent, "Share ECG"))
                }
            }
            13 -> {
                val activity = target as EcgListActivity
                // The new state is computed once from allChecked before the loop, so every item
                // ends up the same, even when only some were checked.
                val newChecked = !activity.allChecked

                activity.mAdapter.data.forEach { item ->
                    item.isChecked = newChecked
                }

                // The check-all state is updated before the list is redrawn, so both show the new
                // selection.
                activity.updateCheckAllState()
                // notifyDataSetChanged is needed because items were changed in place and the
                // adapter is not told which rows changed.
                activity.mAdapter.notifyDataSetChanged()
            }
            14 -> {
                val fragment = target as MonthStepFragment
                // Only MainActivity and StepActivity hosts react; any other host, or a detached
                // fragment with a null activity, makes the click do nothing.
                when (val activity = fragment.activity) {
                    is MainActivity -> activity.showCalendarForDate(1, fragment.firstDate)
                    is StepActivity -> activity.showCalendarDialog(fragment.firstDate)
                }
            }
            15 -> {
                // Any BaseActivity can be the target, so this id is a generic close action.
                val activity = target as BaseActivity
                activity.finish()
            }
            else -> {
                // Every id not handled above, including negative ones, lands here and must come
                // with a WeekStepFragment target, or the cast throws.
                val fragment = target as WeekStepFragment
                when (val activity = fragment.activity) {
                    is MainActivity -> activity.showCalendarForDate(1, fragment.firstDay)
                    is StepActivity -> activity.showCalendarDialog(fragment.firstDay)
                }
            }
        }
    }
}
