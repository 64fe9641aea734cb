/*
 * Shows the saved meeting history as a list, filters it from the search box and starts a new
 * recording once microphone permission is granted. The view model's searchResult LiveData is the
 * only path that fills the adapter and toggles the empty view: onResume and an emptied search box
 * reload every record, while typed text runs a search. binding and mAdapter are public and set
 * only in onCreate, so the delete and rename handlers in this package can reach them, but only
 * after onCreate has run.
 */
package com.branorel.smart.ui.mt.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.hjq.permissions.permission.base.IPermission
import com.branorel.smart.R
import com.branorel.smart.base.ktx.setVisible
import com.branorel.smart.base.permission.OnPermissionCallback
import com.branorel.smart.base.permission.XPermission
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityMeetingMinutesBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mt.MeetingHistoryAdapter
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import java.lang.ref.WeakReference
import org.koin.androidx.viewmodel.ext.android.viewModel

class MeetingMinuteActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or observer is registered; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMeetingMinutesBinding
    lateinit var mAdapter: MeetingHistoryAdapter
    private val meetingViewModel: AiMeetingVM by viewModel()
    /**
     * Public accessor so handler classes outside the activity can call the same view model
     * instance.
     */
    fun getViewModel(): AiMeetingVM = meetingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentBinding = ActivityMeetingMinutesBinding.inflate(layoutInflater)
        this.binding = contentBinding
        setContentView(contentBinding.root)
        with(contentBinding) {
            this.title.title.text = getString(R.string.meeting_1)
            this.title.navigateBefore.setOnClickListener { finish() }
            this.title.rightImage.visibility = View.VISIBLE
            this.title.rightImage.setImageResource(R.mipmap.ic_local_file_)
            this.title.rightImage.setOnClickListener {
                startActivity(Intent(this@MeetingMinuteActivity, LocalAudioActivity::class.java))
            }
            // Starts with no data; rows arrive only through the searchResult observer below.
            mAdapter = MeetingHistoryAdapter(R.layout.item_meeting_history, null)
            mAdapter.addChildClickViewIds(R.id.tv_translate_title)
            // A fresh XPermission is built on each tap, and the callback holds the activity only
            // weakly.
            ivStartRecord.setOnClickListener {
                val xPermission = XPermission(this@MeetingMinuteActivity)
                xPermission.checkAndRequestPermission(
                    callback = RecordPermissionCallback(WeakReference(this@MeetingMinuteActivity)),
                    Manifest.permission.RECORD_AUDIO
                )
            }
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Only this callback acts; it reads the field text, which matches the edited text
                // here.
                override fun afterTextChanged(text: Editable?) {
                    val str = etSearch.text.toString()
                    // An empty box reloads the full history rather than searching for an empty
                    // string.
                    if (str.isNotEmpty()) {
                        getViewModel().searchAllFields(str)
                    } else {
                        getViewModel().getAllMeetingHistory()
                    }
                }
            })

            recyclerView.layoutManager = LinearLayoutManager(this@MeetingMinuteActivity)
            recyclerView.adapter = mAdapter
            // Bound to the activity lifecycle, so updates stop once it is destroyed.
            getViewModel().searchResult.observe(this@MeetingMinuteActivity) {
                setVisible(chatNoData, it.isEmpty())
                // While search text is present the placeholder stays hidden even for zero matches;
                // for example, typing a term with no hits shows a blank list with no placeholder.
                if (etSearch.text.toString().isNotEmpty()) hide(chatNoData)
                mAdapter.setList(it)
            }
            mAdapter.addChildClickViewIds(R.id.cls_item)
            mAdapter.addChildClickViewIds(R.id.iv_delete)
            // Clicks on the three registered child ids (tv_translate_title, cls_item, iv_delete)
            // all reach this listener.
            mAdapter.setOnItemChildClickListener(ItemClickListener(this@MeetingMinuteActivity))
        }
    }

    // Holds the activity weakly so a late permission result does not keep it alive.
    class RecordPermissionCallback(private val activityRef: WeakReference<MeetingMinuteActivity>) : OnPermissionCallback {
        /**
         * The all flag is ignored; the recording screen opens only if the activity still exists.
         */
        override fun onGranted(permissions: List<IPermission>, all: Boolean) {
            val activity = activityRef.get()
            activity?.let {
                it.startActivity(Intent(it, MeetingRecordingActivity::class.java))
            }
        }

        /**
         * If the activity is gone, the denial produces no toast and no log.
         */
        override fun onDenied(permissions: List<IPermission>, never: Boolean) {
            val context = activityRef.get()
            if (context != null) {
                context.getString(R.string.meeting_36).showToast()
                XLog.d(permissions)
                XLog.d(never)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start and after each return, such as from recording; it reloads every
        // record and ignores any text left in the search box.
        getViewModel().getAllMeetingHistory()
    }
}
