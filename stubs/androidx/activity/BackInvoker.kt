// Stand-in for what androidx.activity 1.5-1.9 adds (ComponentDialog, FullyDrawnReporter, the back
// invoker hook), which the app's merged listeners call: activity 1.5 and later need androidx.core
// 1.8, whose resources aapt 1 cannot package (android:lStar is an API 31 attribute), so the build
// keeps activity 1.2.4 and these pieces are written here from what the callers use.
package androidx.activity

import android.os.Build
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Ties [dispatcher] to the window's back invoker once the activity is created (Android 13 and
 * later), so a back gesture reaches the dispatcher's callbacks.
 */
fun ComponentActivity.addObserverForBackInvoker(dispatcher: OnBackPressedDispatcher) {
    lifecycle.addObserver(LifecycleEventObserver { source, event ->
        if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
            (source as ComponentActivity).onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) { dispatcher.onBackPressed() }
        }
    })
}
