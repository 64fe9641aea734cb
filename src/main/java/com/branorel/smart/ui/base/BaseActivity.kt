package com.branorel.smart.ui.base

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.branorel.smart.base.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

/**
 * The base of the app's screens: listens on EventBus while it lives (onMessageEvent), calls
 * setupViews once the subclass's onCreate has set its content, colours the status bar, and shows
 * a loading dialog on request.
 */
abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog: Dialog? = null
    private val handler = Handler(Looper.getMainLooper())
    private val dismissRunnable = Runnable { dismissLoadingDialog() }

    /** This screen, for callers that hand it on as the context (dialogs, popups). */
    val activity: BaseActivity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullScreen()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupViews()
    }

    /** Fills the views; runs once, after onCreate. */
    open fun setupViews() {}

    /** A screen that returns true hides the status bar. */
    open fun isFullScreen(): Boolean = false

    /** The app's events; a subclass overrides this (with @Subscribe) to act on those it wants. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(messageEvent: MessageEvent) {}

    fun setStatusBarBackground(@ColorRes colorRes: Int) {
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }

    /** Shows the loading dialog; [cancelable] lets back close it. */
    @JvmOverloads
    fun showLoadingDialog(cancelable: Boolean = true) {
        if (isFinishing || isDestroyed) return
        val dialog = loadingDialog ?: Dialog(this).also { d ->
            d.setContentView(FrameLayout(this).apply {
                addView(ProgressBar(context), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            })
            d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            loadingDialog = d
        }
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(false)
        if (!dialog.isShowing) dialog.show()
    }

    /** Shows the loading dialog and closes it after [timeoutMillis] at the latest. */
    fun showLoadingDialogTimeout(timeoutMillis: Long) {
        showLoadingDialog(true)
        handler.removeCallbacks(dismissRunnable)
        handler.postDelayed(dismissRunnable, timeoutMillis)
    }

    /** Same as [showLoadingDialogTimeout], and back does not close it. */
    fun showLoadingDialogTimeoutNotCancel(timeoutMillis: Long) {
        showLoadingDialog(false)
        handler.removeCallbacks(dismissRunnable)
        handler.postDelayed(dismissRunnable, timeoutMillis)
    }

    fun showLoadingDialogTimeout(timeoutMillis: Int) = showLoadingDialogTimeout(timeoutMillis.toLong())

    fun showLoadingDialogTimeoutNotCancel(timeoutMillis: Int) = showLoadingDialogTimeoutNotCancel(timeoutMillis.toLong())

    fun dismissLoadingDialog() {
        handler.removeCallbacks(dismissRunnable)
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
    }

    fun isDialogShowing(): Boolean = loadingDialog?.isShowing == true

    /** Starts [cls] with [extras] put into its intent, each by its type. */
    fun startActivity(cls: Class<*>, extras: List<Pair<String, Any?>>) {
        startActivity(Intent(this, cls).putPairs(extras))
    }

    /** Starts [T] with [extras] put into its intent, each by its type. */
    inline fun <reified T : Activity> startActivity(vararg extras: Pair<String, Any?>) {
        startActivity(T::class.java, extras.toList())
    }

    /** Starts [cls] for a result under [requestCode], with [extras] put into its intent by type. */
    fun startActivityForResult(cls: Class<*>, requestCode: Int, vararg extras: Pair<String, Any?>) {
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(this, cls).putPairs(extras.toList()), requestCode)
    }

    /** Starts [intent] from [activity]. */
    fun jumpBetweenActivities(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
    }

    override fun onDestroy() {
        handler.removeCallbacks(dismissRunnable)
        loadingDialog?.dismiss()
        loadingDialog = null
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

/** Puts each pair into the intent by its value's type; a null or other value is skipped. */
internal fun Intent.putPairs(pairs: List<Pair<String, Any?>>): Intent {
    for ((key, value) in pairs) {
        when (value) {
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Short -> putExtra(key, value)
            is Byte -> putExtra(key, value)
            is Char -> putExtra(key, value)
            is String -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is IntArray -> putExtra(key, value)
            is LongArray -> putExtra(key, value)
            is FloatArray -> putExtra(key, value)
            is DoubleArray -> putExtra(key, value)
            is BooleanArray -> putExtra(key, value)
            is ByteArray -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
        }
    }
    return this
}
