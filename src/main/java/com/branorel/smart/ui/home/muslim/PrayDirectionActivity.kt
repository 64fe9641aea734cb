/*
 * Shows a compass dial that turns with the device heading, plus an arrow pointing toward the Qibla
 * bearing for the user's position. onCreate asks for location permissions, and
 * LocationPermissionCallback then starts a one-shot LocationClient. Its MyLocationListener passes
 * the fix to updateQiblaAngle; when that fails, requestLocation tries the fused last location, the
 * cached "lat,lon" string, one fused update, and then the platform GPS or network provider.
 * onResume registers a rotation-vector sensor, or accelerometer plus magnetometer as a fallback.
 * onSensorChanged turns readings into a throttled azimuth for animateToAngle, which rotates the
 * dial, aims the arrow using the stored qiblaAngle and vibrates on alignment.
 */
package com.branorel.smart.ui.home.muslim

import android.Manifest
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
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
import com.branorel.smart.R
import com.branorel.smart.base.permission.OnPermissionCallback
import com.hjq.permissions.permission.base.IPermission
import com.branorel.smart.base.permission.requestLocationAndActivityPermissions
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityPrayDirectionBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.utils.formatDegrees
import com.branorel.smart.ui.home.muslim.utils.qiblaBearing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.atan2

class PrayDirectionActivity : BaseActivity(), SensorEventListener {


    /**
     * Inflated in onCreate; the location callbacks and animateToAngle write to its views.
     */
    private lateinit var binding: ActivityPrayDirectionBinding

    // 传感器管理器
    private lateinit var sensorManager: SensorManager
    // 当前角度
    private var currentAngle = 0f
    // 目标角度
    private var targetAngle = 0f
    // 用于平滑旋转的动画对象
    private var rotationAnimator: ObjectAnimator? = null
    // 上次更新方向的时间戳
    private var lastUpdateTime = 0L
    // 定位监听
    var locationListener: MyLocationListener? = null
    /**
     * Created on the first permission grant and reused afterwards; it is built with the
     * application context, so it is not tied to this activity.
     */
    private var locationClient: LocationClient? = null
    // 麦加方向的角度
    private var qiblaAngle = 0f
    // 传感器类型标志
    private var hasRotationVector = false
    /**
     * Both sensor flags are recomputed in each onResume, and onSensorChanged reads them to decide
     * whether accelerometer events drive the heading.
     */
    private var hasGameRotationVector = false
    /**
     * Set after one vibration while the heading stays inside the alignment window, and cleared
     * once it leaves, so each alignment buzzes only once.
     */
    private var vibrated = false
    // 动画持续时间
    private val animationDuration = 300L
    // 用于存储旋转矩阵
    private val rotationMatrix = FloatArray(9)
    // 用于存储方向数据
    private val orientation = FloatArray(3)
    // Latest accelerometer and magnetometer readings for the fallback heading.
    private val gravity = FloatArray(3)
    /**
     * Filled by magnetometer events and read when the next accelerometer event arrives; until then
     * getRotationMatrix can report failure and the accelerometer branch returns early.
     */
    private val geomagnetic = FloatArray(3)

    /**
     * 请求位置信息
     */
    private fun requestLocation() {
        // Captured so the nested LocationCallback, where `this` means the callback object, can
        // still reach the activity.
        val activity = this@PrayDirectionActivity
        val fusedLocationClient: FusedLocationProviderClient
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this@PrayDirectionActivity)
        // 检查权限
        if (ContextCompat.checkSelfPermission(
                this@PrayDirectionActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Only coarse permission is checked here; without it, no source is tried and
            // qiblaAngle keeps its initial 0, so the arrow is never updated.
            XLog.e("没有权限")
            return
        }

        // This guards only the registration of the listener; the listener body runs later,
        // asynchronously, outside this try.
        try {
            // 获取最后已知的位置信息
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    // The fix is applied on the main dispatcher because updateQiblaAngle writes to
                    // a TextView.
                    val scope = CoroutineScope(Dispatchers.Main)
                    scope.launch {
                        val latitude = location.latitude
                        val longitude = location.longitude
                        updateQiblaAngle(activity, latitude, longitude)
                    }
                } else {
                    // 如果上次保存的可用，用上次保存的信息
                    val lastLocationStr = UserConfig.getInstance().lastPrayLocation
                    // The cache uses the "latitude,longitude" format written by this class; for
                    // example, "30.5,114.3" splits into 30.5 and 114.3.
                    if (lastLocationStr.isNotEmpty() && lastLocationStr.contains(",")) {
                        XLog.e("获取缓存的定位信息")
                        val split = lastLocationStr.split(",")
                        val latitude = split[0].toDouble()
                        val longitude = split[1].toDouble()
                        updateQiblaAngle(activity, latitude, longitude)
                        // A cached position ends the search here, without requesting a fresh fix.
                        return@addOnSuccessListener
                    }
                    // 设置位置请求参数
                    var locationRequest: LocationRequest = LocationRequest.create()
                    locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    locationRequest.interval = 10000 // 更新间隔，以毫秒为单位
                    locationRequest.fastestInterval = 5000 // 最快更新间隔，以毫秒为单位
                    locationRequest.numUpdates = 1 // 只请求一次位置更新

                    // 请求位置更新
                    try {
                        // Callbacks run on the main looper, so the result can update views
                        // directly.
                        fusedLocationClient.requestLocationUpdates(
                            locationRequest,
                            object : LocationCallback() {
                                override fun onLocationResult(locationResult: LocationResult) {
                                    val location = locationResult.lastLocation
                                    val latitude = location?.latitude
                                    val longitude = location?.longitude
                                    XLog.d(
                                        "Location",
                                        "New Latitude: $latitude, Longitude: $longitude"
                                    )
                                    // `this` is the callback itself, so the request is removed as
                                    // soon as the first result arrives, whether or not it holds a
                                    // location.
                                    fusedLocationClient.removeLocationUpdates(this)
                                    if (location == null) {
                                        // 如果上次保存的可用，用上次保存的信息
                                        val lastLocationStr =
                                            UserConfig.getInstance().lastPrayLocation
                                        if (lastLocationStr.isNotEmpty() && lastLocationStr.contains(
                                                ","
                                            )
                                        ) {
                                            XLog.e("获取缓存的定位信息")
                                            val split = lastLocationStr.split(",")
                                            val latitudeNew = split[0].toDouble()
                                            val longitudeNew = split[1].toDouble()
                                            updateQiblaAngle(activity, latitudeNew, longitudeNew)
                                            return
                                        }
                                        // The fused provider gave nothing, so fall back to the
                                        // platform provider: GPS when it is enabled and fine
                                        // location is granted, otherwise network.
                                        XLog.e("无法获取位置信息,请求系统定位")
                                        val locationManager =
                                            getSystemService(LOCATION_SERVICE) as LocationManager
                                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                                            ContextCompat.checkSelfPermission(
                                                activity,
                                                Manifest.permission.ACCESS_FINE_LOCATION
                                            ) == PackageManager.PERMISSION_GRANTED
                                        ) {
                                            // Both platform listeners remove their own updates at
                                            // the first fix, so the 5000 ms and 10 m limits matter
                                            // only until that first fix arrives.
                                            locationManager.requestLocationUpdates(
                                                LocationManager.GPS_PROVIDER,
                                                5000,  // 最小时间间隔（毫秒）
                                                10f,    // 最小距离（米）
                                                ReqSystemLocation2(
                                                    activity
                                                )
                                            )
                                        } else {
                                            locationManager.requestLocationUpdates(
                                                LocationManager.NETWORK_PROVIDER,
                                                5000,  // 最小时间间隔（毫秒）
                                                10f,    // 最小距离（米）
                                                ReqSystemLocation1(
                                                    activity
                                                )
                                            )

                                        }
                                    } else {
                                        // The location is non-null on this branch, so the cached
                                        // string holds two numbers that a later run can parse
                                        // back.
                                        XLog.e("保存缓存的定位信息")
                                        //  保存缓存
                                        UserConfig.getInstance()
                                            .lastPrayLocation = "$latitude,$longitude"
                                        //保存数据
                                        UserConfig.getInstance().save()
                                        updateQiblaAngle(activity, location.latitude, location.longitude)
                                    }
                                }
                            },
                            Looper.getMainLooper()
                        )

                    } catch (securityException: SecurityException) {
                        // A SecurityException is only logged; no further fallback is tried, so the
                        // bearing keeps its previous value.
                        XLog.e("Location", "Security Exception: " + securityException.message)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 处理权限请求结果
     */
    internal class LocationPermissionCallback(private val activityRef: WeakReference<PrayDirectionActivity>) :
        OnPermissionCallback {


        /**
         * The `all` flag is not checked, so a partial grant also starts positioning.
         */
        override fun onGranted(permissions: List<IPermission>, all: Boolean) {
            val activity = activityRef.get()
            if (activity != null) {
                // 启动百度定位
                activity.locationListener = MyLocationListener(WeakReference(activity))
                if (activity.locationClient == null) {
                    activity.locationClient =
                        LocationClient(activity.applicationContext)
                }
                activity.locationClient!!.registerLocationListener(activity.locationListener)
                // The options request one high-accuracy fix with GNSS enabled and a 20 s timeout;
                // no address description, POI list or altitude is asked for.
                val option = LocationClientOption()
                // 高精度定位模式
                option.locationMode =
                    LocationClientOption.LocationMode.Hight_Accuracy
                // 返回的定位结果坐标系
                option.coorType = "gcj02"
                // 需要地址信息
                option.isNeedAddress = true
                // 不需要位置语义化结果
                option.isNeedLocationDescribe = false
                // 不需要设备方向结果
                option.needDeviceDirect = false
                // GPS有效时不按照1S/1次频率输出GPS结果
                option.locationNotify = false
                // stop 时不杀死定位进程
                option.ignoreKillProcess = true
                option.isNeedLocationDescribe = false
                // 不需要POI结果
                option.isNeedLocationPoiList = false
                option.SetIgnoreCacheException(false)
                // 开启Gnss定位
                option.openGnss = true
                // 不需要海拔高度信息
                option.isNeedAltitude = false
                // 只定位一次
                option.isOnceLocation = true
                // 连续定位请求的最短时间间隔
                option.autoNotifyMinTimeInterval = 1000 * 60
                // 定位超时时间
                option.timeOut = 1000 * 20
                if (activity.locationClient != null) {
                    activity.locationClient!!.locOption = option
                    activity.locationClient!!.stop()
                    // 先停止再重新开始定位
                    activity.locationClient!!.start()
                }
            }
            // The granted permissions are logged even when the activity is already gone.
            XLog.d(permissions)
        }

        /**
         * A denial only logs; no location is requested, so qiblaAngle stays 0 and the arrow stays
         * hidden behind the check in animateToAngle.
         */
        override fun onDenied(permissions: List<IPermission>, never: Boolean) {
            XLog.d(permissions)
            XLog.d(never)
            if (never) {
                // 用户拒绝了权限，并选择了"不再询问"
                try {
                    XLog.e("权限被拒绝")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * 更新 Qibla 角度计算与 UI 显示
     */
    fun updateQiblaAngle(
        activity: PrayDirectionActivity,
        latitude: Double,
        longitude: Double,
    ) {
        // The bearing comes from the imported qiblaBearing helper and is stored on the instance
        // passed in; every caller passes the same activity it runs on.
        val qiblaBearing = qiblaBearing(latitude, longitude)
        // This only stores the angle; the arrow picks it up at the next animateToAngle call, which
        // is triggered by a sensor event.
        activity.qiblaAngle = qiblaBearing
        // 更新 Qibla 角度 TextView
        activity.binding.tvTargetAngle.text = formatDegrees(qiblaBearing) + "°"

    }


    /**
     * Receives positions from LocationClient and falls back to requestLocation when no usable fix
     * arrives.
     */
    class MyLocationListener(private val activityRef: WeakReference<PrayDirectionActivity>) :
        BDAbstractLocationListener() {
        /**
         * 接收异步返回的定位结果，参数是BDLocation类型参数。
         *
         * @param location 定位结果
         */
        override fun onReceiveLocation(location: BDLocation?) {
            // A null result takes the same fallback path as a failed fix.
            if (location != null) {
                val locType = location.locType
                // A latitude equal to Double.MIN_VALUE counts as a failed fix and triggers the
                // fused and platform fallbacks.
                if (location.latitude == Double.MIN_VALUE) {
                    // 定位失败
                    activityRef.get()?.requestLocation()
                } else {
                    // The UI is updated only while the activity is alive, but the position below
                    // is cached either way for the next visit.
                    activityRef.get()?.let {
                        it.updateQiblaAngle(
                            it, location.latitude, location.longitude
                        )
                    }
                    //  保存缓存
                    UserConfig.getInstance()
                        .lastPrayLocation = "${location.latitude},${location.longitude}"
                    //保存数据
                    UserConfig.getInstance().save()

                }
                // locType is included only in this log line.
                XLog.d(
                    "baidu location:" + locType + location.latitude + "---" + location.longitude.toString() + "---" + location.city
                )
            } else {
                // 定位失败
                activityRef.get()?.requestLocation()
            }
        }
    }

    /**
     * 以动画方式将指针转到新的角度
     */
    private fun animateToAngle(newTargetAngle: Float) {
        // 计算最短旋转路径
        val diff = ((newTargetAngle - currentAngle) % 360f + 360f) % 360f
        // Wraps the difference into [-180, 180] so the dial turns the short way. Example: current
        // 350 and new 10 give diff 20, shortestDiff 20, target 370. Because of this,
        // currentAngle can leave 0..360; View rotation accepts any value.
        val shortestDiff = when {
            // A difference above 180 means turning the other way is shorter. Example: current 10
            // and new 350 give diff 340, shortestDiff -20 and target -10.
            diff > 180f -> diff - 360f
            diff < -180f -> diff + 360f
            else -> diff
        }

        // 更新目标角度
        targetAngle = currentAngle + shortestDiff

        // 取消之前的动画
        rotationAnimator?.cancel()

        // 创建并启动新的动画
        rotationAnimator = ObjectAnimator.ofFloat(binding.ivDirectionBg, "rotation", currentAngle, targetAngle)
            .apply {
                // Each turn lasts 300 ms. With the 100 ms throttle, the next call cancels it
                // midway and starts from the last drawn angle, so the dial never jumps.
                duration = animationDuration
                interpolator = LinearInterpolator()
                // Keeping currentAngle equal to the drawn value lets a cancel at any point leave a
                // correct start for the next animation.
                addUpdateListener { animator ->
                    // 更新当前角度
                    currentAngle = animator.animatedValue as Float
                }
                start()
            }

        // 更新 Qibla 指针的旋转角度
        if (qiblaAngle != 0f) {  // 只在有定位数据时才显示
            // The arrow angle is the Qibla bearing relative to the heading. Example: Qibla 290 and
            // heading 350 give (290 - 350 + 360) % 360 = 300. It is set at once and uses the new
            // heading, not the animated one.
            val qiblaRelativeAngle = (qiblaAngle - newTargetAngle + 360) % 360
            binding.ivQiblaArrow.rotation = qiblaRelativeAngle

            // 检查是否对准 Qibla 方向（允许1度的误差）
            if (abs(newTargetAngle - qiblaAngle).let { it < 1 || it > 359 }) {
                if (!vibrated) {
                    // This is a 50 ms one-shot buzz at the default amplitude.
                    val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            50, VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                    vibrated = true
                }
            } else {
                // Leaving the window re-arms the vibration for the next alignment.
                vibrated = false
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化binding
        binding = ActivityPrayDirectionBinding.inflate(layoutInflater)
        // The binding is set before the permission request, because the grant callback leads to
        // updateQiblaAngle writing to binding views.
        setContentView(binding.root)

        // 初始化传感器管理器
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager

        // 请求位置信息
        requestLocationAndActivityPermissions(this, LocationPermissionCallback(WeakReference(this)))
    }

    /**
     * Accuracy changes are ignored, so readings drive the dial at any accuracy level.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    /**
     * 当前Activity销毁时调用
     */
    override fun onDestroy() {
        // Sensors are unregistered again in case the activity is destroyed without passing through
        // onPause's cleanup.
        super.onDestroy()
        // 取消注册传感器监听器
        sensorManager.unregisterListener(this)
    }

    /**
     * Activity进入后台时调用
     */
    override fun onPause() {
        // Stopping the sensors and the animator means no heading work runs in the background;
        // currentAngle keeps the last drawn value for the next resume.
        super.onPause()
        // 取消注册传感器监听器
        sensorManager.unregisterListener(this)
        // 停止当前的旋转动画
        rotationAnimator?.cancel()
    }

    /**
     * Activity进入前台时调用
     */
    override fun onResume() {
        // The sensor choice follows this priority: rotation vector, then game rotation vector,
        // then accelerometer plus magnetometer. The game rotation vector does not use the magnetic
        // field, so its azimuth is not tied to magnetic north.
        super.onResume()
        // 检查设备是否支持旋转向量传感器
        hasRotationVector =
            sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
        hasGameRotationVector =
            sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) != null

        // 注册相应的传感器监听器
        when {
            hasRotationVector -> {
                // 使用旋转向量传感器
                sensorManager.registerListener(
                    this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                    SensorManager.SENSOR_DELAY_UI
                )
            }

            hasGameRotationVector -> {
                // 使用游戏旋转向量传感器
                sensorManager.registerListener(
                    this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR),
                    SensorManager.SENSOR_DELAY_UI
                )
            }

            else -> {
                // 使用加速度传感器作为备选方案
                sensorManager.registerListener(
                    this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI
                )
                // The magnetometer is registered only in the fallback mode, where its readings
                // supply the geomagnetic array.
                sensorManager.registerListener(
                    this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_UI
                )
            }
        }
    }

    /**
     * 传感器数据变化时调用
     */
    override fun onSensorChanged(event: SensorEvent) {
        // Each event is routed by sensor type, and lastUpdateTime is shared by both throttled
        // branches.
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // 使用加速度传感器数据计算方位角的备选方案
                if (!hasRotationVector && !hasGameRotationVector) {
                    // Heading from gravity and the magnetic field, shifted from (-180, 180] into
                    // [0, 360). Example: -90 becomes 270.
                    System.arraycopy(event.values, 0, gravity, 0, 3)
                    // The heading is skipped when no rotation matrix can be built from the current
                    // gravity and field readings.
                    if (!SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) return
                    SensorManager.getOrientation(rotationMatrix, orientation)
                    // The first orientation entry is the azimuth in radians.
                    val azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
                        .let { (it + 360) % 360 }

                    // 使用1秒更新频率
                    val currentTime = System.currentTimeMillis()
                    // The fallback animates at most once per second. Example: events at 0, 400 and
                    // 1100 ms animate at 0 and 1100 only.
                    if (currentTime - lastUpdateTime > 1000) {
                        lastUpdateTime = currentTime
                        animateToAngle(azimuth)
                    }
                }
            }

            Sensor.TYPE_MAGNETIC_FIELD -> {
                // This only stores the reading; the heading is computed on the next accelerometer
                // event.
                System.arraycopy(event.values, 0, geomagnetic, 0, 3)
            }

            // Both vector sensors share this path; only one of them is registered at a time.
            Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_GAME_ROTATION_VECTOR -> {
                // 使用旋转向量传感器计算方位角
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                SensorManager.getOrientation(rotationMatrix, orientation)

                // 将弧度转换为度，并确保结果在0-360度范围内
                val azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
                    .let { (it + 360) % 360 }

                // 使用100ms更新频率
                val currentTime = System.currentTimeMillis()
                // Rotation-vector headings are throttled to one animation per 100 ms, three times
                // per 300 ms animation.
                if (currentTime - lastUpdateTime > 100) {
                    lastUpdateTime = currentTime
                    animateToAngle(azimuth)
                }
            }
        }
    }

    /**
     * Sets the status bar colour and the title text on the bound title bar.
     */
    override fun setupViews() {
        super.setupViews()
        // 设置状态栏背景色
        setStatusBarBackground(R.color.step_bg)
        binding.titleBar.title.text = getString(R.string.qc_muslim_6)
    }
}
