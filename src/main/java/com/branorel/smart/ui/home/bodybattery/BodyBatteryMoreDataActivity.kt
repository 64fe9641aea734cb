/*
 * Shows one day's body battery as a list of hourly changes, with the newest hour first and each
 * row labelled as charge or consume. The day comes from an intent timestamp, and a
 * BodyBatteryRefreshEvent can switch it to another day; both paths end in loadData. loadData reads
 * repository data on a background thread and turns it into hour items through
 * BodyBatteryHourlyNetMapper. It then rebuilds listLayout on the UI thread. currentDate is shared
 * between these steps, and the UI step drops any result whose day no longer matches it. setupViews
 * depends on binding, which onCreate sets.
 */
package com.branorel.smart.ui.home.bodybattery

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.event.BodyBatteryRefreshEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.databinding.ActivityBodyBatteryMoreDataBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.view.SkinCompatPreviewResources
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BodyBatteryMoreDataActivity : BaseActivity() {
    lateinit var binding: ActivityBodyBatteryMoreDataBinding
    /**
     * The day on screen. setupViews and onMessageEvent replace it, and loadData snapshots it and
     * later checks the snapshot against it.
     */
    private var currentDate = DateUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBodyBatteryMoreDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // With no extra, the current time is used, so the screen opens on today.
        val dateTimestamp = intent.getLongExtra(
            "body_battery_date_timestamp",
            DateUtil().unixTimestamp,
        )
        currentDate = DateUtil(dateTimestamp, true)
        setStatusBarBackground(R.color.color_F9F9F9)
        binding.titleBar.divider.visibility = View.GONE
        binding.titleBar.title.text = getString(R.string.body_battery_more_title)
        binding.titleBar.rightText.visibility = View.VISIBLE
        binding.titleBar.rightText.setBackgroundResource(R.mipmap.ic_more_refresh)
        // Tints the refresh icon with black resolved through the skin resources.
        binding.titleBar.rightText.backgroundTintList =
            ColorStateList.valueOf(SkinCompatPreviewResources.resolveColor(R.color.color_000000, binding.titleBar.rightText.context, binding.titleBar.rightText.isInEditMode))
        // A tap forces a cross-day load before the day is read again.
        binding.titleBar.rightText.setOnClickListener {
            loadData(forceRefresh = true)
        }
        binding.tvDate.text = DisplayDateFormatter.formatDate(currentDate, null)
        loadData(forceRefresh = false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // Any other event type, or an event without bodyBattery, is ignored.
        if (messageEvent !is BodyBatteryRefreshEvent) return
        val bodyBattery = messageEvent.bodyBattery ?: return
        val eventDate = DateUtil(bodyBattery, true)
        // On the same calendar day, only the data is reloaded and the date label stays as it is.
        if (eventDate.y_M_D == currentDate.y_M_D) {
            loadData(forceRefresh = false)
            return
        }
        // Built from the event's year, month and day fields before the label and the data are
        // updated.
        currentDate = DateUtil(eventDate.year, eventDate.month, eventDate.day)
        binding.tvDate.text = DisplayDateFormatter.formatDate(currentDate, null)
        loadData(forceRefresh = false)
    }

    fun loadData(forceRefresh: Boolean) {
        // This copy fixes the day for this load, so a later change to currentDate can be detected
        // at the UI step.
        val loadingDate = DateUtil(currentDate.year, currentDate.month, currentDate.day)
        ktxRunOnBgSingle {
            if (forceRefresh) {
                // The cross-day load runs before loadDayData, so the day read afterwards sees its
                // result.
                BodyBatteryRepository.loadCrossDayData(loadingDate)
            }
            val dayData = BodyBatteryRepository.loadDayData(loadingDate)
            // Today stops at the current hour, so at 14:30 the limit is 14 and there are 15 rows
            // (14 down to 0). Any other day gives 24 rows.
            val limitHour = if (loadingDate.isToday) DateUtil().hour.coerceIn(0, 23) else 23
            val data = if (dayData.isUsable()) {
                val safeLimitHour = limitHour.coerceIn(0, 23)
                // Settlement points are preferred, and the raw points are used only when that list
                // is empty.
                val points = dayData.settlementPoints.ifEmpty { dayData.points }
                val netValues = BodyBatteryHourlyNetMapper.computeHourlyDeltas(
                    sourcePoints = points,
                    initialValue = BodyBatteryHourlyNetMapper.parseBaseBattery(dayData.factorDetailJson),
                    maxHour = safeLimitHour,
                    hourlyInputs = dayData.hourlyInputs,
                )
                (safeLimitHour downTo 0).map { hour ->
                    BodyBatteryMoreItem(
                        value = netValues[hour],
                        time = ClockTimeFormatter.formatDayMinute(hour * 60),
                    )
                }
            } else {
                // An unusable day gives an empty list, which shows the no-data row.
                emptyList()
            }
            ktxRunOnUi {
                // Drop results for a date that is no longer shown
                if (currentDate.y_M_D != loadingDate.y_M_D) return@ktxRunOnUi
                // Old rows are cleared on every load, including the no-data case.
                binding.listLayout.removeAllViews()
                if (data.isEmpty()) {
                    binding.listLayout.addView(createTextView(getString(R.string.body_battery_no_data), true))
                    return@ktxRunOnUi
                }
                data.forEach { item ->
                    val itemView = LinearLayout(this).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        setPadding(dpToPx(14), 0, dpToPx(14), 0)
                        background = SkinCompatPreviewResources.resolveDrawable(R.drawable.bg_rect_ffffff_corner_12, context, isInEditMode)
                        // Each row is 42dp tall, with an 8dp gap below it.
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            dpToPx(42),
                        ).apply { bottomMargin = dpToPx(8) }
                    }
                    // Zero counts as charge and shows as "+0". A value of -5 keeps its sign from
                    // toString and shows as consume "-5".
                    val valueText =
                        if (item.value >= 0)
                            getString(R.string.body_battery_charge, "+${item.value}")
                        else
                            getString(R.string.body_battery_consume, item.value.toString())
                    // A weight of 1 on a zero width takes the spare space and pushes the time text
                    // to the end.
                    itemView.addView(
                        createTextView(valueText = valueText),
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f),
                    )
                    itemView.addView(
                        createTextView(valueText = item.time).apply {
                            setTextColor(SkinCompatPreviewResources.resolveColor(R.color.healthy_module_date, context, isInEditMode))
                        },
                    )
                    binding.listLayout.addView(itemView)
                }
            }
        }
    }

    private fun createTextView(valueText: String, centered: Boolean = false): TextView {
        return TextView(this).apply {
            text = valueText
            textSize = 14f
            setTextColor(SkinCompatPreviewResources.resolveColor(R.color.color_000000, context, isInEditMode))
            gravity = if (centered) Gravity.CENTER else Gravity.CENTER_VERTICAL
        }
    }

    /**
     * The result is truncated, so 14dp at density 2.75 gives 38.5, which becomes 38px.
     */
    private fun dpToPx(value: Int) = (value * resources.displayMetrics.density).toInt()

    companion object {
        const val DEFAULT_MODE = 0
    }
}
