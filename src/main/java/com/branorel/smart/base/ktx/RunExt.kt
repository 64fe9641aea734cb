package com.branorel.smart.base.ktx

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

/**
 * The receiver-first helpers that hand a block to the UI thread or to one of the pools of
 * ThreadExt.kt: `activity.ktxRunOnUi { ... }` runs the block with the activity as receiver.
 */

/** Posts the block to the UI thread. */
fun <T> T.ktxRunOnUi(block: T.() -> Unit) {
    mainHandler.post { block(this) }
}

/** Posts the block to the UI thread (the temperature chart's selection fills its labels so). */
fun <T> T.runOn(block: T.() -> Unit) {
    mainHandler.post { block(this) }
}

/** Posts the block to the UI thread after [delayMillis]. */
fun <T> T.ktxRunOnUiDelay(delayMillis: Long, block: T.() -> Unit) {
    mainHandler.postDelayed({ block(this) }, delayMillis)
}

/** Runs the block on the fixed pool (cpu cores + 1 threads). */
fun <T> T.ktxRunOnBgFix(block: T.() -> Unit) {
    fixedThreadPool.execute { block(this) }
}

/** Runs the block on the cached pool (a free thread or a new one). */
fun <T> T.ktxRunOnBg(block: T.() -> Unit) {
    cachedThreadPool.execute { block(this) }
}

/** Runs the block on the fixed pool. */
fun <T> T.runOnThread(block: T.() -> Unit) {
    fixedThreadPool.execute { block(this) }
}

/** Same as [runOnThread], with the receiver given as the first argument. */
@JvmName("runOnThreadWith")
fun <T> runOnThread(x: T, block: (T) -> Unit) {
    fixedThreadPool.execute { block(x) }
}

/** Runs the block on the single pool: tasks run one at a time in submission order. */
fun <T> T.runInBackground(block: T.() -> Unit) {
    singleThreadPool.execute { block(this) }
}

@JvmName("runInBackgroundWith")
fun <T> runInBackground(x: T, block: (T) -> Unit) {
    singleThreadPool.execute { block(x) }
}

/** Runs the block on the cached pool. */
fun <T> T.runOnBackground(block: T.() -> Unit) {
    cachedThreadPool.execute { block(this) }
}

@JvmName("runOnBackgroundWith")
fun <T> runOnBackground(x: T, block: (T) -> Unit) {
    cachedThreadPool.execute { block(x) }
}

/** Runs the block on the second single pool, apart from the queue of [runInBackground]. */
fun <T> T.runOnIo(block: T.() -> Unit) {
    secondSingleThreadPool.execute { block(this) }
}

/** Runs the block on the fixed pool. */
fun <T> T.runOnBg(block: T.() -> Unit) {
    fixedThreadPool.execute { block(this) }
}

/** Runs the block on the fixed pool. */
fun <T> T.runOnWorker(block: T.() -> Unit) {
    fixedThreadPool.execute { block(this) }
}

/** Runs the block on the fixed pool. */
fun <T> T.runOnExecutor(block: T.() -> Unit) {
    fixedThreadPool.execute { block(this) }
}

/** Runs the block on the cached pool. */
fun <T> T.runAsync(block: T.() -> Unit) {
    cachedThreadPool.execute { block(this) }
}

/** Runs the block on the cached pool. */
fun <T> T.launchTask(block: T.() -> Unit) {
    cachedThreadPool.execute { block(this) }
}

/** Runs the block on the second single pool, like [runOnIo]. */
fun <T> T.runOnIoThread(block: T.() -> Unit) {
    secondSingleThreadPool.execute { block(this) }
}

/** Runs the block on the single pool with [x] as its argument, like [runInBackground]. */
fun <T> runTask(x: T, block: (T) -> Unit) {
    singleThreadPool.execute { block(x) }
}

/** Runs the block at once when called on the UI thread, else posts it there. */
fun <T> T.runOnUi(block: T.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block(this) else mainHandler.post { block(this) }
}

/** Same as [runOnUi]. */
fun <T> T.runOnMainThread(block: T.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block(this) else mainHandler.post { block(this) }
}

@JvmName("runOnMainThreadWith")
fun <T> runOnMainThread(x: T, block: (T) -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block(x) else mainHandler.post { block(x) }
}

fun View.setVisible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisibleOf")
fun setVisible(view: View?, visible: Boolean) {
    view?.setVisible(visible)
}

/** Shown or hidden in place: an invisible view keeps its room in the layout. */
fun View.visibleScale(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.setMarginTop(top: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = top
    layoutParams = params
}

fun Context.powerManager(): PowerManager? = getSystemService(Context.POWER_SERVICE) as? PowerManager

fun Activity.hideKeyboard() {
    val view = currentFocus ?: window?.decorView ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()
