/*
 * Shows one day's prayer times in a list, with a date switcher and a signed countdown, and works
 * those times out from the device's position. When the view model's quranByUuid emits, location
 * permission is requested. On grant, a Baidu LocationClient takes one fix. A failed fix falls back
 * to the Google fused provider, then to the last cached "latitude,longitude" in UserConfig, and
 * last to the system GPS or network provider. Each path that yields coordinates passes latitude
 * and longitude to MuslimViewModel.calculateWorshipTime, and the list is refreshed by re-querying
 * worshipTimesHasData, whose forever-observer and the EventBus registration are both released in
 * onDestroy.
 */
package com.branorel.smart.ui.home.muslim.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.elvishew.xlog.XLog
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.realsil.sdk.bbpro.a8.CallbackDispatcher
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.permission.OnPermissionCallback
import com.hjq.permissions.permission.base.IPermission
import com.branorel.smart.base.permission.requestLocationAndActivityPermissions
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.time.Interval
import com.branorel.smart.databinding.FragmentMuslimDetailBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.ext.NumberExt
import com.branorel.smart.ui.base.view.QDateSwitchView
import com.branorel.smart.ui.home.muslim.MuslimDetailActivity
import com.branorel.smart.ui.home.muslim.adapter.WorshipTimeAdapter
import com.branorel.smart.ui.home.muslim.bean.RefreshWorshipTimeEvent
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Holds the view binding, date state and location client in fields. The nested listener and the
 * companion functions reach back into it only through a fragment reference they are handed.
 */
class MuslimDetailFragment : BaseFragment() {

    /**
     * Inflated in onCreateView. loadDataOnce reads it, so that must run after onCreateView or the
     * lateinit access throws.
     */
    lateinit var binding: FragmentMuslimDetailBinding
    lateinit var mAdapter: WorshipTimeAdapter
    /**
     * Created on the first permission grant and reused on later grants. Each grant sets a new
     * option on it and restarts it.
     */
    var locationClient: LocationClient? = null
    /**
     * Replaced by a new weakly-referencing listener on each grant.
     */
    private var locationListener: MyLocationListener? = null
    var interval: Interval? = null

    val viewModel: MuslimViewModel by viewModel()

    /**
     * The date currently shown by qcDateChange. It is replaced whenever the switcher reports a new
     * date.
     */
    var dateUtil: DateUtil = DateUtil()


    /**
     * Starts the initial view-model query, wires the list adapter and the date switcher, then
     * shows the stored date.
     */
    override fun loadDataOnce() {
        viewModel.queryAllWorshipTimesAndInsert()

        mAdapter = WorshipTimeAdapter(R.layout.item_muslim_time, null)
        binding.rcyMuslim.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
        // A prayer's row opens its reminder timer (CallbackDispatcher's MuslimDetailFragment branch; no kind is
        // named for it in the given code, 20 is outside its listed branches).
        mAdapter.setOnItemClickListener(CallbackDispatcher(this, 20))
        binding.qcDateChange.run {
            setDateListener(object : QDateSwitchView.QDateBefore {
                override fun clickBefore(isNext: Boolean, dateUtil: DateUtil) {
                    // The switcher hands back its new DateUtil. It is pushed back into the view
                    // and kept in dateUtil so both hold the same date.
                    binding.qcDateChange.setDateUtil(dateUtil)
                    this@MuslimDetailFragment.dateUtil = dateUtil
                    // fails when the fragment is hosted by another activity
                    activity as MuslimDetailActivity
                }
            })
            // A calendar tap is forwarded to a DelegatingClickListener built with this fragment
            // and 17, clicked on the switcher view itself.
            setCalendarClick { DelegatingClickListener(this@MuslimDetailFragment, 17).onClick(binding.qcDateChange) }
        }
        // Shows the DateUtil the field was created with until the user switches dates.
        binding.qcDateChange.setDateUtil(dateUtil)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and no parent. The root is returned at
        // the end.
        binding = FragmentMuslimDetailBinding.inflate(layoutInflater)

        // The fragment is registered here and unregistered in onDestroy. A second onCreateView on
        // the same instance finds it already registered and skips the call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // All three streams are wired on each view creation. quranByUuid starts the permission and
        // location chain, todayWorshipTime triggers a re-query, and worshipTimesHasData feeds
        // observer.
        viewModel.run {
            quranByUuid.observe(viewLifecycleOwner, Observer {
                // Each emission asks for permissions again, so every later emission repeats the
                // location lookup through MuslimLocationCallBack.
                requestLocationAndActivityPermissions(this@MuslimDetailFragment.activity as FragmentActivity, MuslimLocationCallBack())
            })

            todayWorshipTime.observe(viewLifecycleOwner, Observer {
                queryAllWorshipTimesHasData()
            })
            // observeForever is not tied to viewLifecycleOwner, so observer keeps receiving values
            // while the view is gone, until onDestroy removes it. LiveData ignores a repeated
            // observeForever of the same instance on a later onCreateView.
            worshipTimesHasData.observeForever(observer)
        }



        return binding.root
    }

    /**
     * Releases the forever observer and the EventBus subscription, both of which last for the
     * fragment's whole life rather than its view's.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.worshipTimesHasData.removeObserver(observer)
        EventBus.getDefault().unregister(this)
    }

    inner class MuslimLocationCallBack :  OnPermissionCallback {

        /**
         * Asks Baidu for a single high-accuracy fix with GNSS on and coordinates in gcj02.
         * MyLocationListener receives the result.
         */
        override fun onGranted(permissions: List<IPermission>, all: Boolean) {
            XLog.e("有权限，直接请求朝拜定位信息！")
            locationListener = MyLocationListener(WeakReference(this@MuslimDetailFragment))
            if (locationClient == null) {
                locationClient = LocationClient(requireContext().applicationContext)
            }
            // A fresh listener object is registered on every grant.
            locationClient!!.registerLocationListener(locationListener)
            val option = LocationClientOption()
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            option.setCoorType("gcj02")
            option.setIsNeedAddress(true)
            option.setIsNeedLocationDescribe(false)
            option.setNeedDeviceDirect(false)
            option.setLocationNotify(false)
            option.setIgnoreKillProcess(true)
            option.setIsNeedLocationDescribe(false)
            option.setIsNeedLocationPoiList(false)
            option.SetIgnoreCacheException(false)
            option.setOpenGnss(true)
            option.setIsNeedAltitude(false)
            // One-shot mode with a 20000 ms timeout, so one fix or one failure reaches the
            // listener per start.
            option.isOnceLocation = true
            option.autoNotifyMinTimeInterval = 60000
            option.timeOut = 20000
            if (locationClient != null) {
                locationClient!!.setLocOption(option)
                // stop followed by start restarts the request, so this grant produces a new fix
                // with the option just set.
                locationClient!!.stop()
                locationClient!!.start()
            }
        }

        /**
         * Only a permanent denial (never true) shows the settings dialog. An ordinary denial is
         * only logged.
         */
        override fun onDenied(permissions: List<IPermission>, never: Boolean) {
            XLog.d(permissions)
            XLog.d(never)
            if (never) {
                try {
                    // The catch keeps a failure in the dialog from crashing the callback.
                    showPermissionDialog(this@MuslimDetailFragment, ArrayList(permissions.map { it.X0() }))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Nested class that holds the fragment weakly, so the Baidu client does not keep a destroyed
     * fragment alive. Once the reference is cleared, results no longer reach the view model.
     */
    class MyLocationListener(private val fragmentRef: WeakReference<MuslimDetailFragment>) :
        BDAbstractLocationListener() {

        override fun onReceiveLocation(location: BDLocation?) {
            if (location != null) {
                location.locType
                // A latitude of Double.MIN_VALUE is treated as a failed Baidu fix and sent to the
                // Google fallback, provided the fragment still exists.
                if (location.latitude == Double.MIN_VALUE) {
                    // 定位失败
                    fragmentRef.get()?.let { fetchLocationByGoogleOf(it) }
                } else {
                    val fragment = fragmentRef.get()
                    if (fragment != null) {
                        calculateWorshipTimeAt(fragment,location)
                    }
                    // The fix is cached as "latitude,longitude", even if the fragment is gone. For
                    // example, 21.42 and 39.83 become "21.42,39.83". The fallbacks split this
                    // string on the comma.
                    val locationString =
                        "${location.latitude},${location.longitude}"//纬度，经度
                    UserConfig.instance!!.lastPrayLocation = locationString
                    UserConfig.instance!!.save()
                }
                XLog.d("baidu location:" + location.locType + location.latitude + "---" + location.longitude + "---" + location.city)
            } else {
                // 定位失败
                fetchLocationByGoogleOf(
                    fragmentRef.get() ?: return
                )
            }
        }

        /**
         * Forwards to the companion's private fetchLocationByGoogle, which this nested class can
         * call as a member of its enclosing class.
         */
        private fun fetchLocationByGoogleOf(fragment: MuslimDetailFragment) {
            fetchLocationByGoogle(fragment)
        }
    }

    companion object {
        /**
         * Fallback chain once Baidu fails. It requires coarse location, then tries the fused last
         * location, the cached UserConfig string, one fresh fused update, the cache again, and
         * last the system GPS or network provider. The first stage that yields coordinates ends
         * the chain.
         */
        private fun fetchLocationByGoogle(fragment: MuslimDetailFragment) {
            val fusedLocationClient: FusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(fragment.requireContext() as FragmentActivity)

            //Permission check
            if (ContextCompat.checkSelfPermission(
                    fragment.requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without coarse location the chain stops here and no times are calculated.
                XLog.e("没有权限")
                return
            }

            // The try covers only setting up the lastLocation request. Exceptions thrown later
            // inside the callbacks are outside it.
            try {
                fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                    if(location == null){
                        // A usable cache entry ends the chain here without requesting any new fix,
                        // and the cache is not rewritten.
                        val lastPrayLocation = UserConfig.instance!!.lastPrayLocation
                        // contains(",") only checks that a separator exists. Index 0 is parsed as
                        // latitude and index 1 as longitude.
                        if (lastPrayLocation.isNotEmpty() && lastPrayLocation.contains(",")) {
                            XLog.e("获取缓存的定位信息")
                            val locationArr = lastPrayLocation.split(",")
                            fragment.viewModel.calculateWorshipTime(locationArr[0].toDouble(),locationArr[1].toDouble(),false)
                            return@addOnSuccessListener
                        }

                        // Requests one high-accuracy update. numUpdates stops it after the first
                        // result, and the callback also removes itself.
                        val locationRequest = LocationRequest.create().apply {
                            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                            interval = 10000
                            fastestInterval = 5000
                            numUpdates = 1 // 仅定位一次
                        }

                        try {
                            fusedLocationClient.requestLocationUpdates(locationRequest, object : LocationCallback() {
                                override fun onLocationResult(locationResult: LocationResult) {
                                    // The result's lastLocation may be null, so latitude and
                                    // longitude stay nullable until the null check below.
                                    val locationNew = locationResult.lastLocation
                                    val latitude = locationNew?.latitude
                                    val longitude = locationNew?.longitude
                                    XLog.d("Location", "New Latitude: $latitude, Longitude: $longitude")
                                    // 取消注册更新
                                    fusedLocationClient.removeLocationUpdates(this)
                                    // 处理新位置
                                    if(locationNew == null){ //依然没有获取到定位信息
                                        // Same cache fallback as above, reached when the fresh
                                        // fused update also came back empty.
                                        val lastPrayLocation = UserConfig.instance!!.lastPrayLocation
                                        if (lastPrayLocation.isNotEmpty() && lastPrayLocation.contains(",")) {
                                            XLog.e("获取缓存的定位信息")
                                            val locationArr = lastPrayLocation.split(",")
                                            fragment.viewModel.calculateWorshipTime(locationArr[0].toDouble(),locationArr[1].toDouble(),false)
                                            return
                                        }

                                        XLog.e("无法获取位置信息,请求系统定位")
                                        // The platform LocationManager is the last source, reached
                                        // only when both fused requests and the cache gave
                                        // nothing.
                                        val locationManager = fragment.requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

                                        // GPS is used when enabled and fine location is
                                        // granted, otherwise the network provider. Each
                                        // listener removes itself after its first fix.
                                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                                            ContextCompat.checkSelfPermission(
                                                fragment.requireContext(),
                                                Manifest.permission.ACCESS_FINE_LOCATION
                                            ) == PackageManager.PERMISSION_GRANTED
                                        ) { // Prioritize GPS
                                            locationManager.requestLocationUpdates(// Listen for GPS updates
                                                LocationManager.GPS_PROVIDER,
                                                5000L,  // Minimum time interval between updates (5 seconds)
                                                10f,    // Minimum distance between updates (10 meters)
                                                object : LocationListener {
                                                    override fun onLocationChanged(systemLocation: Location) {
                                                        // Removing the listener before anything else makes
                                                        // the 5 s / 10 m update request act as a single fix.
                                                        locationManager.removeUpdates(this)
                                                        CoroutineScope(Dispatchers.Main).launch {
                                                            calculateWorshipTimeAt(fragment, systemLocation)
                                                        }
                                                    }
                                                }
                                            )
                                        } else {
                                            // GPS is not enabled, use network location instead
                                            locationManager.requestLocationUpdates(//Listen for network updates
                                                LocationManager.NETWORK_PROVIDER,
                                                5000L,  // Minimum time interval between updates (5 seconds)
                                                10f,    // Minimum distance between updates (10 meters)
                                                object : LocationListener {
                                                    // Same one-shot pattern as the GPS listener, for the
                                                    // network provider.
                                                    override fun onLocationChanged(systemLocation: Location) {
                                                        locationManager.removeUpdates(this)
                                                        CoroutineScope(Dispatchers.Main).launch {
                                                            calculateWorshipTimeAt(fragment, systemLocation)
                                                        }
                                                    }
                                                }
                                            )
                                        }

                                    }else{
                                        // 获取定位成功，保存到缓存
                                        XLog.e("保存缓存的定位信息")
                                        // A successful fused update computes prayer times and
                                        // is cached.
                                        calculateWorshipTimeAt(fragment, locationNew)
                                        // locationNew is non-null on this branch, so both
                                        // interpolated values are real numbers in the cached
                                        // "latitude,longitude" string.
                                        UserConfig.instance!!.lastPrayLocation = "$latitude,$longitude"
                                        UserConfig.instance!!.save()
                                    }

                                }
                            }, Looper.getMainLooper())
                        } catch (securityException: SecurityException) {
                            // A SecurityException from requesting updates ends the chain with only
                            // a log entry.
                            XLog.e("Location", "Security Exception: ${securityException.message}")
                            return@addOnSuccessListener
                        }
                        return@addOnSuccessListener
                    }
                    // A non-null last known location is used directly. Unlike the fresh fused
                    // update, it is not written to the cache.
                    CoroutineScope(Dispatchers.Main).launch {
                        calculateWorshipTimeAt(fragment,location)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Shown after a permanent denial. It explains the request with qc_muslim_28 and offers a
         * jump to this app's details page in system settings.
         */
        private fun showPermissionDialog(fragment: MuslimDetailFragment, permissions: ArrayList<String>) {
            val dialog = BottomDialog.Builder(fragment.getActivity())
                .setContentLayout(R.layout.layout_dialog_permission_warming)
                .build()
            dialog.show()


            // The findViewById results are forced non-null, so a layout without these ids throws,
            // and the catch in onDenied absorbs that.
            val tvCancel = dialog.contentView.findViewById<TextView>(R.id.tv_dialog_cancel)!!
            val tvConfirm = dialog.contentView.findViewById<TextView>(R.id.tv_dialog_confirm)!!

            val tvContent = dialog.contentView.findViewById<TextView>(R.id.tv_content)!!

            tvContent.text = fragment.getString(R.string.qc_muslim_28)

            tvCancel.setOnClickListener {
                dialog.dismiss()
            }
            tvConfirm.setOnClickListener {
                // A single confirm tap opens the app settings screen at most once. Activity
                // recognition only opens it on Q and above, where it is a
                // runtime permission.
                var settingsOpened = false
                // For [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION], the first entry matches no
                // branch and the second opens settings. Names other than coarse location and
                // activity recognition never open it.
                permissions.forEach {
                    if (settingsOpened) return@forEach
                    when (it) {
                        Manifest.permission.ACCESS_COARSE_LOCATION -> {
                            fragment.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", fragment.requireContext().packageName, null)
                                )
                            )
                            settingsOpened = true
                        }

                        Manifest.permission.ACTIVITY_RECOGNITION -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                fragment.startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", fragment.requireContext().packageName, null)
                                    )
                                )
                                settingsOpened = true
                            }
                        }
                    }
                }

                // The dialog closes whether or not settings were opened.
                dialog.dismiss()
            }
        }

        /**
         * Both overloads pass only latitude and longitude, so platform and Baidu fixes reach the
         * view model the same way.
         */
        private fun calculateWorshipTimeAt(
            fragment: MuslimDetailFragment,
            location: Location
        ) {
            fragment.viewModel
                .calculateWorshipTime(location.latitude, location.longitude, false)
        }

        private fun calculateWorshipTimeAt(
            fragment: MuslimDetailFragment,
            location: BDLocation
        ) {
            fragment.viewModel
                .calculateWorshipTime(location.latitude, location.longitude, false)
        }
    }


    /**
     * Created with the fragment rather than its view, so observeForever and the removeObserver in
     * onDestroy use the same instance.
     */
    private val observer = WorshipTimeObserver(this)


    /**
     * Delivered on the main thread while the fragment is registered. Whatever enabled holds, the
     * list is re-queried from the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyWorshipTime(event: RefreshWorshipTimeEvent) {
        if (event.enabled) {
            viewModel.queryAllWorshipTimesHasData()
        } else {
            viewModel.queryAllWorshipTimesHasData()
        }
    }

    /**
     * The re-query is posted to the list view with a 500 ms delay, so it runs later on the main
     * thread through the view's handler.
     */
    fun onCountdownFinished(interval: Interval, step: Long) {
        XLog.e("倒计时结束")
        binding.rcyMuslim.postDelayed({
            viewModel.queryAllWorshipTimesHasData()
        }, 500)
    }

    /**
     * remainingTime is read as seconds, so 3725 gives 1 hour, 2 minutes and 5 seconds. A positive
     * value is shown with a leading "-", zero or a negative value with "+", and each unit is
     * formatted by NumberExt.formatTimeUnit.
     */
    fun showRemainingTime(interval: Interval, remainingTime: Long) {
        // The Long is narrowed to Int before it is split into hours, minutes and seconds.
        var totalSeconds = remainingTime.toInt()

        val isPositive = totalSeconds > 0

        totalSeconds = Math.abs(totalSeconds)

        val hours = totalSeconds / 3600
        totalSeconds %= 3600
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60

        if (isPositive) {
            binding.tvMuslimTimeCount.text =
                "-${NumberExt.formatTimeUnit(hours)}:${
                    NumberExt.formatTimeUnit(minutes)
                }:${NumberExt.formatTimeUnit(seconds)}"
        } else {
            binding.tvMuslimTimeCount.text =
                "+${NumberExt.formatTimeUnit(hours)}:${
                    NumberExt.formatTimeUnit(minutes)
                }:${NumberExt.formatTimeUnit(seconds)}"
        }
    }

}
