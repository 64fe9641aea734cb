// Stand-in for what androidx.activity 1.5-1.9 adds (ComponentDialog, FullyDrawnReporter, the back
// invoker hook), which the app's merged listeners call: activity 1.5 and later need androidx.core
// 1.8, whose resources aapt 1 cannot package (android:lStar is an API 31 attribute), so the build
// keeps activity 1.2.4 and these pieces are written here from what the callers use.
package androidx.activity

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

/** A dialog with a lifecycle and a back dispatcher; back falls to the dialog's own handling. */
open class ComponentDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    Dialog(context, themeResId), OnBackPressedDispatcherOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val backDispatcher = OnBackPressedDispatcher { onBackPressedFallback() }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun getOnBackPressedDispatcher(): OnBackPressedDispatcher = backDispatcher

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onStop()
    }

    override fun onBackPressed() {
        backDispatcher.onBackPressed()
    }

    /** The dialog's own back handling (it cancels when cancelable): the dispatcher's fallback. */
    fun onBackPressedFallback() {
        super.onBackPressed()
    }
}
