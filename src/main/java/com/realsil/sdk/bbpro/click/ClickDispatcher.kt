/*
 * One View.OnClickListener class serves many screens: each instance holds a target, a payload and
 * an integer kind, and onClick casts target and payload to the pair that kind expects before
 * running that screen's action. Callers must build each instance with the kind whose casts match
 * what they pass, or the click throws a ClassCastException. The actions close dialogs, open other
 * screens through buildIntent or system settings, toggle selection or edit state in adapters and
 * view models, show drop-down popups, and hand row clicks to adapter callbacks. The secondary
 * constructor fixes kind 2, which wraps a plain lambda in a handler that ignores rapid repeat
 * taps.
 */
package com.realsil.sdk.bbpro.click

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvishew.xlog.XLog
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.dialog.CommonSelectDialog
import com.branorel.smart.base.dialog.EditCenterDialog
import com.branorel.smart.base.dialog.EditCenterMultiDialog
import com.branorel.smart.base.dialog.adapter.CommonSelectAdapter
import com.branorel.smart.base.permission.PermissionDescription
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.base.view.gone
import com.branorel.smart.base.view.showToast
import com.branorel.smart.base.view.visible
import com.branorel.smart.databinding.ActivityAudioImportDetailBinding
import com.branorel.smart.databinding.ActivityContactSelectBinding
import com.branorel.smart.databinding.ActivityEcgListBinding
import com.branorel.smart.databinding.ActivityFileTranscriptionBinding
import com.branorel.smart.databinding.ActivityHeartBinding
import com.branorel.smart.databinding.ActivitySleepBinding
import com.branorel.smart.databinding.DialogEditCenterBinding
import com.branorel.smart.databinding.DialogEditCenterMultiBinding
import com.branorel.smart.databinding.FragmentSleepBinding
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.activity.MainActivityPermissionCallback
import com.branorel.smart.ui.base.bean.device.AlarmBean
import com.branorel.smart.ui.base.bean.device.DeviceFunctionSupport
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.BreathTrainingRecordEntity
import com.branorel.smart.ui.base.repository.entity.ContactsEntity
import com.branorel.smart.ui.base.repository.entity.MeetingEntity
import com.branorel.smart.ui.base.repository.entity.QcEcgModel
import com.branorel.smart.ui.base.repository.entity.QuranEntity
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.base.view.pop.WPopup
import com.branorel.smart.ui.base.view.pop.WPopupModel
import com.branorel.smart.ui.breath.BreathTrainingActivity
import com.branorel.smart.ui.breath.adapter.BreathCategoryAdapter
import com.branorel.smart.ui.breath.adapter.BreathMethodAdapter
import com.branorel.smart.ui.breath.adapter.BreathRecordAdapter
import com.branorel.smart.ui.breath.model.BreathCategoryConfig
import com.branorel.smart.ui.breath.model.BreathMethodConfig
import com.branorel.smart.ui.device.DeviceFragment
import com.branorel.smart.ui.device.contact.ContactSelectActivity
import com.branorel.smart.ui.device.contact.bean.ContactBean
import com.branorel.smart.ui.device.contact.helper.DragRecyclerViewAdapter
import com.branorel.smart.ui.device.dfu.DeviceFirmwareUpdateActivity
import com.branorel.smart.ui.device.remind.adapter.AlarmListAdapter
import com.branorel.smart.ui.home.ecg.EcgListActivity
import com.branorel.smart.ui.home.guide.BackgroundRunningGuideTwoActivity
import com.branorel.smart.ui.home.heart.ExerciseHeartGuideActivity
import com.branorel.smart.ui.home.heart.HeartActivity
import com.branorel.smart.ui.home.heart.PopWindowItemClickListener
import com.branorel.smart.ui.home.muslim.QuranChapterDetailActivity
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import com.branorel.smart.ui.home.sleep.SleepActivity
import com.branorel.smart.ui.home.sleep.SleepActivityPopWindowListener
import com.branorel.smart.ui.home.sleep.SleepFragment
import com.branorel.smart.ui.home.sleep.SleepPopItemListener
import com.branorel.smart.ui.mine.MineFragment
import com.branorel.smart.ui.mine.feedback.adapter.FeedbackImagesListAdapter
import com.branorel.smart.ui.mine.feedback.bean.FeedbackImageBean
import com.branorel.smart.ui.mt.activity.AudioDetailImportActivity
import com.branorel.smart.ui.mt.activity.AudioTextEditActivity
import com.branorel.smart.ui.mt.activity.FileTranscriptionActivity
import com.branorel.smart.ui.mt.activity.MeetingDetailActivity
import com.branorel.smart.ui.mt.model.MeetingTranslateModel
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import com.branorel.smart.ui.plate.adapter.DeviceWatchFaceListAdapter
import com.branorel.smart.ui.plate.bean.DeviceWatchFaceBean
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.messages.MessagesListAdapter
import java.io.File
import java.io.Serializable
import java.util.Locale
import kotlin.jvm.internal.Ref
import skin.support.content.res.SkinCompatResources

/** Shared click listener; [kind] selects which screen action runs. */
class ClickDispatcher(val target: Any, val kind: Int, val payload: Any?) : View.OnClickListener {

    /**
     * Builds kind 2 with the view as target and the lambda as payload. The view stores the last
     * click time under R.id.last_click_time, and the lambda receives the clicked view that onClick
     * is given.
     */
    constructor(view: View, function: (View) -> Unit) : this(view, 2, function)

    /**
     * The click argument is read by kinds 2, 5, 6, 17 and 18, which unwrap it with !!, so those
     * kinds need the non-null view the framework passes to a registered listener.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Kind 0: target is a Ref.ObjectRef whose element is the bottom dialog, and
                // payload is the fragment. The dialog closes first, and the update screen opens
                // only while the fragment still has an activity, so a tap after detaching just
                // closes the dialog.
                val (dialog_ref, mine) = this.target as Ref.ObjectRef<*> to this.payload as MineFragment
                (dialog_ref.element as BottomDialog).dismiss()
                val activity = mine.activity
                if (activity != null) {
                    mine.startActivity(buildIntent(activity, DeviceFirmwareUpdateActivity::class.java, null))
                }
            }
            1 -> {
                // Kind 1: closes the center dialog, then opens the system notification-listener
                // settings screen with request code 100, so the result comes back to the fragment.
                // A device without that screen throws ActivityNotFoundException, which is printed
                // and otherwise ignored.
                val (dialog_ref, mine) = this.target as CenterDialog to this.payload as MineFragment
                dialog_ref.dismiss()
                try {
                    val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    mine.startActivityForResult(intent, 100)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            2 -> {
                val (target_view, block) = this.target as View to this.payload as (View) -> Unit
                // Worked case for the check below: a stored time of 1000 and a tap at 1400 give
                // 400, which is not above 500, so nothing runs. A tap at 1600 gives 600, the tag
                // becomes 1600 and the block runs. A view with no stored Long counts as 0, so its
                // first tap passes, and a gap of exactly 500 is still ignored.
                val currentTimeMillis = System.currentTimeMillis()
                // Ignores clicks that come within 500 ms of the previous one
                if (currentTimeMillis - (target_view.getTag(R.id.last_click_time) as? Long
                                ?: 0L) > 500L) {
                    // The time is stored before the block runs, so a tap within 500 ms stays
                    // suppressed even if the block throws.
                    target_view.setTag(R.id.last_click_time, currentTimeMillis)
                    block.invoke(view!!)
                }
            }

            3 -> {
                val (heartActivity, binding) = this.target as HeartActivity to this.payload as ActivityHeartBinding
                // Kind 3: the supported-function list is a JSON string in user config. When it is
                // empty, a tap does nothing. Otherwise it is parsed into DeviceFunctionSupport
                // before the branch below.
                val ecgSupportValue = UserConfig.instance!!.supportFunctionList
                if (ecgSupportValue.isNotEmpty()) {
                    val ecgSupport =
                        MoshiUtils.fromJson<DeviceFunctionSupport>(ecgSupportValue)!!
                    // Without supportAPPRevision the tap opens the exercise heart guide screen
                    // directly. With it, a two-entry popup of fixed height drops down from the
                    // title, and PopWindowItemClickListener decides what each entry does.
                    if (!ecgSupport.supportAPPRevision) {
                        heartActivity.startActivity(
                            buildIntent(heartActivity, ExerciseHeartGuideActivity::class.java, null)
                        )
                        return
                    } else {
                        WPopup.Builder(heartActivity).setData(
                            arrayListOf(
                                WPopupModel().apply { text = heartActivity.getString(R.string.ring_text_heart_1) },
                                WPopupModel().apply { text = heartActivity.getString(R.string.ring_text_heart_2) }
                            )
                        )
                            .setSelectRes()
                            .setTextColor(
                                SkinCompatResources.getColor(
                                    heartActivity,
                                    R.color.heart_common_1
                                )
                            )
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    heartActivity,
                                    R.color.heart_pup_bg
                                )
                            )
                            .setHeight(heartActivity.resources.getDimensionPixelSize(R.dimen.qc_dp_120))
                            .isShowBgOutside(true)
                            .setListener(PopWindowItemClickListener(heartActivity))
                            .build().showAsDropDown(binding.title)
                    }
                }
            }
            4 -> {
                val (quran_entity, quranChapterDetailActivity) = this.target as QuranEntity to this.payload as QuranChapterDetailActivity
                // Kind 4: flips the entry's collection flag in memory and sends the new value,
                // keyed by contentUUid, to the view model, so the row and the stored state move
                // together. Successive taps go true, false, true.
                if (quran_entity.isCollection) {
                    quran_entity.isCollection = false
                    quranChapterDetailActivity.viewModel.updateQuranCollectionStatus(
                        quran_entity.contentUUid,
                        false
                    )
                } else {
                    quran_entity.isCollection = true
                    quranChapterDetailActivity.viewModel.updateQuranCollectionStatus(
                        quran_entity.contentUUid,
                        true
                    )
                }
            }
            5 -> {
                val (viewHolder, baseBinderAdapter) = this.target as BaseViewHolder to this.payload as BaseBinderAdapter
                // A holder whose adapter position is NO_POSITION (removed, or not yet laid out) is
                // ignored, because subtracting headers from it would give a meaningless index.
                if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // The header rows are taken off the holder's position, and the binder of the
                    // holder's view type gets the click with the item at that index
                    val position = viewHolder.bindingAdapterPosition - baseBinderAdapter.headerLayoutCount
                    // With one header row and bindingAdapterPosition 3, position is 2, so data[2]
                    // and index 2 go to the binder.
                    baseBinderAdapter.getItemBinder(viewHolder.itemViewType)
                        .onClick(viewHolder, view!!, baseBinderAdapter.data[position], position)
                }
            }
            6 -> {
                val (viewHolder, context) = this.target as BaseViewHolder to this.payload as BaseProviderMultiAdapter<*>
                // Kind 6 uses the same NO_POSITION guard and header arithmetic as kind 5.
                if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // The header rows are taken off the holder's position, and the provider of the
                    // holder's view type (the adapter's protected getItemProvider) gets the click
                    // with the item at that index
                    val position = viewHolder.bindingAdapterPosition - context.headerLayoutCount
                    (BaseProviderMultiAdapter::class.java.getDeclaredMethod("getItemProvider", Int::class.javaPrimitiveType)
                        .apply { isAccessible = true }.invoke(context, viewHolder.itemViewType) as BaseItemProvider<Any?>)
                        .onClick(viewHolder, view!!, context.data[position], position)
                }
            }
            7 -> {
                val (adapter, imageBean) = this.target as FeedbackImagesListAdapter to this.payload as FeedbackImageBean
                // Kind 7: the tapped image's current index in the adapter is written to the
                // adapter's position value, where whatever watches it reacts. Nothing else changes
                // here.
                adapter.getItemPosition(imageBean).let {
                    adapter.position.value = it
                }
            }
            8 -> {
                val (messagesListAdapter, wrapper) = this.target as MessagesListAdapter<*> to this.payload as MessagesListAdapter.Wrapper<*>
                // Kind 8: the selection listener is the screen that shows the count. With no
                // listener, or while the static selection mode is off, no selection state changes.
                val chatActivity = messagesListAdapter.selectionListener
                if (chatActivity == null || !MessagesListAdapter.isSelectionModeEnabled) {
                    wrapper.item as IMessage
                } else {
                    // Flips the wrapper's selected flag and keeps the adapter's selectedItemsCount
                    // equal to the number of selected messages. Selecting increments it.
                    // Deselecting decrements it, and clears the static selection-mode flag when
                    // the count reaches 0. The screen's selection listener hears the count in both
                    // cases.
                    val wasSelected = wrapper.isSelected
                    wrapper.isSelected = !wasSelected
                    if (!wasSelected) {
                        // Example: selecting a third message moves the count from 2 to 3.
                        // Deselecting the only selected message moves it from 1 to 0 and turns
                        // selection mode off, and that flag is read through the class, not this
                        // adapter instance.
                        messagesListAdapter.selectedItemsCount++
                        chatActivity.onSelectionChanged(messagesListAdapter.selectedItemsCount)
                    } else {
                        messagesListAdapter.selectedItemsCount--
                        MessagesListAdapter.isSelectionModeEnabled = messagesListAdapter.selectedItemsCount > 0
                        chatActivity.onSelectionChanged(messagesListAdapter.selectedItemsCount)
                    }
                    // The row is found by message id at tap time, so it matches the current order
                    // of items. Ids are compared by content, the first match wins, and each entry
                    // in items must be a Wrapper for the cast to hold.
                    val id = (wrapper.item as IMessage).id
                    // Position of the message with this id, or -1 when it is not listed
                    var position = -1
                    for (index in messagesListAdapter.items.indices) {
                        val item = (messagesListAdapter.items[index] as MessagesListAdapter.Wrapper<*>).item
                        if (item is IMessage && item.id.contentEquals(id)) {
                            position = index
                            break
                        }
                    }
                    // Only that row is redrawn, so its selected look follows the flipped flag.
                    messagesListAdapter.notifyItemChanged(position)
                }
            }
            9 -> {
                val (alarmAdapter, bean) = this.target as AlarmListAdapter to this.payload as AlarmBean
                // Kind 9: the delete callback gets the alarm's index, looked up from the bean at
                // tap time, so rows that moved after earlier deletions still report where they are
                // now.
                alarmAdapter.getItemPosition(bean).let {
                    alarmAdapter.listener.onDeleteClick(it)
                }
            }
            10 -> {
                // Kind 10: the dialog closes whether or not training had already ended.
                val (dialog_bottom, breathActivity) = this.target as BottomDialog to this.payload as BreathTrainingActivity
                dialog_bottom.dismiss()
                // The finished flag is set before finishTraining, so a second tap, or another path
                // that checks the flag, cannot end the session twice.
                if (!breathActivity.finished) {
                    breathActivity.finished = true
                    // finishTraining(false) runs before finish(), while the activity is still
                    // alive.
                    breathActivity.finishTraining(false)
                    breathActivity.finish()
                }
            }
            11 -> {
                val (categoryAdapter, item) = this.target as BreathCategoryAdapter to this.payload as BreathCategoryConfig
                // Kinds 11 to 13 hand the bound item straight to the adapter's onItemClick lambda,
                // and the screen that set that lambda decides what happens.
                categoryAdapter.onItemClick.invoke(item)
            }
            12 -> {
                val (methodAdapter, item) = this.target as BreathMethodAdapter to this.payload as BreathMethodConfig
                methodAdapter.onItemClick.invoke(item)
            }
            13 -> {
                val (recordAdapter, item) = this.target as BreathRecordAdapter to this.payload as BreathTrainingRecordEntity
                recordAdapter.onItemClick.invoke(item)
            }
            14 -> {
                val (sleepActivity, binding) = this.target as SleepActivity to this.payload as ActivitySleepBinding
                // Kind 14: a two-entry popup, built like kind 3's but with a different second
                // label and no fixed height or outside background, drops down from the title bar's
                // right text. SleepActivityPopWindowListener handles the choice.
                WPopup.Builder(sleepActivity).setData(
                    arrayListOf(
                        WPopupModel().apply { text = sleepActivity.getString(R.string.ring_text_heart_1) },
                        WPopupModel().apply { text = sleepActivity.getString(R.string.ring_text_mine_68) }
                    )
                ).setSelectRes().setTextColor(
                    SkinCompatResources.getColor(
                        sleepActivity,
                        R.color.heart_common_1
                    )
                ).setBackgroundColor(
                    ContextCompat.getColor(sleepActivity, R.color.heart_pup_bg)
                ).setListener(
                    SleepActivityPopWindowListener(sleepActivity)
                ).build().showAsDropDown(binding.titleBar.rightText)
            }
            15 -> {
                val (sleepFragment, binding) = this.target as SleepFragment to this.payload as FragmentSleepBinding
                // Kind 15 does the same as kind 14 for the sleep fragment. requireActivity
                // supplies the context and throws IllegalStateException if the fragment is no
                // longer attached.
                WPopup.Builder(sleepFragment.requireActivity()).setData(
                    arrayListOf(
                        WPopupModel().apply { text = sleepFragment.getString(R.string.ring_text_heart_1) },
                        WPopupModel().apply { text = sleepFragment.getString(R.string.ring_text_mine_68) }
                    )
                ).setSelectRes().setTextColor(
                    SkinCompatResources.getColor(
                        sleepFragment.requireActivity(),
                        R.color.heart_common_1
                    )
                ).setBackgroundColor(
                    ContextCompat.getColor(
                        sleepFragment.requireActivity(),
                        R.color.heart_pup_bg
                    )
                ).setListener(
                    SleepPopItemListener(sleepFragment)
                ).build().showAsDropDown(binding.titleBar.rightText)
            }
            16 -> {
                val (commonSelectDialog, adapter) = this.target as CommonSelectDialog to this.payload as CommonSelectAdapter
                // Kind 16: with needConfirm, the chosen index and its adapter item go to
                // selectedItemClick and the dialog closes. If no position was chosen
                // (selectPosition null), the tap does nothing and the dialog stays open. Without
                // needConfirm the tap only closes the dialog.
                if (commonSelectDialog.needConfirm) {
                    commonSelectDialog.selectPosition?.toInt()?.let {
                        commonSelectDialog.selectedItemClick?.invoke(it, adapter.data[it])
                        commonSelectDialog.dismiss()
                    }
                } else {
                    commonSelectDialog.dismiss()
                }
            }
            17 -> {
                val (binding, centerDialog) = this.target as DialogEditCenterBinding to this.payload as EditCenterDialog
                val editText = binding.etContent
                // Kind 17: the listener gets the clicked view and the typed text only when the
                // text is non-empty, and whitespace counts as non-empty. The dialog closes in both
                // cases, so an empty field just closes it.
                if (editText.getText().toString().isNotEmpty()) {
                    centerDialog.mListener?.invoke(view!!, editText.getText().toString())
                }
                centerDialog.dismiss()
            }
            18 -> {
                val (binding, centerDialog) = this.target as DialogEditCenterMultiBinding to this.payload as EditCenterMultiDialog
                val editText = binding.etContent
                // Kind 18 applies the same rule to EditCenterMultiDialog and its binding.
                if (editText.getText().toString().isNotEmpty()) {
                    centerDialog.mListener?.invoke(view!!, editText.getText().toString())
                }
                centerDialog.dismiss()
            }
            19 -> {
                // Kind 19 repeats kind 1, with DeviceFragment receiving the request-code-100
                // result.
                val (dialog_ref, deviceFragment) = this.target as CenterDialog to this.payload as DeviceFragment
                dialog_ref.dismiss()
                try {
                    val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    deviceFragment.startActivityForResult(intent, 100)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            20 -> {
                val (dialog_ref, deviceFragment) = this.target as BottomDialog to this.payload as DeviceFragment
                // The dialog closes before the unbind steps below run.
                dialog_ref.dismiss()
                // Passes 0L to the unbind notification. The view model reads the ring's state
                // again, and the tab shows that no ring is bound.
                DeviceSettingRepository.getInstance().notifyDeviceUnbind(0L)
                deviceFragment.deviceModel.refreshDeviceInfo()
                deviceFragment.showDevice(false)
            }
            21 -> {
                val (importActivity, binding) = this.target as AudioDetailImportActivity to this.payload as ActivityAudioImportDetailBinding
                // Kind 21: passes the imported file's path and the current text of tvTop to the
                // edit screen under the keys audio_file_path and audio_text. This screen stays
                // open.
                importActivity.startActivity(
                    buildIntent(
                        importActivity,
                        AudioTextEditActivity::class.java,
                        listOf("audio_file_path" to importActivity.filePath, "audio_text" to binding.tvTop.text.toString())
                    )
                )
            }
            22 -> {
                val (transcriptionActivity, binding) = this.target as FileTranscriptionActivity to this.payload as ActivityFileTranscriptionBinding
                // Kind 22: without a network, only a toast shows and nothing is saved. With a
                // network but an empty tvTop, a toast shows and the screen closes without saving.
                // The empty check reads transcriptionActivity.binding, while the extras further
                // down read the payload binding.
                if (!NetWorkUtils.isNetWorkConnected(transcriptionActivity)) {
                    transcriptionActivity.getString(R.string.meeting_34).showToast(0)
                } else {
                    if (transcriptionActivity.binding.tvTop.text.toString().isEmpty()) {
                        transcriptionActivity.getString(R.string.meeting_27).showToast(0)
                        transcriptionActivity.finish()
                    } else {
                        // The clock is read twice. This reading, as a string, is the first
                        // argument of the single MeetingTranslateModel, and the later Long reading
                        // is the MeetingEntity's second argument, so the two can differ by a few
                        // milliseconds.
                        val currentTimeMillis =
                            System.currentTimeMillis().toString()
                        // The list holds one MeetingTranslateModel and is stored in the meeting as
                        // JSON through toJson2. When meetingIsCloseTranslate is set, the target
                        // language is stored as an empty string.
                        val meetingTranslateId = listOf(
                            MeetingTranslateModel(
                                currentTimeMillis,
                                transcriptionActivity.binding.tvTop.text.toString(),
                                UserConfig.instance!!.translateFrom,
                                transcriptionActivity.binding.tvBottom.text.toString(),
                                if (UserConfig.instance!!.meetingIsCloseTranslate) "" else UserConfig.instance!!.translateTo,
                                true
                            )
                        )
                        val viewModel = transcriptionActivity.viewModel
                        val accountId = UserConfig.instance!!.deviceAddressNoClear
                        val currentTimeMillis2 = System.currentTimeMillis()
                        val filePath = transcriptionActivity.pcmAudioPath
                        // The duration is chosen by the file's extension, compared in lower case:
                        // pcm is measured by size and mp3 by metadata. Any other extension, or a
                        // missing or empty file, gives 0.
                        val file = File(filePath)
                        // Audio duration in milliseconds, 0 when it cannot be read
                        val type = if (file.exists() && file.length() != 0L) {
                            val type2 = file.extension
                            val lowerCase =
                                type2.lowercase(Locale.ROOT)
                            if (lowerCase == "pcm") {
                                // Example: a 320,000-byte PCM file holds 160,000 samples, and
                                // 160,000 × 1000 / 16,000 gives 10,000 ms. The division by 2
                                // happens first and every step is integer math, so an odd trailing
                                // byte and any fraction of a millisecond are dropped.
                                try {
                                    if (!file.exists() || file.length() == 0L) {
                                        XLog.w("PCM file missing or empty: ${file.absolutePath}")
                                        0L
                                    } else {
                                        // 16-bit samples at 16 kHz
                                        file.length() / 2 * 1000L / 16000
                                    }
                                } catch (e: Exception) {
                                    0L
                                }
                            } else if (lowerCase == "mp3") {
                                // The retriever returns the duration in milliseconds as text, and
                                // missing or non-numeric metadata gives 0. It is released in
                                // finally on both paths, and an error from release is swallowed,
                                // so it cannot replace the value already chosen.
                                val mediaMetadataRetriever = MediaMetadataRetriever()
                                try {
                                    mediaMetadataRetriever.setDataSource(file.absolutePath)
                                    mediaMetadataRetriever.extractMetadata(
                                        MediaMetadataRetriever.METADATA_KEY_DURATION
                                    )?.toLongOrNull() ?: 0L
                                } catch (e2: Exception) {
                                    XLog.e("getCompressedAudioDuration error: ${e2.message}", e2)
                                    0L
                                } finally {
                                    try {
                                        mediaMetadataRetriever.release()
                                    } catch (e3: Exception) {
                                    }
                                }
                            } else {
                                0L
                            }
                        } else {
                            0L
                        }
                        // The meeting is saved before the detail screen opens, with the title bar
                        // text, the audio path and the duration worked out above.
                        viewModel.saveMeeting(
                            MeetingEntity(
                                accountId,
                                currentTimeMillis2,
                                filePath,
                                type,
                                "",
                                transcriptionActivity.binding.title.title.text.toString(),
                                meetingTranslateId.toJson2()
                            )
                        )
                        // The detail screen gets the audio path and both texts as extras. This
                        // screen then finishes, so going back skips it.
                        transcriptionActivity.startActivity(
                            buildIntent(
                                transcriptionActivity,
                                MeetingDetailActivity::class.java,
                                listOf(
                                    "meeting_audio_path" to transcriptionActivity.pcmAudioPath,
                                    "meeting_content_src" to binding.tvTop.text.toString(),
                                    "meeting_content_dst" to binding.tvBottom.text.toString()
                                )
                            )
                        )
                        transcriptionActivity.finish()
                    }
                }
            }
            23 -> {
                val (selectActivity, binding) = this.target as ContactSelectActivity to this.payload as ActivityContactSelectBinding
                // Kind 23: the selection list is emptied on every tap and refilled only when
                // switching to select-all, so after a deselect it stays empty. With 10 contacts
                // and selectLimit 5, indices 0 to 4 are checked and added. With 3 contacts and the
                // same limit, all three are. Each ContactsEntity pairs the bound device address
                // with the contact's address, name and keyWord, with 0 as its fourth argument.
                selectActivity.viewModel.selectedList.clear()
                val z = !selectActivity.selectAll
                selectActivity.selectAll = z
                if (z) {
                    binding.titleBar.rightImage.setImageResource(R.mipmap.contact_all)
                    // When there are no more contacts than maxCount, every contact is checked and
                    // copied into the selection as a ContactsEntity for the bound device.
                    if (selectActivity.viewModel.contactList.size <= selectActivity.selectLimit) {
                        for (contactBean in selectActivity.viewModel.contactList) {
                            contactBean.isSelected = true
                            selectActivity.viewModel.selectedList.add(
                                ContactsEntity(
                                    UserConfig.instance!!.deviceAddressNoClear,
                                    contactBean.address,
                                    contactBean.name,
                                    0,
                                    contactBean.keyWord
                                )
                            )
                        }
                    } else {
                        // Selects only the first maxCount contacts
                        val i = selectActivity.selectLimit
                        for (i2 in 0 until i) {
                            selectActivity.viewModel.contactList[i2].isSelected = true
                            selectActivity.viewModel.selectedList.add(
                                ContactsEntity(
                                    UserConfig.instance!!.deviceAddressNoClear,
                                    selectActivity.viewModel.contactList[i2].address,
                                    selectActivity.viewModel.contactList[i2].name,
                                    0,
                                    selectActivity.viewModel.contactList[i2].keyWord
                                )
                            )
                        }
                    }
                } else {
                    binding.titleBar.rightImage.setImageResource(R.mipmap.contact_all_not)
                    for (contactBean2 in selectActivity.viewModel.contactList) {
                        contactBean2.isSelected = false
                    }
                }
                // Every row is redrawn, because any number of isSelected flags may have changed.
                selectActivity.adapter.notifyDataSetChanged()
            }
            24 -> {
                // Kind 24: postValue delivers the bean later on the main thread, and if several
                // posts come before delivery, observers see only the last one.
                val (watchFaceListAdapter, watchFaceBean) = this.target as DeviceWatchFaceListAdapter to this.payload as DeviceWatchFaceBean
                // The position is resolved on each click from the bean.
                // The tapped face is posted, as the adapter's own delete icon does.
                watchFaceListAdapter.statusLiveData.postValue(watchFaceBean)
            }
            25 -> {
                val (bottomDialog, activity) = this.target as BottomDialog to this.payload as MainActivity

                // Postpones the next notification permission prompt by six hours
                UserConfig.instance!!.notOpenNotificationPermissionUploadTime =
                    DateUtil().unixTimestamp + 24 * 3600 / 4
                // The offset above is 24 * 3600 / 4 = 21,600 seconds. Both config writes happen
                // before the dialog closes and the permission request starts.
                UserConfig.instance!!.saveNotificationPermissionLastState()
                bottomDialog.dismiss()


                // Requests the two permissions returned by PermissionLists.a() and b(), with a
                // PermissionDescription, and reports the outcome to
                // MainActivityPermissionCallback. activity.activity must be a FragmentActivity for
                // the cast to hold.
                XXPermissions.with(activity.activity as FragmentActivity)
                    .description(PermissionDescription())
                    .permissions(listOf<IPermission>(PermissionLists.a(), PermissionLists.b()))
                    .request(MainActivityPermissionCallback(activity))
            }
            26 -> {
                val (dialog_center, mainActivity) = this.target as CenterDialog to this.payload as MainActivity
                dialog_center.dismiss()
                // Kind 26: closes the dialog and opens a web page with ACTION_VIEW, so the system
                // picks the app that shows it.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(
                    Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.branorel.ring")
                )
                mainActivity.startActivity(intent)
            }
            27 -> {
                val (dragAdapter, contactsEntity) = this.target as DragRecyclerViewAdapter to this.payload as ContactsEntity
                // Kind 27: the contact's index is looked up at tap time and removed from the view
                // model's contacts. The screen switches to mode 2, enables and relabels the action
                // button, redraws the list, and then writes the new count into the hint through
                // the qc_text_467 format string. Example: removing one of 4 contacts formats the
                // hint with "3".
                dragAdapter.activity.let {
                    dragAdapter.getItemPosition(contactsEntity).let { i ->
                        val contactActivity = it
                        contactActivity.mode = 2
                        contactActivity.binding.actionButton.isEnabled = true
                        contactActivity.binding.actionButton.setButtonColor(true)
                        contactActivity.binding.actionButton.text = contactActivity.getString(R.string.qc_text_375)
                        contactActivity.viewModel.contacts.removeAt(i)
                        contactActivity.adapter.notifyDataSetChanged()
                        val tvHint = contactActivity.binding.tvHint

                        String.format(
                            contactActivity.getString(R.string.qc_text_467),
                            contactActivity.viewModel.contacts.size.toString()
                        ).let {
                            tvHint.text = it

                        }


                        if (contactActivity.viewModel.contacts.size <= 0 && contactActivity.mode == 1) {
                            contactActivity.binding.llNoData.visibility = View.VISIBLE
                            contactActivity.binding.rlMain.visibility = View.GONE
                            contactActivity.binding.llBottom.visibility = View.GONE
                        }
                    }
                }
            }
            28 -> {
                val (ecgListActivity, binding) = this.target as EcgListActivity to this.payload as ActivityEcgListBinding
                // Kind 28: flips edit mode and copies it onto every row. Leaving edit mode also
                // unchecks all rows, so entering it again starts with none checked.
                ecgListActivity.isEditMode = !ecgListActivity.isEditMode
                for (qcEcgModel in ecgListActivity.mAdapter.data) {
                    qcEcgModel.isEdit = ecgListActivity.isEditMode
                    if (!ecgListActivity.isEditMode) {
                        qcEcgModel.isChecked = false
                    }
                }
                // The check-all state is updated after the row flags change and before the redraw,
                // so it matches the rows. The control bar shows only in edit mode.
                ecgListActivity.updateCheckAllState()
                ecgListActivity.mAdapter.notifyDataSetChanged()
                if (ecgListActivity.isEditMode) {
                    binding.clsControl.visible()
                } else {
                    binding.clsControl.gone()
                }
            }
            else -> {
                // The default branch handles any kind above 28 or below 0. It repeats kind 1, but
                // the CenterDialog sits in a Ref.ObjectRef and BackgroundRunningGuideTwoActivity
                // receives the request-code-100 result.
                val (dialog_ref, backgroundRunningGuideTwoActivity) = this.target as Ref.ObjectRef<*> to this.payload as BackgroundRunningGuideTwoActivity
                (dialog_ref.element as CenterDialog).dismiss()
                try {
                    val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    backgroundRunningGuideTwoActivity.startActivityForResult(intent, 100)
                } catch (e2: ActivityNotFoundException) {
                    e2.printStackTrace()
                }
            }
        }
    }

    /** Builds an explicit intent for [cls] carrying each pair as an extra. */
    private fun buildIntent(context: Context, cls: Class<*>, pairs: List<Pair<String, Any?>>?): Intent {
        // A null list gives an explicit intent for cls with no extras.
        val list = ArrayList<Pair<String, Any?>?>()
        if (pairs != null) {
            list.addAll(pairs)
        }
        val intent = Intent(context, cls)
        for (pair in list) {
            if (pair != null) {
                val first = pair.first
                // Branch order decides which putExtra overload is used: String is tested before
                // CharSequence and Serializable, Array and ArrayList are passed as Serializable,
                // and Intent is passed as Parcelable. A null value, or one that matches no branch,
                // is skipped without error. Example: "audio_text" to "hi" goes through the String
                // branch.
                when (val second = pair.second) {
                    is Int -> intent.putExtra(first, second)
                    is Byte -> intent.putExtra(first, second)
                    is Char -> intent.putExtra(first, second)
                    is Short -> intent.putExtra(first, second)
                    is Boolean -> intent.putExtra(first, second)
                    is Long -> intent.putExtra(first, second)
                    is Float -> intent.putExtra(first, second)
                    is Double -> intent.putExtra(first, second)
                    is String -> intent.putExtra(first, second)
                    is CharSequence -> intent.putExtra(first, second)
                    is Parcelable -> intent.putExtra(first, second)
                    is Array<*> -> intent.putExtra(first, second as Serializable)
                    is ArrayList<*> -> intent.putExtra(first, second as Serializable)
                    is Serializable -> intent.putExtra(first, second)
                    is BooleanArray -> intent.putExtra(first, second)
                    is ByteArray -> intent.putExtra(first, second)
                    is ShortArray -> intent.putExtra(first, second)
                    is CharArray -> intent.putExtra(first, second)
                    is IntArray -> intent.putExtra(first, second)
                    is LongArray -> intent.putExtra(first, second)
                    is FloatArray -> intent.putExtra(first, second)
                    is DoubleArray -> intent.putExtra(first, second)
                    is Bundle -> intent.putExtra(first, second)
                    is Intent -> intent.putExtra(first, second as Parcelable)
                }
            }
        }
        // Extras are added in list order, so a repeated key keeps the later value.
        return intent
    }
}
