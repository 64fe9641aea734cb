/*
 * Lists local audio recordings and lets the user select one row to start its transcription. Each
 * onResume asks the view model to query the audio; audioDurationState then delivers the list. The
 * observer toggles the empty view, restores the selection by position and fills the adapter.
 * selectedPosition is the one piece of selection state: row clicks toggle it together with the
 * rows' editSelect flags, and the title's right text hands it to CallbackDispatcher.
 */
package com.branorel.smart.ui.mt.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.ktx.setVisible
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityLocalAudioBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mt.LocalAudioAdapter
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import com.realsil.sdk.bbpro.callbacks3.CallbackDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocalAudioActivity : BaseActivity() {
    private lateinit var binding: ActivityLocalAudioBinding
    lateinit var adapter: LocalAudioAdapter
    /**
     * -1 means no row is selected; otherwise it is an index into the adapter's list. The selection
     * is kept by index, not by entity, so after a reload whichever recording now sits at that
     * index is marked.
     */
    var selectedPosition = -1
    private val viewModel: AiMeetingVM by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocalAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.apply {
            title.text = getString(R.string.meeting_12)
            navigateBefore.setOnClickListener { finish() }

            val rightImage = rightImage
            rightImage.visibility = View.VISIBLE
            rightImage.setImageResource(R.mipmap.app_desp)
            rightImage.setOnClickListener {
                startActivity(
                    Intent(this@LocalAudioActivity, FileTranscriptionHelpActivity::class.java)
                )
            }
        }

        // Starts with no data; rows arrive only through the audioDurationState observer.
        adapter = LocalAudioAdapter(R.layout.item_local_audio, null)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        viewModel.audioDurationState.observe(this) { list ->
            setVisible(binding.chatNoData, list.isEmpty())
            // Restore the selection after the list is reloaded
            if (selectedPosition != -1) {
                // The index may be out of range if the reloaded list is shorter, so the selection
                // is cleared then.
                val entity = list.getOrNull(selectedPosition)
                if (entity != null) {
                    entity.editSelect = true
                } else {
                    selectedPosition = -1
                }
            }
            // The list is set after the flag is restored, so the restored selection is drawn.
            adapter.setList(list)

            binding.title.rightText.visibility =
                if (list.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // The title's right text (shown while the list has rows) starts the selected row's
        // transcription: the language sheet of the meetings' row dispatcher (branch 15).
        binding.title.rightText.setOnClickListener {
            // With no selection a toast is shown instead of starting transcription.
            if (selectedPosition == -1) showToast(getString(R.string.meeting_22), 0)
            else CallbackDispatcher(this, 15).onItemClick(adapter, it, selectedPosition)
        }

        adapter.setOnItemClickListener { _, _, position ->
            val entity = adapter.getItem(position)
            // Clears the previous row's flag first; getItemOrNull returns null when that index is
            // no longer in the list.
            if (selectedPosition != -1) {
                val lastEntity = adapter.getItemOrNull(selectedPosition)
                if (lastEntity != null) {
                    lastEntity.editSelect = false
                }
            }

            // Example: with row 2 selected, tapping row 2 leaves no row flagged and sets -1, while
            // tapping row 4 unflags row 2, flags row 4 and stores 4.
            if (selectedPosition == position) { // 取消选中
                entity.editSelect = false
                selectedPosition = -1
            } else { // 选中
                entity.editSelect = true
                selectedPosition = position
            }
            // Refreshes the whole list because up to two rows change at once.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground; the observer then reapplies the stored
        // selection.
        viewModel.queryAllAudioWithStatus()
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
