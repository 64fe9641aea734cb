/*
 * Shows one user's daily health figures (steps, calories, distance, sleep, nap, heart rate, blood
 * oxygen) for a chosen date, above a seven-day strip that can be tapped, or swiped to move by
 * whole weeks. The chosen date is held in the `date` field. Each path that changes it (a tap
 * through updateSelectState, the switcher arrows, a calendar event, a swipe on the strip) updates
 * the date switcher and calls queryStepDetailByDate, and all but the tap also call queryTagData to
 * rebuild the week. LoverSpaceVM answers through uiState, which fills the text fields and
 * refreshes the strip, and tagState, which only refreshes the strip. setupViews relies on uid and
 * nickName, which onCreate reads from the intent extras.
 */
package com.branorel.smart.ui.friends

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.base.view.toast
import com.branorel.smart.databinding.ActivityLoverHealthBinding
import com.realsil.sdk.bbpro.ebook.CallbackDispatcher2
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.device.OneKeySupport
import com.branorel.smart.ui.base.view.QDateSwitchView
import com.branorel.smart.ui.device.week.adapter.WeekDayAdapter
import com.branorel.smart.ui.friends.adapter.WeekDaySelectAdapter
import com.branorel.smart.ui.friends.util.buildLunchSleepRangeText
import com.branorel.smart.ui.friends.util.hasValidLunchSleepData
import com.branorel.smart.ui.friends.vm.LoverSpaceVM
import com.branorel.smart.ui.home.healthy.bean.LunchSleepData
import com.branorel.smart.ui.home.healthy.bean.SleepData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.RoundingMode
import kotlin.math.abs

class LoverHealthActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key for the id of the user whose data is shown. It is compared with the
         * signed-in user's id to decide whether the blood oxygen card is shown.
         */
        const val USER_ID = "user_id"
        /**
         * Intent extra key for the name shown in the title bar.
         */
        const val NICK_NAME = "nick_name"

        /** A day of the week strip tapped (the strip's listener, CallbackDispatcher2, hands it here). */
        fun updateSelectState(activity: LoverHealthActivity, binding: ActivityLoverHealthBinding, i: Int, isSelected: Boolean) {
            // Runs against the activity so the strip handler can reach its public viewModel, date
            // and tagAdapter.
            with(activity) {
                // i indexes weekTagList directly, so it must be within the list's current size.
                val selectDate = viewModel.weekTagList[i].dateUtil
                // Days after the current time can't be picked. The toast is shown and the
                // selection and current date stay as they were.
                if (selectDate.unixTimestamp > DateUtil().unixTimestamp) {
                    ktxRunOnUi {
                        toast(getString(R.string.qc_text_229), 0)
                    }
                    return
                }

                // date now refers to the same DateUtil object as the list item. Later in-place
                // changes to date, such as addDay in the swipe handler, also change that item.
                date = selectDate
                // Single selection: only the tapped index ends up selected, and every other item
                // is cleared.
                for ((index, item) in viewModel.weekTagList.withIndex()) {
                    item.selected = (index == i)
                }
                // The whole strip is rebound because any item's selected flag may have changed.
                tagAdapter.notifyDataSetChanged()

                binding.qcDateChange.setDateUtil(date)
                XLog.e(date.y_M_D)
                // Only the day's detail is requested. The week is not rebuilt here because the
                // tapped day already belongs to the week on screen.
                viewModel.queryStepDetailByDate(date.y_M_D)
            }
        }
    }

    private lateinit var binding: ActivityLoverHealthBinding
    val viewModel: LoverSpaceVM by viewModel()
    lateinit var tagAdapter: WeekDaySelectAdapter
    /**
     * Empty when the extra is missing.
     */
    private var uid = ""
    private var nickName = ""
    /**
     * Starts at the current time and is replaced by whatever date the user moves to.
     */
    var date = DateUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoverHealthBinding.inflate(layoutInflater)
        // Missing extras become empty strings rather than null.
        uid = intent.getStringExtra(USER_ID) ?: ""
        nickName = intent.getStringExtra(NICK_NAME) ?: ""
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the default EventBus so that onMessageEvent gets no more events after
        // destroy.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is CalendarNotifyEvent) {
            // The `!!` throws if the event carries no date.
            date = messageEvent.getDate()!!
            binding.qcDateChange.setDateUtil(date)
            XLog.e(date.y_M_D)
            viewModel.queryStepDetailByDate(date.y_M_D)
            val whatDay = DateUtil.getWhatDayRing(date.unixTimestamp)
            // The strip is rebuilt from the week's first day, with the chosen date's weekday
            // passed to mark it.
            viewModel.queryTagData(DateUtil.firstDayOfWeekRing(date), whatDay)
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = nickName
        // The first strip is built for the week of `date` (now at this point), with today's
        // weekday passed in.
        viewModel.queryTagData(
            DateUtil.firstDayOfWeekRing(date),
            DateUtil.getWhatDayRing(DateUtil().unixTimestamp)
        )
        // The adapter is given the view model's weekTagList, the same list that updateSelectState
        // edits.
        tagAdapter = WeekDaySelectAdapter(this, viewModel.weekTagList)
        observer()

        with(binding) {
            // Other users always show the blood oxygen card; the own account only when the device supports it
            var isSupport = true
            // The ids are compared as strings, so only the signed-in user's own page looks up
            // device support.
            if(uid == UserConfig.getInstance().userId.toString()){
                try {
                    // The device capabilities are stored as JSON in preferences. A null parse
                    // result or any exception hides the card.
                    val info = UserConfig.getInstance().oneKeySupport
                    val oneKeySupport = MoshiUtils.moshi.adapter<OneKeySupport>(object : TypeToken<OneKeySupport>() {}.type)
                        .fromJson(info)
                    if (oneKeySupport != null) {
                        isSupport = oneKeySupport.supportBloodOxygen
                    } else {
                        isSupport = false
                    }
                }catch (_: Exception){
                    isSupport = false
                }
            }
            if (isSupport) {
                clBloodoxygen.visibility = View.VISIBLE
            } else {
                clBloodoxygen.visibility = View.GONE
            }
            qcDateChange.apply {
                // The inline calendar is hidden. The `!!` throws if the view has none.
                calendarView!!.visibility = View.GONE
                // 自定义日期改变
                setDateListener(object : QDateSwitchView.QDateBefore {
                    // The switcher has already moved to `date`. The activity adopts it, loads that
                    // day's detail and rebuilds the week that contains it.
                    override fun clickBefore(isBfore: Boolean, date: DateUtil) {
                        binding.qcDateChange.setDateUtil(date)
                        viewModel.queryStepDetailByDate(date.y_M_D)
                        this@LoverHealthActivity.date = date

                        XLog.e(this@LoverHealthActivity.date.y_M_D)
                        XLog.e(DateUtil.firstDayOfWeekRing(this@LoverHealthActivity.date).y_M_D)
                        val whatDay =
                            DateUtil.getWhatDayRing(this@LoverHealthActivity.date.unixTimestamp)
                        viewModel.queryTagData(
                            DateUtil.firstDayOfWeekRing(this@LoverHealthActivity.date),
                            whatDay
                        )
                    }
                })
                // A calendar tap on the switcher does nothing here.
                setCalendarClick {
                }
            }

            tagAdapter.apply {
                setSelectMode(WeekDayAdapter.SelectMode.SINGLE_SELECT)
            }
            weekDayRcv.apply {
                adapter = tagAdapter
                // Seven columns, so each week fills a single row.
                layoutManager = GridLayoutManager(activity, 7)
            }
            with(weekDayRcv) {
                val listener = RecyclerViewSwipeListener(this@LoverHealthActivity,
                    object : MyTouchListener {
                        override fun touchDirection(direction: Int) {
                            // 604800 is seven days in seconds, so a left swipe is refused when the
                            // end of the shown week is still later than the current time.
                            if (DateUtil.firstDayOfWeekRing(date).unixTimestamp + 604800 > DateUtil().unixTimestamp && direction == 2) {
                                toast(getString(R.string.qc_text_229), 0)
                                return
                            }
                            // The local variable is the same object as the field. addDay's result
                            // is not used, so the step relies on it changing this object in place.
                            var date = this@LoverHealthActivity.date
                            if (direction == 1) {
                                // Right swipe (direction 1) moves back a week. The shifted date
                                // itself is passed to queryTagData, not firstDayOfWeekRing of it.
                                date.addDay(-7)
                                val whatDay = DateUtil.getWhatDayRing(date.unixTimestamp)
                                viewModel.queryTagData(date, whatDay)
                            } else {
                                date.addDay(7)
                                // Stepping forward can land past the current time. In that
                                // case the view snaps to today's week and data, and the week-based
                                // update below is skipped.
                                if (date.zeroTime > DateUtil().unixTimestamp) {
                                    val whatDay = DateUtil.getWhatDayRing(DateUtil().unixTimestamp)
                                    viewModel.queryTagData(DateUtil(), whatDay)
                                    date = DateUtil()
                                    binding.qcDateChange.setDateUtil(date)
                                    XLog.e(date.y_M_D)
                                    viewModel.queryStepDetailByDate(date.y_M_D)
                                    this@LoverHealthActivity.date = date
                                    return
                                }
                                val whatDay = DateUtil.getWhatDayRing(date.unixTimestamp)
                                viewModel.queryTagData(date, whatDay)
                            }
                            // Shared tail for both directions: store the date, move the switcher
                            // to it and load that day's detail.
                            this@LoverHealthActivity.date = date
                            binding.qcDateChange.setDateUtil(date)
                            XLog.e(date.y_M_D)
                            viewModel.queryStepDetailByDate(date.y_M_D)
                        }
                    })
                // The swipe listener is attached to the strip, so flings anywhere on it change the
                // week.
                binding.weekDayRcv.addOnItemTouchListener(listener)
            }
        }
        // The switcher starts at today, matching the initial value of `date`.
        binding.qcDateChange.setDateUtil(DateUtil())
        // Requests the history of the user given by uid. The results arrive through the observers
        // set up in observer().
        viewModel.loverDataHistory(uid)
    }

    private fun observer() {
        with(binding) {
            viewModel.uiState.observe(this@LoverHealthActivity) {
                // Every state update also refreshes the strip's per-day health data.
                tagAdapter.updateHealthData(viewModel.uploadDataModelMap)
                with(binding) {
                    if (it != null) {
                        tvTodaySteps.text =
                            if (it.step == 0) "--" else it.step.toString()

                        tvCalorie.text =
                            if (it.calories == 0) "--" else (it.calories / 1000).toString()

                        if (UserConfig.getInstance().metricUnits) {
                            if (it.distance == 0) {
                                tvDistance.text = "--"
                            } else {
                                // The value is divided by 1000, and the Float text goes through
                                // BigDecimal to round to two places. For example, 1234 becomes
                                // 1.234, which shows as "1.23".
                                val distanceBd = it.distance
                                    .times(1.0f)
                                    .div(1000)
                                    .toString()
                                    .toBigDecimal()
                                tvDistance.text =
                                    distanceBd.setScale(2, RoundingMode.HALF_UP).toString()
                            }

                        } else {
                            // Converts to miles with 0.62137119 per kilometre, e.g. 1609 becomes
                            // about 0.9998, shown as "1.00". Unlike the metric branch, zero gives
                            // "0.00" here, not "--".
                            val distanceBd =
                                it.distance.times(1.0f)
                                    .div(1000)
                                    .times(0.62137119f)
                                    .toString()
                                    .toBigDecimal()
                            tvDistance.text =
                                distanceBd.setScale(2, RoundingMode.HALF_UP).toString()

                        }
                        var sleepData: SleepData? = null
                        // The sleep field is a JSON string. A null or empty string leaves
                        // sleepData null, which shows "--".
                        if (it.sleep?.isNotEmpty() == true) {
                            val typeToken = object : TypeToken<SleepData>() {}
                            sleepData = MoshiUtils.moshi.adapter<SleepData>(typeToken.type)
                                .fromJson(it.sleep!!) as SleepData?
                        }
                        var lunchSleepData: LunchSleepData? = null
                        if (it.lunchSleep?.isNotEmpty() == true) {
                            val typeToken = object : TypeToken<LunchSleepData>() {}
                            lunchSleepData = MoshiUtils.moshi.adapter<LunchSleepData>(typeToken.type)
                                .fromJson(it.lunchSleep!!) as LunchSleepData?
                        }
                        Log.d("FriendsTest", "lunchSleepData:$lunchSleepData")
                        if (sleepData == null) {
                            tvSleepMin.text = "--"
                            tvSleepRange.text = "--"
                        } else {
                            // Minutes are split into hours and remainder, e.g. 425 gives "7" and
                            // "5" for the format string.
                            tvSleepMin.text = String.format(
                                getString(R.string.qc_text_8052),
                                (sleepData.min / 60).toString(),
                                (sleepData.min % 60).toString()
                            )

                            val stb = DateUtil(sleepData.st, true)
                            val edb = DateUtil(sleepData.et, true)
                            // The start and end times are formatted in the user's clock format and
                            // joined by "~".
                            tvSleepRange.text =
                                ClockTimeFormatter.formatCurrentTime(
                                    stb,
                                    stb.hHmmDate
                                ) + "~" + ClockTimeFormatter.formatCurrentTime(
                                    edb,
                                    edb.hHmmDate
                                )
                        }

                        // The nap rows are shown only when the JSON parsed and
                        // hasValidLunchSleepData accepts it. Otherwise they are hidden and reset.
                        if (lunchSleepData != null && hasValidLunchSleepData(lunchSleepData)) {
                            tvLunchSleep.visibility = View.VISIBLE
                            tvLunchSleepMin.visibility = View.VISIBLE
                            tvLunchSleepRange.visibility = View.VISIBLE
                            tvLunchSleepMin.text =
                                lunchSleepData.lunchMin.toString() + getString(R.string.qc_text_8087)
                            tvLunchSleepRange.text =
                                buildLunchSleepRangeText(lunchSleepData)
                        } else {
                            tvLunchSleep.visibility = View.GONE
                            tvLunchSleepMin.visibility = View.GONE
                            tvLunchSleepRange.visibility = View.GONE
                            tvLunchSleepMin.text = "--"
                            tvLunchSleepRange.text = "--"
                        }

                        // 心率
                        tvHeartValue.text =
                            if (it.heartRate == 0) "--" else it.heartRate.toString()

                        tvBloodoxygenValue.text =
                            if (it.bloodOxygen == 0) "--" else it.bloodOxygen.toString()

                    } else {
                        // With no state, every field is reset to "--" and the nap rows are hidden.
                        tvTodaySteps.text = "--"
                        tvCalorie.text = "--"
                        tvDistance.text = "--"
                        tvSleepMin.text = "--"
                        tvSleepRange.text = "--"
                        tvLunchSleepMin.text = "--"
                        tvLunchSleepRange.text = "--"
                        tvLunchSleep.visibility = View.GONE
                        tvLunchSleepMin.visibility = View.GONE
                        tvLunchSleepRange.visibility = View.GONE
                        // 心率
                        tvHeartValue.text = "--"

                        tvBloodoxygenValue.text = "--"
                    }
                    // The unit label is set on every update so it follows the current metric
                    // setting.
                    tvDistanceUnit.text = if (UserConfig.getInstance().metricUnits) {
                        getString(R.string.qc_text_88)
                    } else {
                        getString(R.string.qc_text_358)
                    }
                }
            }
            viewModel.tagState.observe(this@LoverHealthActivity) {
                // Week-tag results only refresh the strip, leaving the figures untouched.
                tagAdapter.updateHealthData(viewModel.uploadDataModelMap)
            }
            // Registered here, after setupViews has created tagAdapter, because observer() is
            // called from setupViews.
            tagAdapter.setOnItemSingleSelectListener(CallbackDispatcher2(this@LoverHealthActivity, 0, binding))
        }
    }

    /**
     * Receives the swipe direction: 1 for a rightward fling, 2 for a leftward fling.
     */
    interface MyTouchListener {
        fun touchDirection(direction: Int)
    }

    /**
     * Watches touches on the strip for horizontal flings and reports them as a direction to the
     * given MyTouchListener.
     */
    class RecyclerViewSwipeListener(context: Context, listener: MyTouchListener) :
        RecyclerView.OnItemTouchListener {
        private val gestureDetector = GestureDetectorCompat(context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true for a tap-up keeps the detector tracking the gesture.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }

                override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                    // A fling that comes with a null start event is not handled.
                    if (e1 == null) return false
                    val startX = e1.x
                    val startY = e1.y
                    val endY = e2.y
                    val endX = e2.x
                    val disY = endY - startY
                    val disX = endX - startX
                    // Only flings that move more horizontally than vertically count. For example,
                    // disX -120 with disY 30 is a left fling and reports 2.
                    if (abs(disX) > abs(disY)) {
                        if (disX > 0) {
                            XLog.e("-----右滑");
                            listener.touchDirection(1)
                        } else {
                            XLog.e("-----左滑");
                            listener.touchDirection(2)
                        }
                        return true
                    }
                    // Mostly vertical flings are ignored and left to the RecyclerView.
                    return false
                }

                // Overridden with an empty body so long presses do nothing.
                override fun onLongPress(e: MotionEvent) {}
            })

        /**
         * The detector only observes. Returning false means the strip never takes over the
         * gesture, so taps still reach the day items.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(e)
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            gestureDetector.onTouchEvent(e)
        }

        /**
         * Requests from children to stop interception need no handling because this listener never
         * intercepts.
         */
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
