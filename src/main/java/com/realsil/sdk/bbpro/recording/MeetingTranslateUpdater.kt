/*
 * Applies streaming speech translation results to the two lists of a meeting recording screen. A
 * flag-1 instance is the entry point: unless the recorder reports recording, it posts a flag-0
 * copy of itself to the UI thread. The flag-0 instance edits the entry at activity.selectedIndex
 * in both topAdapter and bottomAdapter, so both lists must hold the same entries in the same
 * order. selectedIndex -1 means no entry is open; a partial result opens one and a final result
 * closes it.
 */
package com.realsil.sdk.bbpro.recording

import com.elvishew.xlog.XLog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mt.activity.MeetingRecordingActivity
import com.branorel.smart.ui.mt.model.MeetingTranslateModel

class MeetingTranslateUpdater private constructor(
    private val flag: Int,
    private val activity: MeetingRecordingActivity,
    private val srcContent: String,
    private val dstContent: String,
    private val isFinal: Boolean,
) : Runnable {


    /**
     * 构造函数1：未暂停时转到 UI 线程刷新列表
     */
    constructor(
        activity: MeetingRecordingActivity,
        srcContent: String,
        dstContent: String,
        isFinal: Boolean
    ) : this(1, activity, srcContent, dstContent, isFinal)

    /**
     * 构造函数2：在 UI 线程刷新列表（新增、更新或结束当前条目）
     */
    constructor(
        isFinal: Boolean,
        activity: MeetingRecordingActivity,
        dstContent: String,
        srcContent: String
    ) : this(0, activity, srcContent, dstContent, isFinal)


    @Override
    override fun run() {

        when (flag) {
            1 -> {
                // A null recorder also passes, since null is not equal to true; the pause button
                // in RecordingClickListener sets isRecording to true, which stops updates here.
                if (activity.audioRecorderManager?.isRecording != true) {

                    // Constructor 2 takes dstContent before srcContent, and the arguments are
                    // passed in that order, so each text keeps its role in the posted copy.
                    activity.runOnUiThread(

                        MeetingTranslateUpdater(
                            isFinal,
                            activity,
                            dstContent,
                            srcContent
                        )

                    )
                }
            }
            else -> {
                if (isFinal) {
                    // The bound check uses the top list, and the same index is then written in the
                    // bottom list as well.
                    if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.topAdapter.data.size) {


                        (activity.topAdapter.data[activity.selectedIndex] as MeetingTranslateModel).apply {
                            this.dstContent = this@MeetingTranslateUpdater.dstContent
                            this.srcContent = this@MeetingTranslateUpdater.srcContent
                            this.isFinish = true
                        }
                        XLog.e("局部刷新22：srcContent:${srcContent},dstContent:${dstContent}")

                        activity.topAdapter.notifyItemChanged(activity.selectedIndex, "srcContent")


                        (activity.bottomAdapter.data[activity.selectedIndex] as MeetingTranslateModel).apply {
                            this.dstContent = this@MeetingTranslateUpdater.dstContent
                            this.srcContent = this@MeetingTranslateUpdater.srcContent
                            this.isFinish = true
                        }
                        activity.bottomAdapter.notifyItemChanged(activity.selectedIndex, "srcContent")

                    }
                    // Reset even when the index was out of range, so the next partial result
                    // always opens a new entry.
                    activity.selectedIndex = -1

                } else {
                    // 非最终结果：新增条目或更新当前条目
                    if (activity.selectedIndex == -1) {


                        // The new entry gets the current millisecond time as a string, the partial
                        // source text, the configured from and to languages, and an empty fourth
                        // argument.
                        val model = MeetingTranslateModel(
                            System.currentTimeMillis().toString(),
                            srcContent,
                            UserConfig.instance!!.translateFrom,
                            "",
                            UserConfig.instance!!.translateTo
                        )
                        activity.topAdapter.addData(model)
                        // The new entry is last, so its index is size - 1; for example, with three
                        // entries already shown it becomes 3.
                        activity.selectedIndex = activity.topAdapter.data.size - 1

                        activity.topAdapter.notifyItemInserted(activity.selectedIndex)


                        activity.bottomAdapter.addData(model)
                        activity.bottomAdapter.notifyItemInserted(activity.selectedIndex)


                    } else {

                        (activity.topAdapter.data[activity.selectedIndex] as MeetingTranslateModel).let {
                            // A shorter partial is ignored: with "hello wor" (9 chars) stored,
                            // "hello" (5) is skipped but "hello world" (11) replaces it; only the
                            // top list is notified.
                            if (srcContent.length > it.srcContent.length) {
                                it.srcContent = srcContent
                                activity.topAdapter.notifyItemChanged(activity.selectedIndex, "srcContent")
                                XLog.e("局部刷新11：srcContent:${srcContent}")
                            }
                        }

                    }


                }
                // Both lists are scrolled after every update, using the same recyclerView binding.
                MeetingRecordingActivity.scrollToBottom(activity.topAdapter, activity.binding.recyclerView)
                MeetingRecordingActivity.scrollToBottom(activity.bottomAdapter, activity.binding.recyclerView)

            }
        }
    }
}
