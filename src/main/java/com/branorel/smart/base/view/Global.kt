package com.branorel.smart.base.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import java.util.Locale

/**
 * The app-wide helpers: toasts, strings read through the application context, view visibility
 * and clicks, sizes and the app's own name and version.
 */

private val toastHandler = Handler(Looper.getMainLooper())

private fun appContext(): Context = QCApplication.getContext()

/** Shows [msg] as a toast from any thread ([duration]: Toast.LENGTH_SHORT or LENGTH_LONG). */
fun showToast(msg: String?, duration: Int = Toast.LENGTH_SHORT) {
    if (msg.isNullOrEmpty()) return
    val show = Runnable { Toast.makeText(appContext(), msg, duration).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) show.run() else toastHandler.post(show)
}

fun showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) = showToast(getStringRes(resId), duration)

/** The text as a toast. */
@JvmName("showToastOf")
fun String?.showToast(duration: Int = Toast.LENGTH_SHORT) = showToast(this, duration)

fun toast(msg: String?, duration: Int = Toast.LENGTH_SHORT) = showToast(msg, duration)

fun getStringRes(@StringRes resId: Int): String = appContext().getString(resId)

fun getString(@StringRes resId: Int): String = appContext().getString(resId)

fun getString(@StringRes resId: Int, vararg args: Any?): String = appContext().getString(resId, *args)

fun resString(@StringRes resId: Int): String = getStringRes(resId)

fun getResString(@StringRes resId: Int): String = getStringRes(resId)

fun stringRes(@StringRes resId: Int): String = getStringRes(resId)

fun globalString(@StringRes resId: Int): String = getStringRes(resId)

fun getStringById(@StringRes resId: Int): String = getStringRes(resId)

fun resolveText(@StringRes resId: Int): String = getStringRes(resId)

fun Int.toResString(): String = getStringRes(this)

/** The bound ring's address, which the server takes as the device id. */
fun Context.getMacAddress(): String = UserConfig.getInstance().deviceAddress

/** The context to work with: the activity while it lives, else the application. */
fun resolveContext(activity: Activity?): Context =
    if (activity == null || activity.isFinishing) appContext() else activity

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun hide(view: View?) = view.gone()

fun show(view: View?) = view.visible()

/** One click listener for several views: the block runs with the clicked view as receiver. */
fun setOnClickListener(vararg views: View?, block: View.() -> Unit) {
    val listener = View.OnClickListener { it.block() }
    views.forEach { it?.setOnClickListener(listener) }
}

fun setOnClickListeners(vararg views: View?, block: View.() -> Unit) = setOnClickListener(*views, block = block)

fun dpToPx(context: Context?, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, (context ?: appContext()).resources.displayMetrics)

fun dp2px(context: Context?, dp: Float): Int = (dpToPx(context, dp) + 0.5f).toInt()

/** The app's label as the launcher shows it. */
fun getAppName(): String {
    val context = appContext()
    return context.applicationInfo.loadLabel(context.packageManager).toString()
}

fun getVersionName(context: Context): String = try {
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
} catch (e: PackageManager.NameNotFoundException) {
    ""
}

fun getAppVersion(context: Context): String = getVersionName(context)

/** The "app" parameter of the scan config request: the app's name. */
fun getScanConfigParam(): String = getAppName()

/** The language the device shows, as "language-COUNTRY" (or the language alone). */
fun Context.getDeviceLanguage(): String {
    val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) resources.configuration.locales[0]
    else @Suppress("DEPRECATION") resources.configuration.locale
    return if (locale.country.isNullOrEmpty()) locale.language else "${locale.language}-${locale.country}"
}

private const val MOTION_DETECTOR = "com.branorel.smart.ui.base.service.NoForegroundMotionDetector"

/** Starts the motion detector service again if the system has stopped it (no-op while it runs). */
fun keepServiceAlive(context: Context) {
    try {
        context.startService(Intent().setClassName(context, MOTION_DETECTOR))
    } catch (e: IllegalStateException) {
        // the app is in the background: the system allows no start now
    } catch (e: SecurityException) {
    }
}
