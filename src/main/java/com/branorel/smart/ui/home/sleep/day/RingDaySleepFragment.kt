/*
 * Shows one day of ring sleep data: hours and minutes slept, naps, overnight heart rate, SpO2, HRV
 * and temperature curves, and a seven-day strip with goal completion. All data comes from
 * DaySleepFragmentViewModel. Each query goes out through a view-model call, and the result comes
 * back through a LiveData observer set up in loadDataOnce, which then fills the views. The shared
 * state is currentDate. The date switcher, the week strip, swipes, calendar events and the view
 * model's last-data date all replace it, and refreshData then reissues the queries for it.
 * onCreateView must run before loadDataOnce because every method reads binding; a ShareEvent of
 * type 2 saves the whole scroll view as a PNG and shares it.
 */
package com.branorel.smart.ui.home.sleep.day

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.ui.home.sleep.adapter.LunchSleepAdapter
import com.branorel.smart.ui.home.sleep.bean.SleepLunchBean
import com.branorel.smart.ui.home.sleep.bean.SleepViewBean
import com.lanriren.ble.base.communication.rsp.SleepNewProtoResp

import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.event.CalendarNotifyEvent
import com.branorel.smart.base.event.DeviceFunctionEvent
import com.branorel.smart.base.event.GoalSettingEvent
import com.branorel.smart.base.event.HomeStepRefreshEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.ShareEvent
import com.branorel.smart.base.event.UnbindDeviceEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.base.view.setOnClickListeners
import com.branorel.smart.databinding.FragmentDaySleepBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.bean.device.OneKeySupport
import com.branorel.smart.ui.base.view.QDateSwitchView
import com.branorel.smart.ui.home.sleep.SleepActivity
import com.branorel.smart.ui.home.sleep.adapter.SleepWeekDaySelectAdapter
import com.branorel.smart.ui.home.sleep.adapter.TargetCompletionAdapter
import com.branorel.smart.ui.home.step.adapter.WeekDayAdapter
import com.branorel.smart.ui.home.step.day.RingDayStepFragment
import com.branorel.smart.ui.home.temperature.TemperatureFeatureSupport

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

import skin.support.content.res.SkinCompatResources

class RingDaySleepFragment : BaseFragment()  {
    /**
     * Supplied by Koin; loadDataOnce observes its LiveData fields, and the adapters read lists
     * that it owns.
     */
    val viewModel: DaySleepFragmentViewModel by viewModel()

    /**
     * Starts at today. Most paths replace this reference with a new object, but a swipe changes it
     * in place through addDay.
     */
    private var currentDate = DateUtil()
    /**
     * Assigned in onCreateView; every other member reads it and assumes that has already happened.
     */
    private lateinit var binding: FragmentDaySleepBinding
    private lateinit var tagAdapter: SleepWeekDaySelectAdapter
    private lateinit var targetCompletionAdapter: TargetCompletionAdapter


    override fun loadDataOnce() {


        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber is
        // registered twice, so this method must run only once per instance.
        EventBus.getDefault().register(this)

        // Asks for the date of the latest stored data; the dateData observer below then moves the
        // page to that date and refreshes.
        viewModel.queryLastData()

        // Computed from the current time rather than from currentDate, while the later refresh
        // paths use currentDate.
        val currentWeek = DateUtil.getWhatDayRing(DateUtil().unixTimestamp)

        val weekDay = DateUtil.firstDayOfWeekRing(currentDate)


        viewModel.queryTagData(weekDay, currentWeek)
        viewModel.sleepTarget(currentDate)


        // The adapter holds viewModel.tags itself, so the view model refills that list and signals
        // tagsReady instead of handing over a new list.
        tagAdapter =
            SleepWeekDaySelectAdapter(requireActivity(), viewModel.tags)

        targetCompletionAdapter = TargetCompletionAdapter(
            R.layout.recycle_view_sleep_target_finish,
            viewModel.sleepTargets
        )
        binding.sleepTargetRcv.adapter = targetCompletionAdapter
        // Seven columns, one cell per day of the week, the same as the week strip set up further
        // down.
        binding.sleepTargetRcv.layoutManager = GridLayoutManager(requireActivity(), 7)
        // Placeholder until the targetDays observer posts a count.
        binding.tvSleep41.text = String.format(
            getString(R.string.qc_text_8054),
            "--"
        )

        // 左右滑动切换周
        val touch = { isLeftSwipe: Boolean ->
            currentDate.addDay(if (isLeftSwipe) 7 else -7)
            refreshData()
        }
        // Direction 1 counts as a left swipe and moves currentDate forward seven days (a Wednesday
        // becomes the next Wednesday); any other value moves it back seven days. refreshData then
        // reloads that week.
        binding.weekDayRcv.addOnItemTouchListener(
            RingDayStepFragment.RecyclerViewSwipeListener(
                requireActivity(),
                object : RingDayStepFragment.MyTouchListener {
                    override fun touchDirection(direction: Int) = touch(direction == 1)
                }
            )
        )


        tagAdapter.mode =
            WeekDayAdapter.SelectMode.SINGLE_SELECT
        tagAdapter.notifyDataSetChanged()

        binding.weekDayRcv.adapter = tagAdapter
        binding.weekDayRcv.layoutManager = GridLayoutManager(requireActivity(), 7)

        // The same REM check runs again inside updateVisibility, which is called twice below.
        if (UserConfig.getInstance().supportRem) {
            binding.tvSleepRapid.visibility = View.VISIBLE
            binding.group1.visibility = View.VISIBLE
        } else {
            binding.tvSleepRapid.visibility = View.GONE
            binding.group1.visibility = View.GONE
        }



        // The switcher gets its own new today object, not currentDate, until refreshData passes
        // currentDate to it.
        binding.qcDateChange.setDateUtil(DateUtil())
        binding.qcDateChange.setDateListener(object: QDateSwitchView.QDateBefore {
            // Each step of the switcher adopts its date and issues the same four queries as
            // refreshData.
            override fun clickBefore(
                isBefore: Boolean,
                dateUtil: DateUtil
            ) {
            currentDate =dateUtil
                binding.qcDateChange.setDateUtil(dateUtil)
                viewModel.showDaySleepView(dateUtil)
                viewModel.showDaySleepLunch(dateUtil)
                val currentWeek = DateUtil.getWhatDayRing(currentDate.unixTimestamp)
                val weekDay = DateUtil.firstDayOfWeekRing(currentDate)
                viewModel.queryTagData(
                    weekDay,
                    currentWeek
                )
                viewModel.sleepTarget(currentDate)
        }
        })
        // The dialog opens on the page's date; a chosen date comes back as a CalendarNotifyEvent.
        binding.qcDateChange.setCalendarClick {
            (activity as? SleepActivity)?.showCalendarDialog(currentDate)
        }



        // 启用 TextView 的跑马灯
        enableMarquee(binding.tvSleepType)
        enableMarquee(binding.tvSleepRapid)


        val temperatureUnit = binding.daySleepBarView
        // Each time the bar view fires this listener, the temperature chart is redrawn on the next
        // frame.
        temperatureUnit.setListener {
            binding.tempChatView.postInvalidate()
        }

        updateVisibility()



        // Until the view model posts the date of the last data (the live data starts at 0), the
        // fields show placeholders; that date then becomes the page's date and its data is loaded.
        viewModel.dateData.observe(this) { data ->
            if (data !is DateUtil) {
                binding.tvSleep31.text = "--"
                binding.tvSleep21.text = "--"
            } else {
                currentDate = data
                refreshData()
            }
        }

        // The night's heart rate, SpO2, HRV and temperature curves, each over the sleep span.
        viewModel.dayStepData.observe(this) { response ->
            if (response !is DaySleepFragmentViewModel.DayStepUI) {
                binding.tvSleepM.text = "--"
            } else {
                binding.sleepDetailHeartLine.setData(response.sleepHeart, response.startSleep, response.endSleep)
                binding.sleepBoView.setData(response.startSleep, response.endSleep, response.boList)
                binding.sleepHrvView.setData(response.startSleep, response.endSleep, response.hrvList)
                binding.tempChatView.setData(response.tempList, response.startSleep, response.endSleep)
                // Both temperature labels depend on the maximum being positive; otherwise they
                // show "--".
                binding.tvTempHighValue.text = if (response.tempMax > 0f) response.tempMax.toString() else "--"
                binding.tvTempLowValue.text = if (response.tempMax > 0f) response.tempMin.toString() else "--"
            }
        }

        viewModel.lunchData.observe(this) { bean ->
            val data = ((bean as? SleepLunchBean)?.list ?: emptyList()).filterIsInstance<SleepNewProtoResp.LunchSleepBean>()
            if (!data.isNullOrEmpty()){
                // Takes the first item's start and the last item's end, which treats the list as
                // ordered by time. The times are in seconds and shown as "yyyy.MM.dd HH:mm".
                binding.tvIng1.text = DateUtil.timestampToTimeHHmmss(data[0].startTime.toLong(), DateUtil.DEFAULT_SECOND_FORMAT,"yyyy.MM.dd HH:mm")
                binding.tvIng2.text = DateUtil.timestampToTimeHHmmss(data[data.size-1].endTime.toLong(), DateUtil.DEFAULT_SECOND_FORMAT,"yyyy.MM.dd HH:mm")
            }else{
                binding.tvIng1.text = "00:00"
                binding.tvIng2.text = "00:00"
            }
            // The nap list shows only with a bound device and at least one nap, made anew each time.
            if (UserConfig.getInstance().deviceAddress.isNotEmpty() && data.isNotEmpty()) {
                binding.clsLunchSleep.visibility = View.VISIBLE
                binding.rcyLunch.layoutManager = LinearLayoutManager(requireContext())
                binding.rcyLunch.adapter = LunchSleepAdapter(R.layout.item_lunch_list, data.toMutableList())
            } else {
                binding.clsLunchSleep.visibility = View.GONE
            }
        }

        // This observer and the lunchData observer both write tvIng1 and tvIng2. Whichever fires
        // last decides their text.
        viewModel.sleepViewData.observe(this) { data ->
            if (data !is SleepViewBean || data.data.isEmpty()){
                binding.tvIng1.text = "00:00"
                binding.tvIng2.text = "00:00"
                binding.tvSleepH.text = "--"
                binding.tvSleepM.text = "--"
            }else{
                // The repository gives the night's length in seconds.
                binding.tvSleepH.text = (data.totalSleep / 3600).toString()
                binding.tvSleepM.text = (data.totalSleep % 3600 / 60).toString()
                // Requests the naps again, so when a night exists the lunchData observer runs
                // after this one and sets the nap times last.
                viewModel.showDaySleepLunch(currentDate)
            }
        }



        binding.tvSleep41.setOnClickListener {
            (activity as? SleepActivity)?.showSleepGoal()
        }

        // Fires after the view model has refilled viewModel.tags; the adapter only needs a redraw.
        viewModel.tagsReady.observe(this) {
            tagAdapter.notifyDataSetChanged() // 刷新RecyclerView
            tagAdapter.mode =
                WeekDayAdapter.SelectMode.SINGLE_SELECT
        }

        viewModel.targetDays.observe(this) { state ->
            // The adapter holds viewModel.sleepTargets, refilled before the count is posted.
            targetCompletionAdapter.notifyDataSetChanged()
            // The label shows how many of the seven days met the goal; it starts as "--".
            binding.tvSleep41.text = String.format(
                getString(R.string.qc_text_8054),
                state.toString()
            )
        }


        // Tapping a day in the strip makes it the page's date and reloads everything for it.
        tagAdapter.setOnItemCheckedListener { date ->
            currentDate = date
            refreshData()
        }


        updateVisibility()

        // Every listed view opens the sleep detail screen in the host activity, if that host is a
        // SleepActivity.
        setOnClickListeners(
            binding.tvSleepTitle,
            binding.tvSleepH,
            binding.tvSleepM,
            binding.cs1,
            binding.progressValue,
            binding.cs2,
            binding.tvIng1,
            binding.tvIng2,
            binding.tvSleep21,
            binding.tempChatView
        ) {
            (activity as? SleepActivity)?.showSleepDetail()
        }

    }



    /**
     * Reads the device feature flags from UserConfig on every call. It runs at load and after
     * refresh, device-function and unbind events, so sections follow the current device.
     */
    private fun updateVisibility() {

        val temperatureLineChartView = binding.cslInfoView1

        if (UserConfig.getInstance().supportRem) {
            binding.tvSleepRapid.visibility = View.VISIBLE
            binding.group1.visibility = View.VISIBLE
        } else {
            binding.tvSleepRapid.visibility = View.GONE
            binding.group1.visibility = View.GONE
        }


        if(UserConfig.getInstance().hrvSupport) {
            binding.cslInfoViewHrv.visibility = View.VISIBLE
        } else {
            binding.cslInfoViewHrv.visibility = View.GONE
        }

        if(UserConfig.getInstance().bloodOxygenSupport) {
            binding.cslInfoViewBp.visibility = View.VISIBLE
        } else {
            binding.cslInfoViewBp.visibility = View.GONE
        }

        // Chooses between the two temperature titles from the skin-only and the both-temperatures
        // flags.
        if(TemperatureFeatureSupport.isFirstWithoutSecond(UserConfig.getInstance().supportSkinTemperature,UserConfig.getInstance().supportTemperatureBoth)) {
            binding.tvTemp.text = getString(R.string.ring_text_mine_78)
        } else {
            binding.tvTemp.text = getString(R.string.ring_text_mine_166)
        }


        var ONE_KEY_TEMP_SUPPORT: Boolean = false
        // The one-key support JSON is parsed on every call. An empty string, a null result or any
        // exception leaves the temperature chart hidden. supportTemperatureBoth only counts once
        // the JSON has parsed.
        try {
            val oneKeySupportString = UserConfig.getInstance().oneKeySupport
            if (oneKeySupportString.isNotEmpty()) {
                // Use Type token for generic type information
                val type = object : TypeToken<OneKeySupport>() {}.type
                val oneKeySupportModel = MoshiUtils.moshi.adapter<OneKeySupport>(type)
                    .fromJson(oneKeySupportString)
                if (oneKeySupportModel != null) {
                    ONE_KEY_TEMP_SUPPORT = oneKeySupportModel.supportTemp || UserConfig.getInstance().supportTemperatureBoth
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        if (ONE_KEY_TEMP_SUPPORT  ) {
            temperatureLineChartView.visibility = View.VISIBLE
        } else {
            temperatureLineChartView.visibility = View.GONE
        }

        // Without a bound device address the nap card is hidden; with one, it keeps whatever
        // visibility the lunchData observer last gave it.
        if (UserConfig.getInstance().deviceAddress.length>0) {
        } else {
            binding.clsLunchSleep.visibility = View.GONE
        }


    }
    /**
     * 辅助函数，为单个TextView启用跑马灯效果
     */
    private fun enableMarquee(textView: TextView) {
        // Marquee scrolling needs a single line, the MARQUEE ellipsize mode and the view in the
        // selected state.
        textView.ellipsize = TextUtils.TruncateAt.MARQUEE
        textView.isSingleLine = true
        textView.isSelected = true // 对于跑马灯覆盖这很重要
        textView.isFocusable = true
        textView.isFocusableInTouchMode = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment returns the root itself.
        binding = FragmentDaySleepBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // 注销 EventBus 注册
        EventBus.getDefault().unregister(this)
    }
    /**
     * Delivered on the main thread because every branch touches views or issues queries that
     * update them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
       if (event is HomeStepRefreshEvent){
           XLog.e("-----HomeStepRefreshEvent")
            refreshData()
           updateVisibility()
       } else if (event is DeviceFunctionEvent || event is UnbindDeviceEvent) {
            // 刷新UI
           refreshData()
           updateVisibility()
        } else if (event is CalendarNotifyEvent) {
            // The event must carry a date; a null one throws here because of the non-null
            // assertion.
            currentDate = event.getDate()!!
            binding.qcDateChange.setDateUtil(currentDate)
           XLog.e(currentDate.getY_M_D())
           viewModel.showDaySleepView(currentDate)
           viewModel.showDaySleepLunch(currentDate)
           val currentWeek = DateUtil.getWhatDayRing(currentDate.unixTimestamp)
           val weekDay = DateUtil.firstDayOfWeekRing(currentDate)
           viewModel.queryTagData(
               weekDay,
               currentWeek
           )
           viewModel.sleepTarget(currentDate)

        } else if (event is ShareEvent) {
            // Only share type 2 is handled, and any other type does nothing.
            if (event.getShareType() == 2){

                val v= binding.scrollView

                // Adds up the children's heights, so the bitmap covers the whole scrolled content
                // and not only the visible part. Example: children of 1200 px and 800 px give a
                // 2000-pixel-tall bitmap as wide as the scroll view.
                val h: Int = v.run {
                    var height = 0
                    val size: Int = this.childCount
                    for (i in 0 until size) {
                        height += getChildAt(i).height
                    }
                    height//height即为最终的高度
                }

// bitmap为生成长截图的bitmap
                val bitmap = Bitmap.createBitmap(
                    v.width,
                    h,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // Fills the background first, so transparent parts of the layout come out in the
                // skin's background color instead of transparent.
                canvas.drawRect(Rect(0, 0, v.width, h),
                    Paint().apply { color = SkinCompatResources.getColor(requireActivity(),
                        R.color.color_F9F9F9
                    )})
                v.draw(canvas)

                // The file name is the current time in milliseconds followed by "screenshot.png",
                // so each share writes a new file.
                val fileSaved: File = File(FileUtils.getGuideDir().absoluteFile, System.currentTimeMillis().toString() + "screenshot.png")
                var fos: FileOutputStream? = null
                var SCREENSHOT_FILE_PATH =
                    FileUtils.getGuideDir().absoluteFile.absolutePath
                // Makes sure the folder exists before the stream opens the file.
                FileUtils.createDirectory(SCREENSHOT_FILE_PATH)
                try {
                    fos = FileOutputStream(fileSaved)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                } catch (e: IOException) {
                    e.printStackTrace()
                    // If the write fails, the method returns here and no share intent is sent; the
                    // finally block still closes the stream.
                    return
                } finally {
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }


                // The URI is built only after the write succeeded. The authority must match a
                // FileProvider declared with this package name plus ".imagePicker.provider", or
                // getUriForFile throws.
                SCREENSHOT_FILE_PATH = fileSaved.absolutePath
                val uri = FileProvider.getUriForFile(requireActivity(), requireActivity().packageName + ".imagePicker.provider",
                    File(SCREENSHOT_FILE_PATH)
                )

                // Sends the image through the system chooser as an ACTION_SEND with EXTRA_STREAM.
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/*"
                share.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(Intent.createChooser(share, "分享截图到"))
            }

        }else if (event is GoalSettingEvent) {
            // Reloads the week strip and goal completion for the current date. If the host is not
            // a SleepActivity, the cast throws after the queries have already gone out, and the
            // catch only logs it.
            try {
                val currentWeek = DateUtil.getWhatDayRing(currentDate.unixTimestamp)
                val weekDay = DateUtil.firstDayOfWeekRing(currentDate)
                viewModel.queryTagData(
                    weekDay,
                    currentWeek
                )
                viewModel.sleepTarget(currentDate)
                (activity as SleepActivity).refreshSleepGoal()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }



    /**
     * Sends the view model the night, nap, week-strip and goal queries for currentDate in that
     * order, then moves the date switcher to the same date so both show one day.
     */
    fun refreshData(){

        viewModel.showDaySleepView(currentDate)
        viewModel.showDaySleepLunch(currentDate)
        val currentWeek = DateUtil.getWhatDayRing(currentDate.unixTimestamp)
        val weekDay = DateUtil.firstDayOfWeekRing(currentDate)
        viewModel.queryTagData(
            weekDay,
            currentWeek
        )
        viewModel.sleepTarget(currentDate)
        binding.qcDateChange.setDateUtil(currentDate)
    }

    /**
     * Splits minutes into hours and remainder and pads each to two digits. Example: 45 gives hour
     * 0 and "45" in qc_text_8053, and 125 gives "02" and "05" in qc_text_8052. The local minutes
     * hides the parameter from here on.
     */
    fun formatDuration(minutes: Int): String {
        val hour = minutes / 60
        val minutes = minutes % 60

        if (hour == 0) {
            return  run {
                val customFormat =
                    if (minutes < 10) "0$minutes" else (minutes.toString() + "")
                String.format(getString(R.string.qc_text_8053),customFormat)
            }
        } else {
            return  run {


                val customFormat1 =
                    if (hour < 10) "0$hour" else (hour.toString()  + "")
                val customFormat2 =
                    if (minutes < 10) "0$minutes" else (minutes.toString() + "")
                String.format(getString(R.string.qc_text_8052),customFormat1, customFormat2)
            }
        }
    }
}
