/*
 * Shows a counter for the selected day as a count label, a goal label and a ring chart, with day
 * and month fragments under a two-tab switch and a calendar dialog for picking another date. Count
 * updates arrive as EventBus MuslimDataEvent messages. For today, each count is written to
 * tvMuslimCount and turned into progress, either from the ring's target settings (when
 * UserConfig.newPraise is set) or from the stored default or custom goal. RefreshGoalEvent edits
 * the cached targetRsp and redraws from the count label, so that label also serves as the stored
 * count. Each count event restarts a 2-second timer that posts another MuslimDataEvent, and
 * schemeDates holds one month of calendar marks.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimTargetReq
import com.lanriren.ble.base.communication.req.TouchControlReq
import com.lanriren.ble.base.communication.rsp.MuslimTargetRsp
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.event.DeviceSyncTodayStepsAndDetailEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.MuslimDataEvent
import com.branorel.smart.base.event.MuslimTargetDataEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityMuslimBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.healthy.MuslimRepository
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.home.muslim.bean.RefreshGoalEvent
import com.branorel.smart.ui.home.muslim.day.DayMuslimFragment
import com.branorel.smart.ui.home.muslim.month.MonthMuslimFragment
import com.realsil.sdk.bbpro.muslim.MuslimClickListener
import com.realsil.sdk.bbpro.muslim.MuslimResponseHandler
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import skin.support.content.res.SkinCompatResources

class MuslimActivity : BaseActivity() {
    lateinit var binding: ActivityMuslimBinding
    lateinit var titleList: Array<String>
    /**
     * Created on first selection of their tab, then only hidden or shown, never added again.
     */
    var dayFragment: DayMuslimFragment? = null
    var monthFragment: MonthMuslimFragment? = null
    private val _fragmentManager by lazy { supportFragmentManager }
    /**
     * Builds a new CenterDialog on every call and stores it in calendarDialog, which
     * CalendarSelectListener later dismisses, so this must run before any selection callback. The
     * passed date becomes selectedDate at once, before the user picks anything.
     */
    fun showCalendarDialog(date: DateUtil) {
        selectedDate = date
        XLog.e(Gson().toJson(schemeDates))
        val builder = CenterDialog.Builder(this)
        builder.setLayout(R.layout.layout_dialog_calendar)
        calendarDialog = builder.build()
        calendarDialog.show()
        val contentView = calendarDialog.contentView
        val dateChange = contentView.findViewById<QDateMonthSwitchPubuView>(R.id.qc_dialog_date_change)!!
        val calendarView = contentView.findViewById<com.haibin.calendarview.CalendarView>(R.id.calendarView)!!
        dateChange.setShowFuture(true)
        dateChange.setMonth(date)
        // Paging months in the header moves the calendar to that month and reloads that month's
        // marks off the UI thread. The result is handed back to the UI thread before it replaces
        // schemeDates and the calendar's marks.
        dateChange.setDateListener(object : QDateMonthSwitchPubuView.QDateBefore {
            override fun clickBefore(dateUtil: DateUtil) {
                XLog.e(dateUtil.getY_M_D())
                calendarView.b(dateUtil.year, dateUtil.month, dateUtil.day)
                ktxRunOnBgSingle {
                    val monthMap = MuslimRepository.instance.getMonthMap(dateUtil.year, dateUtil.month)
                    ktxRunOnUi {
                        schemeDates = monthMap
                        calendarView.setSchemeDate(monthMap)
                    }
                }
            }
        })
        // Applies whatever marks are cached now, which is the month loaded in setupViews unless
        // paging replaced it.
        calendarView.setSchemeDate(schemeDates)
        calendarView.b(date.year, date.month, date.day)
        val calendarMonthChangeListener = CalendarMonthChangeListener(date, dateChange, this, calendarView, 0)
        calendarView.setOnMonthChangeListener(calendarMonthChangeListener)

        // Date picks go to CalendarSelectListener, which closes the dialog and decides whether the
        // pick is accepted.
        calendarView.setOnCalendarSelectListener(CalendarSelectListener())

        calendarView.c(
            SkinCompatResources.a(this, R.color.menstruation_show_5),
            SkinCompatResources.a(this, R.color.menstruation_show_5),
            SkinCompatResources.a(this, R.color.menstruation_show_5)
        )
        calendarView.f(
            SkinCompatResources.a(this, R.color.pubu_dialog_1),
            SkinCompatResources.a(this, R.color.white),
            SkinCompatResources.a(this, R.color.black)
        )

        calendarView.g(
            SkinCompatResources.a(this, R.color.pubu_dialog_1),
            SkinCompatResources.a(this, R.color.menstruation_common_1),
            SkinCompatResources.a(this, R.color.menstruation_show_4),
            SkinCompatResources.a(this, R.color.menstruation_common_1),
            SkinCompatResources.a(this, R.color.menstruation_common_1)
        )

    }

    /**
     * Marked days for one month, as returned by MuslimRepository.getMonthMap, replaced as a whole
     * on each load.
     */
    var schemeDates = HashMap<String, Calendar>()
    lateinit var calendarDialog: CenterDialog
    /**
     * Date the screen shows; MuslimDataEvent updates the counter only when this is today.
     */
    var selectedDate = DateUtil()

    /**
     * Asks the ring for its target settings and hands the response to consumer. When newPraise is
     * off, nothing is sent and consumer is never called, so callers leave the goal and chart as
     * they were.
     */
    fun requestTarget(consumer: (MuslimTargetRsp) -> Unit) {
        val newPraise = UserConfig.instance!!.newPraise
        if (newPraise) {
            CommandHandle.getInstance()
                .executeReqCmd(MuslimTargetReq(true, 0, 0), MuslimResponseHandler(this, consumer))
        }
    }


    /**
     * One runnable instance, so removeCallbacks can cancel a pending refresh before a new one is
     * queued.
     */
    private val refreshRunnable = MyRunnable()

    /**
     * Index of the tab last chosen in the switch: 0 day, 1 month.
     */
    var currentTab = 0

    var defaultGoalType = 3
    var isLoading = false
    /**
     * Cached target settings for updateProgress. While null, each update in newPraise mode sends a
     * new target request instead.
     */
    var targetRsp: MuslimTargetRsp? = null

    /** The ring's touch-panel sleep mode as last read (0 off); sleepEnabled is what right1 shows and toggles. */
    var switchStatus = 0
    var sleepEnabled = false

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }


    /**
     * Sets the goal label and ring progress (0 to 100) from a count and the target flags. The N
     * target is applied first and the 33/100 modes after it, so a later mode overwrites what the N
     * branch set. A full multiple shows 100 rather than 0: with target 33, count 66 gives 100 and
     * count 70 gives 4 * 100 / 33, about 12.1. If no flag is set, only tvUnitText1 is hidden.
     */
    fun updateProgress(number: Int, res: MuslimTargetRsp) {
        binding.apply {
            tvUnitText1.hide()
            if (res.isnIsOpen()) {
                // A zero target skips the division; the label and chart then keep their previous
                // values.
                if (res.getnTargetNum() != 0) {
                    tvGoal.text = "/${res.getnTargetNum()}*N"
                    qcMuslimChart.setProgress(if (number != 0 && number % res.getnTargetNum() == 0) {
                        100F
                    } else {
                        (number % res.getnTargetNum()) * 100f / res.getnTargetNum()
                    })
                }
            }
            // With both 33 and 100 open, counts below 100 cycle over 33 and from 100 on over 100.
            // For example, count 250 gives 50 and count 200 gives 100.
            if (res.isThreeIsOpen && res.isHundredIsOpen) {
                if (number >= 100) {
                    tvGoal.text = "/${getString(R.string.qc_muslim_65)}"
                    val cur = number % 100
                    qcMuslimChart.setProgress(if (cur == 0) {
                        100F
                    } else {
                        cur * 100f / 100
                    })
                } else {
                    tvGoal.text = "/${getString(R.string.qc_muslim_64)}"
                    qcMuslimChart.setProgress(if (number != 0 && number % 33 == 0) {
                        100F
                    } else {
                        (number % 33) * 100f / 33
                    })
                }
            } else {
                if (res.isThreeIsOpen) {
                    tvGoal.text = "/${getString(R.string.qc_muslim_64)}"
                    qcMuslimChart.setProgress(if (number != 0 && number % 33 == 0) {
                        100F
                    } else {
                        (number % 33) * 100f / 33
                    })
                } else if (res.isHundredIsOpen) {
                    tvGoal.text = "/${getString(R.string.qc_muslim_65)}"
                    qcMuslimChart.setProgress(if (number != 0 && number % 100 == 0) {
                        100F
                    } else {
                        (number % 100) * 100f / 100
                    })
                }
            }
        }
    }


    /**
     * Shows a total given as text and redraws progress. "--" means no data and counts as 0; any
     * other text goes through toInt.
     */
    fun updateTotal(number: String) {
        binding.tvMuslimCount.text = number.toString()
        val count = if ("--" == number) {
            0
        } else {
            number.toInt()
        }
        val newPraise = UserConfig.instance!!.newPraise
        if (newPraise) {
            targetRsp?.also {
                updateProgress(count, it)
            }
                ?: run {
                    requestTarget {
                        updateProgress(count, it)
                    }
                }
        } else {
            // Without newPraise the goal is one fixed value: the default one when muslimUserTarget
            // is set, the custom one otherwise. Progress is not capped, so 150 against 100 gives
            // 150.
            val userConfig = UserConfig.instance!!
            if (userConfig.muslimUserTarget) {
                binding.tvGoal.text = "/" + userConfig.muslimDefaultTarget
                binding.qcMuslimChart.setProgress((count * 100f) / userConfig.muslimDefaultTarget)
            } else {
                binding.tvGoal.text = "/" + userConfig.customTarget
                binding.qcMuslimChart.setProgress((count * 100f) / userConfig.customTarget)
            }
        }
    }

    /**
     * Handles count updates, goal changes made elsewhere and arriving target data, all on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is MuslimDataEvent) {
            val total = messageEvent.getCount()
            // A successful event with no count is ignored entirely, timer included. So a
            // MuslimDataEvent(0, true), the kind MyRunnable and the tab switch post, does nothing
            // in this method.
            if (messageEvent.isSuccess() && total <= 0) {
                return
            }
            XLog.d(total)
            // Counts for other days are not shown, though the refresh timer below still restarts.
            if (selectedDate.isToday) {
                binding.tvMuslimCount.text = total.toString()

                val newPraise = UserConfig.instance!!.newPraise
                if (newPraise) {
                    targetRsp?.also {
                        updateProgress(total, it)
                    }
                        ?: run {
                            requestTarget {
                                updateProgress(total, it)
                            }
                        }
                } else {
                    val userConfig = UserConfig.instance!!
                    if (userConfig.muslimUserTarget) {
                        binding.tvGoal.text = "/" + userConfig.muslimDefaultTarget
                        binding.qcMuslimChart.setProgress((total * 100f) / userConfig.muslimDefaultTarget)
                    } else {
                        binding.tvGoal.text = "/" + userConfig.customTarget
                        binding.qcMuslimChart.setProgress((total * 100f) / userConfig.customTarget)
                    }
                }
            }
            // Keeps at most one refresh pending: a burst of events yields a single MuslimDataEvent
            // 2 seconds after the last one.
            handler.removeCallbacks(refreshRunnable)
            handler.postDelayed(refreshRunnable, 2000)
        } else if (messageEvent is RefreshGoalEvent) {
            // Applies a goal chosen elsewhere to the cached target; if targetRsp is still null,
            // the event is dropped.
            targetRsp?.also { res ->
                res.setnTargetNum(messageEvent.goalValue)
                // goalType 1 keeps only the 100 cycle, 2 keeps both 33 and 100, and 3 the N target
                // set from goalValue above; any other value keeps only the 33 cycle.
                when (messageEvent.goalType) {
                    1 -> {
                        res.apply {
                            isHundredIsOpen = true
                            isThreeIsOpen = false
                            setnIsOpen(false)
                        }

                    }

                    2 -> {
                        res.apply {
                            isHundredIsOpen = true
                            isThreeIsOpen = true
                            setnIsOpen(false)
                        }
                    }

                    3 -> {
                        res.apply {
                            isHundredIsOpen = false
                            isThreeIsOpen = false
                            setnIsOpen(true)
                        }
                    }

                    else -> {
                        res.apply {
                            isThreeIsOpen = true
                            isHundredIsOpen = false
                            setnIsOpen(false)
                        }
                    }
                }
                // The count is read back from the label, and non-numeric text such as "--" becomes
                // 0.
                updateProgress(binding.tvMuslimCount.text.toString().toIntOrNull() ?: 0, res)
            }
        } else if (messageEvent is MuslimTargetDataEvent) {
            // Same redraw as for a count event, using the displayed count. If the label holds
            // "--", toInt throws, the catch logs it, and the goal and chart stay unchanged.
            try {
                val total = binding.tvMuslimCount.text.toString().toInt()
                val newPraise = UserConfig.instance!!.newPraise
                if (newPraise) {
                    targetRsp?.also {
                        updateProgress(total, it)
                    }
                        ?: run {
                            requestTarget {
                                updateProgress(total, it)
                            }
                        }
                } else {
                    val userConfig = UserConfig.instance!!
                    if (userConfig.muslimUserTarget) {
                        binding.tvGoal.text = "/" + userConfig.muslimDefaultTarget
                        binding.qcMuslimChart.setProgress((total * 100f) / userConfig.muslimDefaultTarget)
                    } else {
                        binding.tvGoal.text = "/" + userConfig.customTarget
                        binding.qcMuslimChart.setProgress((total * 100f) / userConfig.customTarget)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and set only here, so every method that touches views needs this to
        // have run first.
        binding = ActivityMuslimBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    /**
     * Reads the ring's touch control state, then wires the title bar, the two tabs, the title
     * marquee and the clear button, and starts loading this month's calendar marks.
     */
    override fun setupViews() {
        super.setupViews()
        CommandHandle.getInstance()
                .executeReqCmd(TouchControlReq.getReadTouchInstance(), com.realsil.sdk.bbpro.b8.ResponseDispatcher(this, 3))
        setStatusBarBackground(R.color.step_bg)
        titleList = arrayOf(getString(R.string.qc_text_117), getString(R.string.qc_text_106))
        binding.apply {
            titleBar.apply {
                title.text = getString(R.string.qc_text_801025)
                divider.visibility = View.GONE
                rightText.visibility = View.VISIBLE
                rightText.setBackgroundResource(R.mipmap.ring_goal_setting)
                rightText.setOnClickListener(
                        MuslimClickListener(this@MuslimActivity, this@MuslimActivity.binding, 0)
                )
            }
            // right1 shares MuslimClickListener with the goal icon, told apart by the last
            // argument (1 versus 0), and is shown only when ringTouchOnly is set.
            right1.setOnClickListener(MuslimClickListener(this@MuslimActivity, this@MuslimActivity.binding, 1))
            if (UserConfig.instance!!.ringTouchOnly) {
                right1.visibility = View.VISIBLE
            } else {
                right1.visibility = View.GONE
            }

            stepQsvView.apply {
                setTitle(titleList)
                updateSelection(true)
                activity = this@MuslimActivity
                // Each selection hides both existing fragments, then shows the chosen one,
                // creating it and adding it to stepContainer on first use.
                setOnTabSelectedListener(object : QSwitchButtonView.OnTabSelectedListener {
                    override fun onTabSelected(tab: Int) {
                    val ft = _fragmentManager.beginTransaction()
                    if (dayFragment != null) {
                        ft.hide(dayFragment!!)
                    }
                    if (monthFragment != null) {
                        ft.hide(monthFragment!!)
                    }
                    currentTab = tab
                    when (tab) {
                        0 -> {
                            if (dayFragment == null) {
                                dayFragment = DayMuslimFragment()
                                ft.add(R.id.stepContainer, dayFragment!!)
                            } else {
                                ft.show(dayFragment!!)
                            }
                        }

                        1 -> {
                            if (monthFragment == null) {
                                monthFragment = MonthMuslimFragment()
                                ft.add(R.id.stepContainer, monthFragment!!)
                            } else {
                                ft.show(monthFragment!!)
                            }
                        }

                    }
                    EventBus.getDefault().post(MuslimDataEvent(0, true))
                    ft.commit()
                }
                })
            }
            // A TextView marquee scrolls only while the view is single-line and selected, hence
            // setSingleLine and isSelected.
            binding.tvTitle.also {
                it.ellipsize = TextUtils.TruncateAt.MARQUEE
                it.setSingleLine()
                it.isSelected = true
                it.isFocusable = true
                it.isFocusableInTouchMode = true
            }
            // Loads this month's marks off the UI thread; a calendar dialog opened before this
            // finishes shows the initial empty map.
            this@MuslimActivity.ktxRunOnBgSingle {
                schemeDates = MuslimRepository.instance.getMonthMap(DateUtil().year, DateUtil().month)
            }
            tvMuslimClear.setOnClickListener(DelegatingClickListener(this@MuslimActivity, 7))
        }
    }

    /**
     * Cancels the pending refresh so MyRunnable cannot post after the screen is gone, then posts
     * DeviceSyncTodayStepsAndDetailEvent.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(refreshRunnable)
        EventBus.getDefault().post(DeviceSyncTodayStepsAndDetailEvent())
    }


    inner class MyRunnable : Runnable {
        override fun run() {
            EventBus.getDefault().post(MuslimDataEvent(0, true))
        }
    }

    inner class CalendarSelectListener : CalendarView.OnCalendarSelectListener {
        override fun onCalendarOutOfRange(calendar: Calendar) {

        }

        /**
         * Only user clicks count; programmatic selection changes are ignored. The dialog closes
         * before the date is checked, so a future date closes it and shows a toast without
         * changing selectedDate. An accepted date becomes selectedDate and is broadcast as
         * CalendarNotifyEvent.
         */
        override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
            if (isClick) {
                calendarDialog.dismiss()
                ktxRunOnUi {
                    val selectDate = DateUtil(calendar.year, calendar.month, calendar.day)
                    if (selectDate.futureDate()) {
                        showToast(getString(R.string.qc_text_229), 0)
                        return@ktxRunOnUi
                    }
                    selectedDate = selectDate
                    binding.stepQsvView.updateSelection(true)
                    EventBus.getDefault().post(CalendarNotifyEvent(selectDate))
                }
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
        const val requestCode = 0
    }
}
