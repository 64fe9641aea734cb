/*
 * Handles taps from the healthy fragment's screen, where one listener instance is built per
 * control with a fixed actionId and onClick branches on that id. Most branches check login or
 * device connection first, then start an activity through the fragment's hostActivity() and call
 * onNavigated. The share branch renders the scroll view into a PNG under the guide directory and
 * offers it through a FileProvider URI. The location and questionnaire paths are split into
 * private helpers that pick a screen or a URL from device, locale and stored UserConfig flags.
 */
package com.realsil.sdk.bbpro.healthy

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.QJavaApplication
import com.branorel.smart.R
import com.branorel.smart.base.dialog.HourFormatDialog
import com.branorel.smart.base.permission.requestLocationAndActivityPermissions
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.activity.SelectDeviceActivity
import com.branorel.smart.ui.activity.ShowWebActivity
import com.branorel.smart.ui.base.thread.ThreadManager
import com.branorel.smart.ui.base.util.LocationUtils
import com.branorel.smart.ui.device.connect.DeviceBindActivity
import com.branorel.smart.ui.device.more.SystemSettingActivity
import com.branorel.smart.ui.friends.FriendRankingActivity
import com.branorel.smart.ui.friends.LoverSpaceActivity
import com.branorel.smart.ui.home.drag.DragSelectActivity
import com.branorel.smart.ui.home.healthy.HealthyFragment
import com.branorel.smart.ui.mine.about.AboutActivity
import com.branorel.smart.ui.mine.goal.GoalSettingActivity
import com.branorel.smart.ui.mine.question.FQuestionActivity
import com.branorel.smart.ui.mine.ucenter.UserProfileActivity
import com.realsil.sdk.bbpro.command.StringHelper
import com.realsil.sdk.bbpro.dialoglisteners.CommonUtils
import skin.support.content.res.SkinCompatResources
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

/**
 * Click listener for the healthy fragment's actions, dispatched on actionId.
 */
class HealthyClickListener(
    val fragment: HealthyFragment,
    val actionId: Int
) : View.OnClickListener {

    /**
     * The receiving view is passed on only to the two helper methods. Every branch reads or writes
     * state on the fragment or on the UserConfig and BleOperateManager singletons, so the listener
     * holds no state beyond its two constructor values.
     */
    override fun onClick(v: View) {
        // Ids 0 to 14 come from the companion object; any other actionId falls through to the else
        // branch.
        when (actionId) {
            ID_SHARE -> {
                val scrollView = fragment.binding.scrollView
                var totalHeight = 0
                // The bitmap height is the sum of the heights of the scroll view's direct
                // children, not the view's own height, so content scrolled out of sight is
                // captured too. For example, children of 1200 and 800 pixels give a bitmap 2000
                // pixels tall at the scroll view's width.
                for (i in 0 until scrollView.childCount) {
                    val child: View = scrollView.getChildAt(i)
                    totalHeight += child.height
                }
                // If the scroll view has no children, or its width or summed height is 0,
                // Bitmap.createBitmap throws IllegalArgumentException because both sizes must be
                // positive.
                val bitmap = Bitmap.createBitmap(
                    scrollView.width, totalHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // 先填充背景色，再绘制 ScrollView 内容
                val rect = Rect(0, 0, scrollView.width, totalHeight)
                val paint = android.graphics.Paint()
                // The fill color is resolved through SkinCompatResources, so it follows the active
                // skin rather than the raw resource value.
                paint.color = SkinCompatResources.getColor(fragment.activity, R.color.color_F9F9F9)
                canvas.drawRect(rect, paint)
                // Drawing must come after the background rect; in the reverse order the fill would
                // cover the captured content.
                scrollView.draw(canvas)
                // The file name is the current Unix time followed by a fixed suffix, so two shares
                // in the same time unit write to the same path and the second overwrites the
                // first.
                val photoFile = File(FileUtils.getGuideDir().absoluteFile, CommonUtils.currentUnixTime().toString() + "screenshot.png")
                // The directory is created before the stream is opened, because FileOutputStream
                // fails with FileNotFoundException when the parent folder is missing. Building the
                // File object above only forms a path and needs no folder.
                FileUtils.createDirectory(FileUtils.getGuideDir().getAbsoluteFile().getAbsolutePath())
                try {
                    val fos: FileOutputStream = FileOutputStream(photoFile)
                    try {
                        // compress returns false without throwing when it writes nothing, so the
                        // false result is turned into an IOException to reach the same catch as a
                        // real write failure.
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) throw IOException("PNG not written")
                        fos.flush()
                    } finally {
                        // Closing in finally releases the file handle even when compress or flush
                        // throws.
                        fos.close()
                    }
                } catch (e: IOException) {
                    // A failed write (an IOException, or compress writing nothing) is printed and
                    // no share intent is built.
                    e.printStackTrace()
                    return
                }
                val localPath: String = photoFile.getAbsolutePath()
                // The authority is built from the package name and the provider suffix through
                // StringHelper.concatPair. getUriForFile throws IllegalArgumentException if no
                // provider with that authority is declared or if the path lies outside the paths
                // that provider exposes.
                val fileUri: Uri? = FileProvider.getUriForFile(
                    fragment.requireActivity(), StringHelper.concatPair(fragment.requireActivity().getPackageName(), ".imagePicker.provider"),
                    File(localPath)
                )
                val intent: Intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                // The send intent is wrapped in a chooser, so the user always picks a target app;
                // the string argument is the chooser title.
                fragment.startActivity(Intent.createChooser(intent, "分享截图到"))
            }

            ID_AVATAR -> {
                // When the user is not logged in, a fixed userId is written and saved before the
                // profile screen opens. The write happens before navigation, so the value is
                // already stored when the profile activity starts.
                if (!UserConfig.getInstance().loginStatus) {
                    UserConfig.getInstance().userId = 51668L
                    UserConfig.getInstance().save()
                }
                // If hostActivity() returns null, no activity starts, but onNavigated below still
                // runs. The goal, settings, friends and about branches work the same way.
                fragment.hostActivity()?.let { act ->
                    fragment.startActivity(Intent(act, UserProfileActivity::class.java))
                }
                fragment.onNavigated()
            }

            ID_GOAL -> {
                // Goal and settings both require a live BLE connection. Without one, a toast is
                // shown and the method returns before any navigation or onNavigated call.
                if (!BleOperateManager.getInstance().isConnected()) {
                    val message: String = fragment.getString(R.string.qc_text_75)
                    showToast(message, Toast.LENGTH_SHORT)
                    return
                }


                fragment.hostActivity()?.let { act ->
                    fragment.startActivity(Intent(act, GoalSettingActivity::class.java))
                }
                fragment.onNavigated()
            }

            ID_SETTINGS -> {
                if (!BleOperateManager.getInstance().isConnected()) {
                    val message: String = fragment.getString(R.string.qc_text_75)
                    showToast(message, Toast.LENGTH_SHORT)
                    return
                }


                fragment.hostActivity()?.let { act ->
                    fragment.startActivity(Intent(act, SystemSettingActivity::class.java))
                }
                fragment.onNavigated()
            }

            ID_LOVER -> {
                // Unlike the friends branch, the lover branch never calls onNavigated, not even
                // after a successful start.
                if (!UserConfig.getInstance().loginStatus) {
                    fragment.showLoginRequired()
                    return
                }

                fragment.hostActivity()?.let { act ->
                    fragment.startActivity(Intent(act, LoverSpaceActivity::class.java))
                }
            }

            ID_FRIENDS -> {
                if (!UserConfig.getInstance().loginStatus) {
                    fragment.showLoginRequiredForFriends()
                    return
                }
                fragment.hostActivity()?.let { act ->
                    fragment.startActivity(Intent(act, FriendRankingActivity::class.java))
                }
                fragment.onNavigated()
            }

            ID_QUESTIONNAIRE -> openQuestionnaire(v)

            ID_HOUR_FORMAT -> {
                // The dialog is shown on the child fragment manager under a fixed tag, so it
                // belongs to the fragment rather than to the activity.
                HourFormatDialog().show(fragment.childFragmentManager, "hour_format")
            }

            ID_DISMISS_LOW_BATTERY -> {
                // The flag is saved before the dialog closes. Because centerDialog uses !!, a null
                // dialog throws NullPointerException, but the flag is already stored by then.
                UserConfig.getInstance().batteryLow = true
                UserConfig.getInstance().save()
                fragment.centerDialog!!.dismiss()
            }

            ID_CHINA_ONLY -> {
                // chinaOnly is saved before the permission request, and requestScanLocation reads
                // this flag. Once it is set, Chinese-language users go straight to the permission
                // request instead of startLocationCheck.
                UserConfig.getInstance().chinaOnly = true
                UserConfig.getInstance().save()
                // The activity is cast with as, so a host that is null or not a FragmentActivity
                // throws here. In that case the dialog dismiss on the next line is never reached.
                requestLocationAndActivityPermissions(fragment.getActivity() as FragmentActivity, fragment.ScanLocationPermissionCallback())
                fragment.centerDialog!!.dismiss()
            }

            ID_ABOUT -> {

                fragment.hostActivity()?.let { act ->
                    fragment.startActivity(Intent(act, AboutActivity::class.java))
                }
                fragment.onNavigated()
            }

            ID_THEME -> {
                val color = ColorStateList.valueOf(
                    SkinCompatResources.getColor(
                        fragment.getActivity(),
                        R.color.color_000000
                    )
                )
                // The title's compound drawables are tinted with the skin's resolved black before
                // the drawer closes.
                fragment.binding.titleView.compoundDrawableTintList = color
                val drawerLayout = fragment.binding.drawerLayout
                // Throws IllegalArgumentException when no drawer has the start gravity
                drawerLayout.closeDrawer(GravityCompat.START)
            }

            ID_LOCATION -> requestScanLocation(v)

            ID_SCAN -> {
                // With no BLE connection, the shared work thread's delay is set to 0 and the
                // thread is force-woken rather than starting a scan. Only a connected device leads
                // to fragment.startScan.
                if (!BleOperateManager.getInstance().isConnected()) {
                    ThreadManager.getInstance().getWorkThread().setDelayMs(0)
                    ThreadManager.getInstance().wakeUpForce()
                } else {
                    fragment.startScan()
                }
            }

            ID_CARDS -> {

                // dragOpened is set on the fragment before the launch, so it is already true if
                // the launcher's result arrives.
                fragment.dragOpened = true
                val editIntent = Intent(fragment.getActivity(), DragSelectActivity::class.java)
                fragment.dragLauncher.launch(editIntent)
            }

            else -> {
                // The web screen opens only when the application's stored URL is non-empty. That
                // URL is passed under the "showUrl" key with the same newIntent call shape used
                // for the questionnaire.
                if (QJavaApplication.getInstance().getShowWebUrl().length > 0) {
                    val bundle = Bundle()
                    bundle.putString("showUrl", QJavaApplication.getInstance().getShowWebUrl())

                    fragment.hostActivity()?.let { act ->
                        fragment.startActivity(
                            CommonUtils.newIntent(
                                act,
                                ShowWebActivity::class.java, 1, bundle
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The view parameter is not read. The method first checks whether system location is enabled;
     * if it is off, the user gets a toast and the system location settings page.
     */
    private fun requestScanLocation(view: View) {
        if (LocationUtils.isLocationEnabled(fragment.getActivity())) {
            val lang: String = Locale.getDefault().getLanguage()
            // On devices whose Build.BRAND matches the checked string, case-insensitively, and
            // that run API 31 (S) or later, the permission step is skipped entirely. translateFlag
            // chooses DeviceBindActivity when true and SelectDeviceActivity when false.
            if (Build.BRAND.equals("oppo", ignoreCase = true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (UserConfig.getInstance().translateFlag) {
                        fragment.hostActivity()?.let { act ->
                            fragment.startActivity(Intent(act, DeviceBindActivity::class.java))
                        }
                    } else {
                        fragment.hostActivity()?.let { act ->
                            fragment.startActivity(Intent(act, SelectDeviceActivity::class.java))
                        }
                    }
                    return
                } else {
                    // For every other device, a language code starting with "zh" and chinaOnly
                    // false runs fragment.startLocationCheck. All other cases request location and
                    // activity permissions with the fragment's ScanLocationPermissionCallback. For
                    // example, "zh" with chinaOnly true gets the permission request, and so does
                    // "en" in any case.
                    if (lang.startsWith("zh")) {
                        if (!UserConfig.getInstance().chinaOnly) {
                            fragment.startLocationCheck()
                        } else {
                            requestLocationAndActivityPermissions(fragment.getActivity() as FragmentActivity, fragment.ScanLocationPermissionCallback())
                        }
                    } else {
                        requestLocationAndActivityPermissions(fragment.getActivity() as FragmentActivity, fragment.ScanLocationPermissionCallback())
                    }
                    return
                }
            } else {
                // This block repeats the language and chinaOnly decision from the pre-S branch
                // above, so both copies must be changed together.
                if (lang.startsWith("zh")) {
                    if (!UserConfig.getInstance().chinaOnly) {
                        fragment.startLocationCheck()
                    } else {
                        requestLocationAndActivityPermissions(fragment.getActivity() as FragmentActivity, fragment.ScanLocationPermissionCallback())
                    }
                } else {
                    requestLocationAndActivityPermissions(fragment.getActivity() as FragmentActivity, fragment.ScanLocationPermissionCallback())
                }
                return
            }
        } else {
            val message: String = fragment.getString(R.string.qc_text_291)
            showToast(message, Toast.LENGTH_SHORT)
            // The settings intent is started from the fragment without a result callback, so the
            // scan is not retried when the user returns.
            fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    /**
     * Three flags choose the questionnaire set: bodyTag true selects the first set. Otherwise
     * y25Questionnaire false selects the second set, and y25Questionnaire true selects the third.
     * Only the second path calls onNavigated.
     */
    private fun openQuestionnaire(view: View) {
        if (UserConfig.getInstance().bodyTag) {
            val lang: String = Locale.getDefault().getLanguage()
            // The language is matched with contains in a fixed order and the first match wins. Any
            // code that matches none of the listed ones, such as "it", gets the English fragment.
            // For example, "pt" reaches the ninth test and gets the pt fragment.
            val url: String = if (lang.contains("zh")) {
                "https://api.questionnaire.example/questionWeb/y27/index.html#/q_cn"
            } else if (lang.contains("es")) {
                "https://api.questionnaire.example/questionWeb/y27/index.html#/q_es"
            } else if (lang.contains("ja")) {
                "https://api.questionnaire.example/questionWeb/y27/index.html#/q_ja"
            } else if (lang.contains("de")) {
                "https://api.questionnaire.example/questionWeb/y27/index.html#/q_de"
            } else if (lang.contains("fr")) {
                "https://api.questionnaire.example/questionWeb/y27/index.html#/q_fr"
            } else if (lang.contains("cs")) {
                "https://api.questionnaire.example/questionWeb/y27/index.html#/q_cs"
            } else if (lang.contains("sk")) {
                "https://api.questionnaire.example/questionWeb/y27/index.html#/q_sk"
            } else if (lang.contains("hu")) {
                "https://api.questionnaire.example/questionWeb/y27/index.html#/q_hu"
            } else if (lang.contains("pt")) {
                "https://api.questionnaire.example/questionWeb/y27/index.html#/q_pt"
            } else {
                "https://api.questionnaire.example/questionWeb/y27/index.html#/q_en"
            }
            val bundle = Bundle()
            // The URL goes under the key "url", while the generic web branch in onClick uses
            // "showUrl". The two target screens read different keys.
            bundle.putString("url", url)

            fragment.hostActivity()?.let { act ->
                fragment.startActivity(
                    CommonUtils.newIntent(
                        act,
                        FQuestionActivity::class.java, 1, bundle
                    )
                )
            }
        } else if (!UserConfig.getInstance().y25Questionnaire) {
            val lang: String = Locale.getDefault().getLanguage()
            // This ladder has the same language order and default as the other two, with only the
            // path segment different. A language added to one ladder has to be added to all three.
            val url: String = if (lang.contains("zh")) {
                "https://api.questionnaire.example/questionWeb/qring2/index.html#/q_cn"
            } else if (lang.contains("es")) {
                "https://api.questionnaire.example/questionWeb/qring2/index.html#/q_es"
            } else if (lang.contains("ja")) {
                "https://api.questionnaire.example/questionWeb/qring2/index.html#/q_ja"
            } else if (lang.contains("de")) {
                "https://api.questionnaire.example/questionWeb/qring2/index.html#/q_de"
            } else if (lang.contains("fr")) {
                "https://api.questionnaire.example/questionWeb/qring2/index.html#/q_fr"
            } else if (lang.contains("cs")) {
                "https://api.questionnaire.example/questionWeb/qring2/index.html#/q_cs"
            } else if (lang.contains("sk")) {
                "https://api.questionnaire.example/questionWeb/qring2/index.html#/q_sk"
            } else if (lang.contains("hu")) {
                "https://api.questionnaire.example/questionWeb/qring2/index.html#/q_hu"
            } else if (lang.contains("pt")) {
                "https://api.questionnaire.example/questionWeb/qring2/index.html#/q_pt"
            } else {
                "https://api.questionnaire.example/questionWeb/qring2/index.html#/q_en"
            }

            val bundle = Bundle()
            bundle.putString("url", url)

            fragment.hostActivity()?.let { act ->
                fragment.startActivity(
                    CommonUtils.newIntent(
                        act,
                        FQuestionActivity::class.java, 1, bundle
                    )
                )
            }
            // onNavigated runs even when hostActivity() returned null and nothing was started.
            fragment.onNavigated()
        } else {
            val lang: String = Locale.getDefault().getLanguage()
            // The third set applies only when bodyTag is false and y25Questionnaire is true.
            val url: String = if (lang.contains("zh")) {
                "https://api.questionnaire.example/questionWeb/y25/index.html#/q_cn"
            } else if (lang.contains("es")) {
                "https://api.questionnaire.example/questionWeb/y25/index.html#/q_es"
            } else if (lang.contains("ja")) {
                "https://api.questionnaire.example/questionWeb/y25/index.html#/q_ja"
            } else if (lang.contains("de")) {
                "https://api.questionnaire.example/questionWeb/y25/index.html#/q_de"
            } else if (lang.contains("fr")) {
                "https://api.questionnaire.example/questionWeb/y25/index.html#/q_fr"
            } else if (lang.contains("cs")) {
                "https://api.questionnaire.example/questionWeb/y25/index.html#/q_cs"
            } else if (lang.contains("sk")) {
                "https://api.questionnaire.example/questionWeb/y25/index.html#/q_sk"
            } else if (lang.contains("hu")) {
                "https://api.questionnaire.example/questionWeb/y25/index.html#/q_hu"
            } else if (lang.contains("pt")) {
                "https://api.questionnaire.example/questionWeb/y25/index.html#/q_pt"
            } else {
                "https://api.questionnaire.example/questionWeb/y25/index.html#/q_en"
            }

            val bundle = Bundle()
            bundle.putString("url", url)

            fragment.hostActivity()?.let { act ->
                fragment.startActivity(
                    CommonUtils.newIntent(
                        act,
                        FQuestionActivity::class.java, 1, bundle
                    )
                )
            }
        }
    }

    /**
     * These ids are private, so callers inside the class create listeners with them. Each id is
     * matched exactly once in onClick.
     */
    companion object {
        private const val ID_SHARE = 0
        private const val ID_AVATAR = 1
        private const val ID_GOAL = 2
        private const val ID_SETTINGS = 3
        private const val ID_LOVER = 4
        private const val ID_FRIENDS = 5
        private const val ID_QUESTIONNAIRE = 6
        private const val ID_HOUR_FORMAT = 7
        private const val ID_DISMISS_LOW_BATTERY = 8
        private const val ID_CHINA_ONLY = 9
        private const val ID_ABOUT = 10
        private const val ID_THEME = 11
        private const val ID_LOCATION = 12
        private const val ID_SCAN = 13
        private const val ID_CARDS = 14
    }
}
