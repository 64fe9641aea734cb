/*
 * Turns a view click into one of many screen-specific actions, picked by the integer id fixed when
 * the listener is built and applied to the object passed alongside it. The target is held as Any
 * and cast inside each branch, so every id must be paired with a target of exactly the type that
 * branch expects, or the click throws ClassCastException. The branches open calendar dialogs, send
 * a device key request, show a count-picker popup, clear text fields, start other activities, and
 * spin a sync icon while starting a data sync. No state is kept between clicks; each call recasts
 * the target and reads fresh values from it.
 */
package com.realsil.sdk.bbpro.click2

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.okdownload.OkDownloadProvider
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.CommonSelectDialog
import com.branorel.smart.base.view.dp2px
import com.branorel.smart.databinding.ActivitySportGoBinding
import com.branorel.smart.databinding.DialogFileLanguageSelectBinding
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.breath.BreathRecordActivity
import com.branorel.smart.ui.breath.record.DayBreathFragment
import com.branorel.smart.ui.breath.record.MonthBreathFragment
import com.branorel.smart.ui.breath.record.WeekBreathFragment
import com.branorel.smart.ui.device.touch.ActivityResponseHandler
import com.branorel.smart.ui.device.touch.PopItemClickListener
import com.branorel.smart.ui.device.touch.RevisionActivity
import com.branorel.smart.ui.device.touch.TouchActivity
import com.branorel.smart.ui.device.touch.adapter.PoPItemClickAdapter
import com.branorel.smart.ui.device.touch.bean.PopSelectBean
import com.branorel.smart.ui.friends.DeleteLoverActivity
import com.branorel.smart.ui.friends.FriendsInviteListActivity
import com.branorel.smart.ui.friends.InviterUserActivity
import com.branorel.smart.ui.friends.LoverCertificateListActivity
import com.branorel.smart.ui.friends.LoverInviterResultActivity
import com.branorel.smart.ui.friends.LoverMemorialActivity
import com.branorel.smart.ui.friends.MemorialDetailActivity
import com.branorel.smart.ui.friends.MyQrCodeActivity
import com.branorel.smart.ui.home.bloodoxgen.BloodOxygenDataDetailActivity
import com.branorel.smart.ui.home.bloodsugar.BloodSugarDataDetailActivity
import com.branorel.smart.ui.home.heart.ExerciseHeartGuideActivity
import com.branorel.smart.ui.home.sleep.SleepActivity
import com.branorel.smart.ui.home.sleep.day.DaySleepFragment
import com.branorel.smart.ui.home.sleep.month.MonthSleepFragment
import com.branorel.smart.ui.home.sleep.week.WeekSleepFragment
import com.branorel.smart.ui.home.sport.SportDetailCalorieActivity
import com.branorel.smart.ui.home.sport.SportDetailDistanceActivity
import com.branorel.smart.ui.mine.privacy.WebActivity
import com.branorel.smart.ui.mine.thirdSync.healthconnect.HealthConnectSyncActivity
import com.branorel.smart.ui.mt.RecordingImportTransportGuard
import com.branorel.smart.ui.mt.activity.AudioTextEditActivity
import com.branorel.smart.ui.mt.activity.FileTranscriptionActivity
import com.branorel.smart.ui.mt.activity.FileTranscriptionHelpActivity
import com.branorel.smart.ui.mt.activity.RecordingDeleteActivity
import com.branorel.smart.ui.mt.activity.RecordingListActivity
import com.branorel.smart.ui.mt.activity.RecordingListV2Activity
import com.branorel.smart.ui.mt.activity.RecordingListWifiActivity
import com.branorel.smart.ui.mt.activity.RecordingLocalDeleteActivity
import com.realsil.sdk.bbpro.dialoglisteners.CommonUtils
import com.realsil.sdk.bbpro.extras.ExtraPairs
import com.realsil.sdk.bbpro.popup.PopupDismissListener
import com.realsil.sdk.bbpro.utils.IntentStringUtils
import java.io.Serializable

/**
 * Click listener shared by several screens; [dispatchId] selects which handler runs for [target].
 */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val dispatchId: Int
) : View.OnClickListener {

    /**
     * Runs exactly one branch per click; ids 0 to 28 have their own branch and any other value,
     * negative ones included, falls to the final else branch.
     */
    override fun onClick(view: View) {
        when (dispatchId) {
            0 -> {
                // The host is looked up with as?, so if the fragment is detached or hosted by
                // something other than BreathRecordActivity the call is skipped and the click does
                // nothing.
                val fragment = target as DayBreathFragment
                (fragment.activity as? BreathRecordActivity)?.showCalendarDialog(fragment.anchorDate)
            }

            // Same flow as the day fragment branch, using the month fragment's anchorDate as the
            // calendar's starting date.
            1 -> {
                val fragment = target as MonthBreathFragment
                (fragment.activity as? BreathRecordActivity)?.showCalendarDialog(fragment.anchorDate)
            }

            // Same flow as the day fragment branch, using the week fragment's anchorDate.
            2 -> {
                val fragment = target as WeekBreathFragment
                (fragment.activity as? BreathRecordActivity)?.showCalendarDialog(fragment.anchorDate)
            }

            3 -> {
                val activity = target as RevisionActivity
                // Builds a key request from a fixed byte and hands it to the CommandHandle
                // singleton; the reply is routed to an ActivityResponseHandler bound to this
                // activity with a fixed second argument.
                val req = SimpleKeyReq(3.toByte())
                CommandHandle.getInstance()
                    .executeReqCmd(req, ActivityResponseHandler(activity, 0))
            }

            4 -> {
                val activity = target as TouchActivity
                // Turns the image by 180 degrees before the popup appears; the popup's dismiss
                // listener is given the same activity.
                activity.rotateImage(180f)
                val binding = activity.binding
                val selectPos = binding.selectView
                // activity.count decides which of the five list entries is built as selected.
                val selectedCount = activity.count
                val itemList = ArrayList<PopSelectBean>()
                // i runs from 1 to 5, giving five entries whose index argument is i - 1, that is 0
                // to 4; for example a count of 3 marks the third entry (index 2) as selected,
                // while a count outside 1..5 leaves every entry unselected.
                for (i in 1 until 6) {
                    itemList.add(
                        if (selectedCount == i) {
                            // Both branches format the same string resource with i and pass the
                            // same index; they differ only in the final selected flag.
                            PopSelectBean(
                                String.format(
                                    activity.getString(R.string.ring_text_mine_180),
                                    i.toString()
                                ),
                                i - 1,
                                true
                            )
                        } else {
                            PopSelectBean(
                                String.format(
                                    activity.getString(R.string.ring_text_mine_180),
                                    i.toString()
                                ),
                                i - 1,
                                false
                            )
                        }
                    )
                }

                val inflater =
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popView = inflater.inflate(R.layout.pop_layout, null)
                // The !! throws NullPointerException if pop_layout has no view with id
                // popup_recycler_view.
                val recyclerView = popView.findViewById<RecyclerView>(R.id.popup_recycler_view)!!
                val adapter = PoPItemClickAdapter(R.layout.pop_layout_item, itemList)
                // The layout manager gets its context from activity.activity rather than from the
                // TouchActivity itself.
                recyclerView.layoutManager = LinearLayoutManager(activity.activity)
                recyclerView.adapter = adapter

                // The popup is built with both size arguments set to -2 and focusable true; giving
                // it a transparent background together with isOutsideTouchable lets a touch
                // outside the window close it.
                val popupWindow = PopupWindow(popView, -2, -2, true).apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    isOutsideTouchable = true
                    isFocusable = true
                }

                // The item click listener is given both the activity and this popup window, so
                // both are available when an entry is tapped.
                adapter.setOnItemClickListener(
                    PopItemClickListener(
                        activity,
                        popupWindow
                    )
                )
                popupWindow.setOnDismissListener(
                    PopupDismissListener(
                        activity,
                        1
                    )
                )

                // getLocationOnScreen fills location with the screen x and y of selectView's
                // top-left corner.
                val location = IntArray(2)
                selectPos.getLocationOnScreen(location)
                // The horizontal offset is negative, so the popup shifts left; if dp2px returns 40
                // for 20f, the popup's left edge sits 40 px left of the view's. The context comes
                // from OkDownloadProvider.context, not from the activity.
                val dx = -dp2px(
                    OkDownloadProvider.context,
                    20f
                ).toInt()
                // Adding selectView's height to its top y places the popup directly beneath it;
                // for a view at y = 500 with height 60, the popup's top lands at y = 560.
                popupWindow.showAtLocation(selectPos, 0, location[0] + dx, location[1] + selectPos.getHeight())
            }

            5 -> {
                val dialog = target as CommonSelectDialog
                dialog.dismiss()
            }

            6 -> {
                val binding = target as DialogFileLanguageSelectBinding
                // Clears the title field so the dialog's text input starts empty.
                binding.etTitle.setText("")
            }

            7 -> {
                val activity = target as HealthConnectSyncActivity
                // The help page address comes from HealthConnectSyncActivity.helpUrl() and the
                // page title from a string resource, both packed into one Bundle.
                val bundle = Bundle().apply {
                    putString("url", HealthConnectSyncActivity.helpUrl())
                    putString("web_title", activity.getString(R.string.qc_help_1))
                }

                val intent = Intent(activity, WebActivity::class.java)
                // Assigning flags replaces any flags already on the intent rather than adding to
                // them.
                intent.flags = 1
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }

            8 -> {
                // Branches 8 through 15 pass the cast activity and the clicked view to a static
                // handler declared on that activity's class.
                com.branorel.smart.ui.friends.DeleteLoverActivity.onCancelLoverClick(
                    target as com.branorel.smart.ui.friends.DeleteLoverActivity,
                    view
                )
            }

            9 -> {
                com.branorel.smart.ui.friends.FriendsInviteListActivity.openInviterPage(
                    target as com.branorel.smart.ui.friends.FriendsInviteListActivity,
                    view
                )
            }

            10 -> {
                com.branorel.smart.ui.friends.InviterUserActivity.onScanClick(
                    target as com.branorel.smart.ui.friends.InviterUserActivity,
                    view
                )
            }

            11 -> {
                com.branorel.smart.ui.friends.LoverCertificateListActivity.onHelpClick(
                    target as com.branorel.smart.ui.friends.LoverCertificateListActivity,
                    view
                )
            }

            12 -> {
                com.branorel.smart.ui.friends.LoverInviterResultActivity.handleClick(
                    target as com.branorel.smart.ui.friends.LoverInviterResultActivity,
                    view
                )
            }

            13 -> {
                com.branorel.smart.ui.friends.LoverMemorialActivity.onAddMemorialClick(
                    target as com.branorel.smart.ui.friends.LoverMemorialActivity,
                    view
                )
            }

            14 -> {
                com.branorel.smart.ui.friends.MemorialDetailActivity.onEditClick(
                    target as com.branorel.smart.ui.friends.MemorialDetailActivity,
                    view
                )
            }

            15 -> {
                com.branorel.smart.ui.friends.MyQrCodeActivity.handleClick(
                    target as com.branorel.smart.ui.friends.MyQrCodeActivity,
                    view
                )
            }

            16 -> {
                val fragment = target as DaySleepFragment
                // Only two hosts are handled. MainActivity gets a date-based calendar call with a
                // fixed first argument, and SleepActivity gets its own calendar dialog. Any other
                // host, or a null activity, makes the click do nothing.
                when (val parent = fragment.activity) {
                    is MainActivity -> parent.showCalendarForDate(2, fragment.date)
                    is SleepActivity -> parent.showCalendarDialog(fragment.date)
                }
            }

            17 -> {
                val fragment = target as MonthSleepFragment
                // Same host dispatch as the day sleep branch, passing the month fragment's date.
                when (val parent = fragment.activity) {
                    is MainActivity -> parent.showCalendarForDate(2, fragment.date)
                    is SleepActivity -> parent.showCalendarDialog(fragment.date)
                }
            }

            18 -> {
                val activity = target as BloodOxygenDataDetailActivity
                val binding = activity.binding
                // The animator turns the sync icon through one full turn, 0 to 360 degrees, over
                // 1500 ms.
                val rotation =
                    ObjectAnimator.ofFloat(binding.header.ivSync, "rotation", 0f, 360f).apply {
                        // Camera distance is density times 10000; on a screen with density 3.0
                        // that is 30000.
                        val scale = activity.getResources().getDisplayMetrics().density * 10000
                        activity.binding.header.ivSync.setCameraDistance(scale)
                        setDuration(1500L)
                    }
                // The animation runs its fixed 1500 ms regardless of how long the sync takes;
                // syncTodayData is started right after the animation begins.
                rotation.start()
                activity.viewModel.syncTodayData()
            }

            19 -> {
                val fragment = target as WeekSleepFragment
                when (val parent = fragment.activity) {
                    is MainActivity -> parent.showCalendarForDate(2, fragment.date)
                    is SleepActivity -> parent.showCalendarDialog(fragment.date)
                }
            }

            20 -> {
                val activity = target as AudioTextEditActivity
                // saveAndFinish both saves and closes the screen, so no separate finish call is
                // made here.
                activity.saveAndFinish()
            }

            21 -> {
                val activity = target as FileTranscriptionActivity
                activity.finish()
            }

            22 -> {
                val activity = target as FileTranscriptionHelpActivity
                activity.finish()
            }

            23 -> {
                val activity = target as RecordingListActivity
                // isTransferBlocked is read while holding activity.stateLock; if it reports a
                // transfer in progress, return leaves onClick without opening the delete screen.
                val transferInProgress = synchronized(activity.stateLock) {
                    activity.isTransferBlocked()
                }
                if (transferInProgress) {
                    return
                }
                activity.startActivity(
                    Intent(
                        activity,
                        RecordingDeleteActivity::class.java
                    )
                )
            }

            24 -> {
                val activity = target as RecordingListV2Activity
                // Two guards must both pass. First the shared V2 transport check, then the
                // activity's own state read under its lock. A pending import ticket, a pending
                // transfer or a file list still loading each make the click do nothing.
                if (RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2)) {
                    return
                }
                val transferInProgress = synchronized(activity.lock) {
                    activity.importingTicket != null || activity.transferPending || activity.fileListLoading
                }
                if (transferInProgress) {
                    return
                }
                // The delete screen is opened with one extra, use_record_handle_v2 = true, so this
                // launch is told to use the V2 recording handle.
                activity.startActivity(
                    ExtraPairs.arrayListOf(
                        Pair(
                            "use_record_handle_v2",
                            true
                        )
                    ).let { pairs ->
                        Intent(
                            activity,
                            RecordingDeleteActivity::class.java
                        ).apply {
                            pairs.forEach { pair ->
                                val value = pair.second
                                // Each pair is written through the first branch whose type
                                // matches. Order matters: String is tested before CharSequence,
                                // and Parcelable, Array and ArrayList before Serializable. A value
                                // of none of the listed types adds no extra. For the single true
                                // value here, the Boolean branch writes it.
                                when (value) {
                                    is Int -> CommonUtils.putIntExtra(value, this, pair.first, "putExtra(...)")
                                    is Byte -> IntentStringUtils.putByteExtra(value, this, pair.first, "putExtra(...)")
                                    is Char -> IntentStringUtils.putCharExtra(value, this, pair.first, "putExtra(...)")
                                    is Short -> CommonUtils.putShortExtra(value, this, pair.first, "putExtra(...)")
                                    is Boolean -> IntentStringUtils.putBooleanExtra(value, this, pair.first, "putExtra(...)")
                                    is Long -> CommonUtils.putLongExtra(value, this, pair.first, "putExtra(...)")
                                    is Float -> CommonUtils.putFloatExtra(value, this, pair.first, "putExtra(...)")
                                    is Double -> IntentStringUtils.putDoubleExtra(value, this, pair.first, "putExtra(...)")
                                    is String -> putExtra(pair.first, value)
                                    is CharSequence -> putExtra(pair.first, value)
                                    is Parcelable -> putExtra(pair.first, value)
                                    is Array<*> -> putExtra(pair.first, value as Serializable)
                                    is ArrayList<*> -> putExtra(pair.first, value as Serializable)
                                    is Serializable -> putExtra(pair.first, value)
                                    is BooleanArray -> putExtra(pair.first, value)
                                    is ByteArray -> putExtra(pair.first, value)
                                    is ShortArray -> putExtra(pair.first, value)
                                    is CharArray -> putExtra(pair.first, value)
                                    is IntArray -> putExtra(pair.first, value)
                                    is LongArray -> putExtra(pair.first, value)
                                    is FloatArray -> putExtra(pair.first, value)
                                    is DoubleArray -> putExtra(pair.first, value)
                                    is Bundle -> putExtra(pair.first, value)
                                    is Intent -> putExtra(pair.first, value as Parcelable)
                                }
                            }
                        }
                    }
                )
            }

            25 -> {
                // Unlike the other two recording list branches, the Wi-Fi list opens its local
                // delete screen without checking any transfer state.
                val activity = target as RecordingListWifiActivity
                activity.startActivity(
                    Intent(
                        activity,
                        RecordingLocalDeleteActivity::class.java
                    )
                )
            }

            26 -> {
                val activity = target as BloodSugarDataDetailActivity
                val binding = activity.binding
                val rotation =
                    ObjectAnimator.ofFloat(binding.header.ivSync, "rotation", 0f, 360f).apply {
                        // Camera distance uses the same density times 10000 formula as the blood
                        // oxygen branch.
                        val scale = activity.getResources().getDisplayMetrics().density * 10000
                        activity.binding.header.ivSync.setCameraDistance(scale)
                        setDuration(1500L)
                    }
                rotation.start()
                activity.viewModel.syncTodayData()
            }

            27 -> {
                // Both sport detail screens, calorie and distance, open the same
                // ExerciseHeartGuideActivity with no extras.
                val activity = target as SportDetailCalorieActivity
                activity.startActivity(
                    Intent(
                        activity,
                        ExerciseHeartGuideActivity::class.java
                    )
                )
            }

            28 -> {
                // Same launch as the calorie branch, started from the distance screen.
                val activity = target as SportDetailDistanceActivity
                activity.startActivity(
                    Intent(
                        activity,
                        ExerciseHeartGuideActivity::class.java
                    )
                )
            }

            else -> {
                // Every id without its own branch ends here, so the target must be an
                // ActivitySportGoBinding; clearing etSearch empties the search box.
                val binding = target as ActivitySportGoBinding
                binding.etSearch.setText("")
            }
        }
    }
}
