package com.branorel.smart

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The phone's own screen for [intent] (the share sheet, the file picker, the permission request,
 * a settings page), which the app starts and which Robolectric's activity check
 * (TestQCApplication) does not find in the app: only an intent of this action, package, type and
 * categories resolves, so a screen that asks for another one still fails its test.
 */
fun addSystemScreen(intent: Intent) {
    val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    val screen = ComponentName(intent.`package` ?: "android", "system." + intent.action)
    packages.addActivityIfNotPresent(screen)
    packages.addIntentFilterForActivity(screen, IntentFilter(intent.action).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        intent.categories?.forEach { addCategory(it) }
        intent.type?.let { addDataType(it) }
    })
}

/** The phone's permission request screen (the permissions asked travel as extras, not matched). */
fun addPermissionScreen() =
    addSystemScreen(RuntimeEnvironment.getApplication().packageManager.buildRequestPermissionsIntent(arrayOf("android.permission.CAMERA")))
