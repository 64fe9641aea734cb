package com.branorel.smart.ui.mt.activity

import android.os.Bundle
import com.branorel.smart.base.utils.ActivityHelper
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.click.ClickDispatcher

/**
 * Saves a finished file transcription as a meeting and opens it. The transcription screen's save
 * click hands on only the name (its title) and the recording's creation time and finishes itself,
 * so the text, the recording's path and the view model are read off that screen, still open (the
 * newest in [ActivityHelper.activities]), by the click dispatcher's branch 22, which stores the
 * meeting on the recording's path and opens its detail.
 */
class MeetingTranscriptionDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.activities.filterIsInstance<FileTranscriptionActivity>().lastOrNull()?.let {
            ClickDispatcher(it, 22, it.binding).onClick(null)
        }
        finish()
    }
}
