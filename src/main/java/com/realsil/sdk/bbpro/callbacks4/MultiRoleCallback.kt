/*
 * Bundles four unrelated callbacks into one class that keeps three untyped slots (target, arg,
 * extra) and an Int kind, and each interface method casts those slots to the types it needs. The
 * caller must therefore fill the slots to match the interface the instance is handed to, or the
 * first cast throws ClassCastException. attachCompleter starts GL renderer setup on a surface
 * processor and passes the future's completer on to RendererInitTask. execute stores a transport
 * event and then schedules upload work. onItemClick handles three different list popups chosen by
 * kind, and onApplyWindowInsets pads a view and sizes a status bar placeholder.
 */
package com.realsil.sdk.bbpro.callbacks4

import android.view.View
import android.widget.PopupWindow
import androidx.camera.core.DynamicRange
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.branorel.smart.base.dialog.SelectFastFileLanguageDialog
import com.branorel.smart.base.dialog.SelectMeetingLanguageDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.PopupSelectLanguageMeetingBinding
import com.branorel.smart.ui.base.BaseThemeActivity
import com.branorel.smart.ui.base.InsetsValues
import com.branorel.smart.ui.mt.SelectFastFileLanguageAdapter
import com.branorel.smart.ui.mt.SelectLanguageAdapter
import com.branorel.smart.ui.mt.SelectMeetingTypeAdapter
import com.branorel.smart.ui.mt.activity.MeetingDetailActivity
import com.branorel.smart.ui.mt.model.SelectFastFileLanguageModel
import com.branorel.smart.ui.mt.model.SelectLanguageModel
import com.realsil.sdk.bbpro.callbacks2.DeferredTask

/**
 * Only attachCompleter and onItemClick look at kind; execute and onApplyWindowInsets ignore it and
 * rely only on what is stored in the three slots.
 */
class MultiRoleCallback(
    val target: Any,    // object the callback works on
    val kind: Int,      // selects which callback runs
    val arg: Any,       // first argument
    val extra: Any      // extra state
) : CallbackToFutureAdapter.Resolver<Any?>, OnItemClickListener,
    SynchronizationGuard.CriticalSection<Any?>, OnApplyWindowInsetsListener {

    // renderer setup for a DefaultSurfaceProcessor
    constructor(t: DefaultSurfaceProcessor, dr: DynamicRange) : this(t, 0, dr, emptyMap<Any, Any>())

    // renderer setup for a DualSurfaceProcessor
    constructor(t: DualSurfaceProcessor, dr: DynamicRange) : this(t, 1, dr, emptyMap<Any, Any>())

    /**
     * Runs as a synchronization critical section with target as the scheduler, arg as the
     * transport context and extra as the event; the event is persisted before the work is
     * scheduled so that the scheduled work can find it in the store.
     */
    override fun execute(): Any? {
        val scheduler = target as DefaultScheduler
        val event = extra as EventInternal
        val transportContext = arg as TransportContext
        scheduler.eventStore.persist(transportContext, event)
        scheduler.workScheduler.schedule(transportContext, 1)
        return null
    }

    /**
     * Kind 0 takes the DefaultSurfaceProcessor branch and any other kind the DualSurfaceProcessor
     * branch; neither completes the future here, since the completer travels inside
     * RendererInitTask, and the returned string is the future's debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (kind) {
        0 -> (target as DefaultSurfaceProcessor).let { t ->
            val dr = arg as DynamicRange
            t.executeSafely(RendererInitTask(t, dr, completer), DeferredTask(6))
            "Init GlRenderer"
        }
        else -> (target as DualSurfaceProcessor).let { t ->
            val dr = arg as DynamicRange
            t.executeSafely(RendererInitTask(t, dr, completer), DeferredTask(6))
            "Init GlRenderer"
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            2 -> {
                val binding = target as PopupSelectLanguageMeetingBinding
                val languageTypeDialog = arg as SelectFastFileLanguageDialog
                val adapter = extra as SelectFastFileLanguageAdapter
                binding.checkedIcon.visibility = View.GONE
                // The language must be read before setList replaces the adapter's data, because
                // position indexes the list the user tapped.
                val qLanguageType = adapter.data[position].language
                if (languageTypeDialog.showCloseLanguage) {
                    UserConfig.instance!!.meetingIsCloseTranslate = false
                }
                // Builds a fresh list so no earlier checked flag survives; with position 2, only
                // element 2 ends up checked, which assumes the new list has the same order as the
                // tapped one.
                val dataList = SelectFastFileLanguageDialog.createLanguageList()
                dataList.forEachIndexed { index, element ->
                    (element as SelectFastFileLanguageModel).setChecked(position == index)
                }
                adapter.setList(dataList)
                val listener = languageTypeDialog.lambdaHolder
                // With no listener set, nobody is told of the choice, but the dialog is still
                // dismissed.
                listener?.invoke(view, qLanguageType, false)
                languageTypeDialog.dismiss()
            }

            // Same flow as kind 2, but for the meeting language dialog and its model type.
            3 -> {
                val binding = target as PopupSelectLanguageMeetingBinding
                val languageTypeDialog = arg as SelectMeetingLanguageDialog
                val adapter = extra as SelectLanguageAdapter
                binding.checkedIcon.visibility = View.GONE
                val qLanguageType = adapter.data[position].language
                if (languageTypeDialog.showCloseLanguage) {
                    UserConfig.instance!!.meetingIsCloseTranslate = false
                }
                val dataList = SelectMeetingLanguageDialog.createLanguageList()
                dataList.forEachIndexed { index, element ->
                    (element as SelectLanguageModel).setChecked(position == index)
                }
                adapter.setList(dataList)
                val listener = languageTypeDialog.lambdaHolder
                listener?.invoke(view, qLanguageType, false)
                languageTypeDialog.dismiss()
            }

            else -> {
                val meetingDetailTypeAdapter = target as SelectMeetingTypeAdapter
                val meetingDetailActivity = arg as MeetingDetailActivity
                val popupWindow = extra as PopupWindow
                // The same position indexes both the adapter data and the view pager, so the type
                // list and the pages must be in the same order.
                val commonSelectModel = meetingDetailTypeAdapter.data[position]
                val tvTitle = commonSelectModel.name
                meetingDetailActivity.binding.tvType.text = tvTitle
                meetingDetailActivity.isFirstTypeSelected = position == 0
                // The false argument switches pages without the smooth scroll animation.
                meetingDetailActivity.binding.viewPager.setCurrentItem(
                    position,
                    false
                )
                popupWindow.dismiss()
            }
        }
    }

    /**
     * Each side takes the larger of the system inset and the cutout inset, the bottom also counts
     * the keyboard, and the top goes into the placeholder's height instead of padding. Example:
     * with system top 24 and cutout top 32, the placeholder gets height 32, or 0 in full screen.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val padding = target as InsetsValues
        val activity = arg as BaseThemeActivity
        val statusBarPlace = extra as View

        // 519: system bars together with system overlays
        val systemInsets = insets.getInsets(519)
        val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        val insets2 = systemInsets.left
        val insets3 = cutoutInsets.left
        val insets4 = ime.bottom
        val paddingStart = padding.left
        val paddingBottom = padding.bottom
        val paddingEnd = padding.right
        val start = Math.max(insets2, insets3)
        val top = Math.max(systemInsets.top, cutoutInsets.top)
        val end = Math.max(systemInsets.right, cutoutInsets.right)
        // Example: with system bottom 48, keyboard 300 and cutout 0, bottom becomes 300, so the
        // content moves up above the keyboard.
        val max = Math.max(cutoutInsets.bottom, insets4)
        val bottom = Math.max(systemInsets.bottom, max)
        val realTop = if (activity.isFullScreen) 0 else top
        val realBottom = bottom + paddingBottom
        val lp = statusBarPlace.layoutParams
        lp.height = realTop
        statusBarPlace.layoutParams = lp
        // The top padding stays at its stored value because the top inset is already taken up by
        // the placeholder; the insets are returned unchanged, so they keep being dispatched.
        v.setPadding(paddingStart + start, padding.top, paddingEnd + end, realBottom)
        return insets
    }
}
