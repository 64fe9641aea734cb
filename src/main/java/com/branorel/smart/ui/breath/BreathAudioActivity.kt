/*
 * Shows breath background audio in two lists, tracks available now and tracks still to download,
 * and returns the chosen track's id to the caller. Rows are read from BreathAudioRepository on an
 * IO coroutine, stored in audioEntities on the UI thread, then split and turned into options by
 * refreshAdapters. Tapping an available row sets the result and finishes, while an unavailable row
 * only shows a toast. A download adds its id to downloadingIds so the row stays marked until the
 * repository's callback swaps in the updated entity and redraws.
 */
package com.branorel.smart.ui.breath

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityBreathAudioBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.BreathAudioEntity
import com.branorel.smart.ui.breath.adapter.BreathAudioAdapter
import com.branorel.smart.ui.breath.model.BreathAudioOption
import com.branorel.smart.ui.breath.repository.BreathAudioRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BreathAudioActivity : BaseActivity() {

    private lateinit var binding: ActivityBreathAudioBinding
    private lateinit var builtinAdapter: BreathAudioAdapter
    private lateinit var downloadAdapter: BreathAudioAdapter

    /**
     * Comes from the launching intent, with "none" when the extra is missing, and is used only to
     * mark the matching row as selected.
     */
    private var selectedAudioId: String = "none"
    var audioEntities: List<BreathAudioEntity> = emptyList()
    /**
     * Holds the ids of downloads started from this screen, so a repeated tap is ignored and the
     * row keeps showing as downloading.
     */
    val downloadingIds = mutableSetOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBreathAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        setStatusBarBackground(R.color.color_F9F9F9)

        selectedAudioId = intent.getStringExtra("extra_audio_id") ?: "none"
        binding.titleBar.title.text = getString(R.string.breath_background_music)

        builtinAdapter = BreathAudioAdapter(
            emptyList(),
            onItemClick = { option -> selectAudio(option) },
            onDownloadClick = { option -> downloadAudio(option) },
        )
        downloadAdapter = BreathAudioAdapter(
            emptyList(),
            onItemClick = { option -> selectAudio(option) },
            onDownloadClick = { option -> downloadAudio(option) },
        )
        binding.recyclerBuiltin.layoutManager = LinearLayoutManager(this)
        binding.recyclerBuiltin.adapter = builtinAdapter
        binding.recyclerDownload.layoutManager = LinearLayoutManager(this)
        binding.recyclerDownload.adapter = downloadAdapter

        // The repository work runs off the main thread, and the result is posted back with
        // runOnUiThread because the adapters are touched there.
        lifecycleScope.launch(Dispatchers.IO) {
            val entities = loadData()
            runOnUiThread {
                audioEntities = entities
                refreshAdapters()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen returns to the front, so availability changes made
        // elsewhere move rows between the lists.
        lifecycleScope.launch(Dispatchers.IO) {
            val entities = loadData()
            runOnUiThread {
                audioEntities = entities
                refreshAdapters()
            }
        }
    }

    /**
     * Syncs presets and then returns all stored rows synchronously, which is why both callers run
     * it on Dispatchers.IO.
     */
    private fun loadData(): List<BreathAudioEntity> {
        val repo = BreathAudioRepository.getInstance()
        repo.syncPresets()
        repo.syncPresets()
        return repo.audioDao.getAll()
    }

    /**
     * Available rows go to the built-in list and unavailable ones to the download list, except
     * "none", which never goes there. For example, an available "none" row appears in the built-in
     * list, but an unavailable one appears in neither list.
     */
    fun refreshAdapters() {
        val repo = BreathAudioRepository.getInstance()
        val builtinItems = audioEntities
            .filter { BreathAudioRepository.isAvailable(it) }
            .map(::createOption)
        val downloadItems = audioEntities
            .filter { it.audioId != "none" && !BreathAudioRepository.isAvailable(it) }
            .map(::createOption)

        builtinAdapter.submitList(builtinItems)
        downloadAdapter.submitList(downloadItems)
    }

    private fun selectAudio(option: BreathAudioOption) {
        val audio = option.entity
        val repo = BreathAudioRepository.getInstance()
        // Covers taps on rows in the download list, which are unavailable by construction.
        if (!BreathAudioRepository.isAvailable(audio)) {
            showToast(getString(R.string.breath_download_required))
            return
        }
        // Uses the same key the current choice was received under.
        setResult(
            RESULT_OK,
            Intent().putExtra("extra_audio_id", audio.audioId),
        )
        finish()
    }

    private fun downloadAudio(option: BreathAudioOption) {
        val audio = option.entity
        // add returns false when the id is already present, so a download already in flight is not
        // started twice.
        if (!downloadingIds.add(audio.audioId)) {
            return
        }
        // Redraws now so the row shows as downloading before the repository reports back.
        refreshAdapters()
        BreathAudioRepository.getInstance().ensureDownloaded(audio) { updated ->
            runOnUiThread {
                downloadingIds.remove(updated.audioId)
                // Replaces only the entity with the matching id and keeps the other rows and their
                // order.
                audioEntities = audioEntities.map { if (it.audioId == updated.audioId) updated else it }
                refreshAdapters()
            }
        }
    }

    private fun createOption(audio: BreathAudioEntity): BreathAudioOption {
        // A row counts as downloading when its stored status is 1 or when a download from this
        // screen is still pending.
        return BreathAudioOption(
            entity = audio,
            isSelected = audio.audioId == selectedAudioId,
            isDownloading = audio.downloadStatus == 1 ||
                downloadingIds.contains(audio.audioId),
        )
    }
}
