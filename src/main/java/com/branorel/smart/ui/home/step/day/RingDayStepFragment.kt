/*
 * Shows one day of ring step data: hourly step, distance and calorie charts, day totals, and a
 * seven-day strip for the week that holds the chosen day. loadDataOnce wires the views and asks
 * the view model for the day's detail and the week's tag data, and LiveData observers push the
 * results into the charts and the adapter. selectedDate is the shared state: the date picker,
 * calendar events and the week swipe set or read it, and the refresh path and live device reports
 * check it to decide whether today is on screen. EventBus events drive refresh, relabeling and
 * screenshot sharing, and a device listener added in onResume writes live totals. The EventBus
 * registration in loadDataOnce is paired with the unregister in onDestroy.
 */
package com.branorel.smart.ui.home.step.day

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.responseImpl.DeviceNotifyListener
import com.lanriren.ble.base.communication.rsp.BaseRspCmd
import com.lanriren.ble.base.communication.rsp.DeviceNotifyRsp
import com.lanriren.ble.base.communication.utils.BLEDataFormatUtils
import com.lanriren.ble.base.communication.utils.ByteUtil
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.ui.home.sport.SportActivity
import com.branorel.smart.ui.mine.goal.GoalSettingActivity
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.event.FinishFirstSettingEvent
import com.branorel.smart.base.event.HomeStepRefreshEvent
import com.branorel.smart.base.event.HourFormatChangedEvent
import com.branorel.smart.base.event.ManualRefreshEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.RingStepUpdateEvent
import com.branorel.smart.base.event.ShareEvent
import com.branorel.smart.base.ktx.runOnBackground
import com.branorel.smart.base.ktx.runOnMainThread
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.databinding.FragmentDayStepRingBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.repository.base.BaseDeviceResult
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository
import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import com.branorel.smart.ui.home.step.StepActivity
import com.branorel.smart.ui.home.step.StepScoreActivity
import com.branorel.smart.ui.home.step.adapter.WeekDayAdapter
import com.branorel.smart.ui.home.step.adapter.WeekDaySelectAdapter
import com.branorel.smart.ui.base.view.StepDataBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import skin.support.content.res.SkinCompatResources
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs

class RingDayStepFragment : BaseFragment() {

    lateinit var binding: FragmentDayStepRingBinding

    private lateinit var tagAdapter: WeekDaySelectAdapter

    private lateinit var deviceNotifyListener: MyDeviceNotifyListener

    private var selectedIndex: Int = 0

    private val viewModel: DayStepFragmentViewModel by viewModel()
    /**
     * The date whose data is on screen; every query for the day or its week derives from it, so it
     * must be updated before those queries run.
     */
    private var selectedDate: DateUtil = DateUtil()

    init {
        // 当前用户的默认目标
        TargetEntity(UserConfig.getInstance().deviceAddressNoClear, 10000, 200.0f, 5.0f, 1.5f, 8.0f, 1320, 540, 660)
    }


    override fun loadDataOnce() {
        // greenrobot EventBus throws if the same subscriber registers twice, so this must run once
        // per instance until onDestroy unregisters it.
        EventBus.getDefault().register(this)

        //2位
        DecimalFormat("0.00").let {
            it.roundingMode = RoundingMode.HALF_UP
        }

        // The first queries run before the observers below exist; LiveData hands its latest value
        // to an observer when it is attached, so these results are not lost.
        viewModel.queryStepDetailByDate(DateUtil().y_M_D)
        val dayOfWeek = DateUtil.getWhatDayRing(DateUtil().unixTimestamp)
        viewModel.queryTagData(DateUtil.firstDayOfWeekRing(selectedDate), dayOfWeek)

        tagAdapter = WeekDaySelectAdapter().apply {
            this.context = this@RingDayStepFragment.activity
            this.inflater = LayoutInflater.from(this@RingDayStepFragment.activity)
            // Falls back to an empty list when the view model has no tag data yet; the tagLiveData
            // observer replaces it once the week query returns.
            data = viewModel.tagList ?: arrayListOf()
            mode = WeekDayAdapter.SelectMode.SINGLE_SELECT
            notifyDataSetChanged()
        }.also {
            binding.weekDayRcv.let { rv ->
                rv.adapter = it
                // Seven columns put one week on a single row, one cell per day.
                rv.layoutManager = GridLayoutManager(this@RingDayStepFragment.activity, 7)
            }
        }
        //添加触摸事件
        val touch = object : MyTouchListener {
            // The swipe reports only a direction; the week is rebuilt from selectedDate, so the
            // strip stays in step with the date picker.
            override fun touchDirection(direction: Int) {
                // 左右滑动时刷新所选日期所在周的数据
                viewModel.queryTagData(
                    DateUtil.firstDayOfWeekRing(selectedDate),
                    DateUtil.getWhatDayRing(selectedDate.unixTimestamp)
                )
            }
        }
        // activity!! throws if the fragment is not attached when this runs.
        val recyclerViewSwipeListener =
            RecyclerViewSwipeListener(this.activity!!, touch)
        binding.weekDayRcv.addOnItemTouchListener(recyclerViewSwipeListener)


        // 初始化日历
        DateUtil().let {
            binding.qcDateChange.apply {
                dateUtil = it
                // selectedDate is set before the queries because the refresh handler, the calendar
                // button and the device listener all read it later.
                setDateListener { date ->
                    selectedDate = date
                    binding.qcDateChange.dateUtil = date
                    viewModel.queryStepDetailByDate(date.y_M_D)
                    viewModel.queryTagData(
                        DateUtil.firstDayOfWeekRing(date),
                        DateUtil.getWhatDayRing(date.unixTimestamp)
                    )
                }
                setCalendarClick {
                    (this@RingDayStepFragment.activity as? StepActivity)?.showCalendarDialog(selectedDate)
                }
            }
        }
        binding.qcStepChart.apply {
            // Each chart reports the bar the user picked, and its time in seconds of the day
            // becomes the hour range shown above the chart.
            setListener { bean -> binding.tvStepTime.text = hourText(bean.time) }
        }
        binding.qcDistanceChart.apply {
            setListener { bean -> this@RingDayStepFragment.binding.tvDistanceTime.text = hourText(bean.time) }
        }
        binding.qcCalorieChart.apply {
            setListener { bean -> binding.tvCalorieTime.text = hourText(bean.time) }
        }
        binding.crlDaily.apply {
            setOnClickListener {
                startActivity(Intent(this@RingDayStepFragment.activity, GoalSettingActivity::class.java))
            }
        }
        // 观察计步详情变化
        viewModel.stepDetailLiveData.observe(this@RingDayStepFragment) {
            binding.qcStepChart.setData(it)
            // The distance and calorie charts reuse StepDataBean, with the value each one plots in
            // the first argument and time, distance and calorie carried over unchanged.
            binding.qcDistanceChart.setData(it.map { bean -> StepDataBean(bean.distance, bean.time, bean.distance, bean.calorie) })
            binding.qcCalorieChart.setData(it.map { bean -> StepDataBean(bean.calorie, bean.time, bean.distance, bean.calorie) })
            // The day's totals are the sums of its hours.
            binding.tvDayStep.text = it.sumOf { bean -> bean.step }.toString()
            binding.tvDayDistance.text = it.sumOf { bean -> bean.distance }.toString()
            binding.tvDayCalorie.text = (it.sumOf { bean -> bean.calorie } / 1000).toString()
        }
        binding.todayStepActivity.apply {
            setOnClickListener {
                startActivity(Intent(this@RingDayStepFragment.activity, TodayStepActivity::class.java))
            }
        }
        binding.tvMoreText.apply {
            setOnClickListener {
                startActivity(Intent(this@RingDayStepFragment.activity, SportActivity::class.java))
            }
        }
        binding.cslScore.apply {
            setOnClickListener {
                // The score screen scores the day's steps.
                startActivity(Intent(this@RingDayStepFragment.activity, StepScoreActivity::class.java)
                    .putExtra("step", viewModel.stepDetailLiveData.value?.sumOf { it.step } ?: 0))
            }
        }

        viewModel.tagLiveData.observe(this@RingDayStepFragment) {
            // The whole list is replaced and every cell redrawn, since the adapter is not told
            // which items changed.
            tagAdapter.data = it
            tagAdapter.notifyDataSetChanged()
        }
        tagAdapter.onItemSelectedListener =
            WeekDayAdapter.OnItemSelectedListener { position -> selectedIndex = position }

        //设置跑马灯样式
        fun TextView.enableMarquee() {
            ellipsize = TextUtils.TruncateAt.MARQUEE
            setSingleLine()
            isSelected = true
            isFocusable = true
            isFocusableInTouchMode = true
        }
        binding.tvCircleStep.enableMarquee()

        binding.tvCircleDistance.enableMarquee()
        binding.tvCircleCalorie.enableMarquee()
        binding.tvStepTitle.enableMarquee()
        binding.tvDistanceTitle.enableMarquee()
        binding.tvCalorieTitle.enableMarquee()
    }

    companion object {
        /** The hour that starts at [seconds] of the day, as "09:00-10:00". */
        fun hourText(seconds: Int): String {
            val hour = seconds / 3600
            return String.format("%02d:00-%02d:00", hour, hour + 1)
        }
    }

    /**
     * binding is lateinit and first set here, so loadDataOnce and the event handlers depend on
     * this having run before they touch any view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with no parent and not attached; the fragment machinery adds the returned root
        // to the container.
        val root = layoutInflater.inflate(R.layout.fragment_day_step_ring, null, false)

        binding = FragmentDayStepRingBinding.bind(root)

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    // 事件总线---------------------------------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent) {
            is ManualRefreshEvent, is HomeStepRefreshEvent, is FinishFirstSettingEvent -> {
                XLog.e("[DEBUG-STEP-CONSISTENCY] detail-ui refresh-event event=${messageEvent::class.java.simpleName} selectedDate=${selectedDate.y_M_D} isToday=${selectedDate.isToday} thread=${Thread.currentThread().name}")
                runOnMainThread {
                    XLog.e("[DEBUG-STEP-CONSISTENCY] detail-ui refresh-task thread=${Thread.currentThread().name}")
                }
                // 只对当前选中的日期进行同步，其他日期直接从数据库查询
                if (selectedDate.isToday) {
                    // For today the ring is read first, and the day query waits for
                    // readDetailSportData's callback so the charts show the freshly read data;
                    // other days skip the device and query at once.
                    XLog.e("[DEBUG-STEP-CONSISTENCY] detail-ui sync-start date=${DateUtil().y_M_D} thread=${Thread.currentThread().name}")
                    StepDetailRepository.getInstance().requestStepDetailState(object : BaseDeviceResult<BaseRspCmd> {
                        override fun onResult(code: Int, value: BaseRspCmd) {
                            XLog.e("[DEBUG-STEP-CONSISTENCY] detail-ui sync-state thread=${Thread.currentThread().name}")
                        }
                    })
                    // When the read finishes, selectedDate is re-queried, since it may have
                    // changed while the read was in progress.
                    StepDetailRepository.getInstance().readDetailSportData(object : BaseDeviceResult<BaseRspCmd> {
                        override fun onResult(code: Int, value: BaseRspCmd) {
                            viewModel.queryStepDetailByDate(selectedDate.y_M_D)
                        }
                    })
                } else {
                    viewModel.queryStepDetailByDate(selectedDate.y_M_D)
                }
                // 加载周数据
                val dayOfWeek = DateUtil.getWhatDayRing(selectedDate.unixTimestamp)
                viewModel.queryTagData(DateUtil.firstDayOfWeekRing(selectedDate), dayOfWeek)
                // Copied into a local so the background block logs the date as it was when the
                // event arrived, even if selectedDate changes before the block runs.
                val date = this.selectedDate
                runOnBackground {
                    XLog.e("[DEBUG-STEP-CONSISTENCY] detail-ui sport-plus date=${date.y_M_D}")
                }
            }

            is CalendarNotifyEvent -> {
                // getDate()!! throws if the event carries no date; otherwise the picker and
                // selectedDate are moved together, as in the picker's own listener.
                val date = messageEvent.getDate()!!
                selectedDate = date
                binding.qcDateChange.dateUtil = date
                XLog.e(date.y_M_D)
                viewModel.queryStepDetailByDate(date.y_M_D)
                // 加载周数据
                val dayOfWeek = DateUtil.getWhatDayRing(selectedDate.unixTimestamp)
                viewModel.queryTagData(DateUtil.firstDayOfWeekRing(selectedDate), dayOfWeek)
            }

            is HourFormatChangedEvent -> {
                // Each chart rebuilds its axis labels, then replays the current selection through
                // its listener so the hour text above it is rewritten, then schedules a redraw.
                binding.qcStepChart.let {
                    it.buildXLabels()
                    it.listener?.let { listener -> it.selectedBean?.let { bean -> listener.onSelected(bean) } }
                    it.postInvalidate()
                }
                binding.qcDistanceChart.let {
                    it.buildXLabels()
                    it.listener?.let { listener -> it.selectedBean?.let { bean -> listener.onSelected(bean) } }
                    it.postInvalidate()
                }
                binding.qcCalorieChart.let {
                    it.buildXLabels()
                    it.listener?.let { listener -> it.selectedBean?.let { bean -> listener.onSelected(bean) } }
                    it.postInvalidate()
                }
            }

            is ShareEvent -> {
                // Only share type 1 produces a screenshot; any other type leaves this handler
                // without doing anything.
                if (messageEvent.getShareType() == 1) {
                    val scrollView: CustomNestedScrollView = binding.scrollView
                    // The bitmap must cover the full scroll content, not just the visible part, so
                    // the children's heights are summed.
                    var height = 0 //全部内容高度
                    for (i in 0 until scrollView.childCount) {
                        height += scrollView.getChildAt(i).height
                    }
                    // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 5000 capture needs about
                    // 21.6 MB of memory.
                    val bitmap = Bitmap.createBitmap(
                        scrollView.width, height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    val rect = Rect(0, 0, scrollView.width, height)
                    val paint = Paint()
                    paint.color = SkinCompatResources.getColor(activity, R.color.color_F9F9F9)
                    // The background is filled first so that areas the views leave transparent
                    // come out as this colour rather than as transparency in the PNG.
                    canvas.drawRect(rect, paint)
                    scrollView.draw(canvas)
                    val file = File(
                        FileUtils.getGuideDir().absoluteFile,
                        "${DateUtil().unixTimestamp}screenshot.png"
                    )
                    // FileOutputStream fails with a FileNotFoundException, an IOException, when
                    // the directory is missing, so the directory is created before the file is
                    // opened.
                    FileUtils.createDirectory(
                        FileUtils.getGuideDir().absoluteFile.absolutePath
                    )
                    try {
                        FileOutputStream(file).use { out ->
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                                throw IOException("PNG compression failed")
                            }
                            out.flush()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Returning here means a failed write never opens the share chooser.
                        return
                    }
                    val imagePath = file.absolutePath
                    // getUriForFile needs a FileProvider declared with exactly this authority and
                    // a path that covers the file, and throws IllegalArgumentException otherwise;
                    // the content URI lets the receiving app read the image without a file path.
                    val imageUri = FileProvider.getUriForFile(
                        activity!!,
                        activity!!.packageName + ".imagePicker.provider",
                        File(imagePath)
                    )

                    // These strings are the values of Intent.ACTION_SEND and Intent.EXTRA_STREAM.
                    val share = Intent("android.intent.action.SEND")
                    share.type = "image/*"
                    share.putExtra("android.intent.extra.STREAM", imageUri)
                    startActivity(Intent.createChooser(share, "分享截图到")) //最后一个参数为选择extra对话框的提示文字
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new listener is created and passed to addOutDeviceListener with the argument 11 each
        // time the fragment resumes.
        deviceNotifyListener = MyDeviceNotifyListener()
        //监听设备主动上报的数据
        BleOperateManager.getInstance().addOutDeviceListener(11, deviceNotifyListener)
    }

    /**
     * Inner, so it can read selectedDate and binding from the fragment.
     */
    inner class MyDeviceNotifyListener : DeviceNotifyListener() {
        override fun onDataResponse(resp: DeviceNotifyRsp?) {
            // resp!! throws on a null response; any non-zero status is dropped without updating
            // anything.
            if (resp!!.status != 0) {
                return
            } else {
                //如果正在同步数据 或者固件升级中，则返回
                if (SyncStatus.instance.running || SyncStatus.instance.scheduled || QCApplication.getInstance().otaStatus == 1 || QCApplication.getInstance().otaStatus == 2 || QCApplication.getInstance().otaStatus == 3) {
                    XLog.e("正在数据同步或者固件升级...")
                    return
                }
                XLog.e("设备触发刷新，数据类型:${resp.dataType}")

                // 移除其他监听
                BleOperateManager.getInstance().removeOthersListener()

                // Only dataType 18 is handled; any other type is logged above and then ignored.
                when (resp.dataType) {
                    //手表触发-同步当前的数据
                    18 -> {
                        XLog.e(ByteUtil.bytesToString(resp.loadData))
                        // Step, calorie and distance each come from three payload bytes, at
                        // indices 1 to 3, 4 to 6 and 7 to 9, so the payload needs at least ten
                        // bytes.
                        val step: Int = BLEDataFormatUtils.bytes2Int(
                            byteArrayOf(
                                resp.loadData[1],
                                resp.loadData[2],
                                resp.loadData[3]
                            )
                        )
                        val cal: Int = BLEDataFormatUtils.bytes2Int(
                            byteArrayOf(
                                resp.loadData[4],
                                resp.loadData[5],
                                resp.loadData[6]
                            )
                        )
                        val dis: Int = BLEDataFormatUtils.bytes2Int(
                            byteArrayOf(
                                resp.loadData[7],
                                resp.loadData[8],
                                resp.loadData[9]
                            )
                        )
                        // The values are also posted on EventBus so that other subscribers of
                        // RingStepUpdateEvent receive them.
                        EventBus.getDefault().post(RingStepUpdateEvent(step, dis, cal))
                        try {
                            // 更新当天的计步数据显示
                            runOnMainThread {
                                // Live values apply only to today; while another day is shown its
                                // totals are left alone.
                                if (selectedDate.isToday) {
                                    binding.tvDayStep.text = step.toString()
                                    binding.tvDayDistance.text = dis.toString()
                                    binding.tvDayCalorie.text = cal.toString()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        }
    }

    interface MyTouchListener {
        fun touchDirection(direction: Int)
    }

    /**
     * Watches the week strip for horizontal flings without taking over touches, so taps and
     * scrolling still reach the RecyclerView.
     */
    class RecyclerViewSwipeListener(context: Activity, listener: MyTouchListener) :
        RecyclerView.OnItemTouchListener {

        val gestureDetector: GestureDetectorCompat =
            GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // A fling with no recorded down event cannot be measured, so it is ignored.
                    if (e1 == null) return false
                    val dx = e2.x - e1.x
                    //水平滑动才回调方向：向左为1，向右为0
                    if (abs(dx) > abs(e2.y - e1.y)) {
                        listener.touchDirection(if (dx < 0) 1 else 0)
                    }
                    // The fling is never consumed, so the gesture still carries on to the
                    // RecyclerView.
                    return false
                }
            })

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(e)
            // Events are fed to the detector but never intercepted, leaving them to the
            // RecyclerView and its items.
            return false
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            gestureDetector.onTouchEvent(e)
        }
    }
}
