/*
 * Shows the chapter list of one Quran entry, chosen by the content_uuid intent extra, and lets the
 * user add it to or remove it from collections. Once the entry loads from MuslimViewModel, the
 * screen shows its title and a numbered chapter list in the device language, and the collection
 * icon and marker are set from isCollection. The result of a later collection change comes back
 * through worshipTimesInserted and updates only the icon, the marker and a toast.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import androidx.core.view.isVisible
import com.branorel.smart.R
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityQuranChapterDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import com.branorel.smart.ui.home.muslim.vm.getQuranTitleByLanguage
import com.realsil.sdk.bbpro.click.ClickDispatcher
import com.branorel.smart.ui.base.repository.entity.QuranEntity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class QuranChapterDetailActivity : BaseActivity() {
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    private lateinit var binding: ActivityQuranChapterDetailBinding
    val viewModel by viewModel<MuslimViewModel>()
    /**
     * If the intent carries no uuid this stays empty, and the query still runs with the empty
     * string.
     */
    private var contentUuid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuranChapterDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        contentUuid = intent.getStringExtra("content_uuid") ?: ""
        // The query can start before the observer is attached, because LiveData hands the latest
        // value to an observer when it attaches.
        viewModel.queryQuranByUuid(contentUuid)
        viewModel.quranByType.observe(this) {
            (it as? QuranEntity)?.let { quran ->
                binding.titleBar.title.text = getQuranTitleByLanguage(quran)
               val language = Locale.getDefault().language
               // JSON that cannot be parsed gives an empty list. An empty list leaves the content
               // text untouched.
               val list = when {
                   language.startsWith("zh") -> {MoshiUtils.fromJson<List<String>>(quran.chapterListChinese) ?: ArrayList()}
                   language.startsWith("en") -> {MoshiUtils.fromJson<List<String>>(quran.chapterListEnglish) ?: ArrayList()}
                   language.startsWith("ar") -> {MoshiUtils.fromJson<List<String>>(quran.chapterListArabic) ?: ArrayList()}
                   // 当语言不支持时默认英文
                   else -> {MoshiUtils.fromJson<List<String>>(quran.chapterListEnglish) ?: ArrayList()}
               }
               if (list.isNotEmpty()) {
                    val stringBuilder = StringBuilder()
                    // Lines are numbered from 1, so the entries A and B become "1.A\n2.B\n".
                    list.forEachIndexed { index, content ->
                        stringBuilder.append(index + 1)
                            .append(".")
                            .append(content)
                            .append("\n")
                    }
                    binding.tvContent.text = stringBuilder.toString()
               }
                binding.ivCollection.isVisible = quran.isCollection
                binding.titleBar.rightImage.setImageResource(if(quran.isCollection) R.mipmap.ic_quran_delete_collection else R.mipmap.ic_quran_add_collection)
                binding.titleBar.rightImage.isVisible = true

                // The listener is replaced on each emission, so it always acts on the most
                // recently loaded entity.
                binding.titleBar.rightImage.setOnClickListener(ClickDispatcher(quran, 4, this@QuranChapterDetailActivity))
            }
        }

        // Only true counts as added. Both false and null show the removed state and its toast.
        viewModel.worshipTimesInserted.observe(this) {inserted ->
            if (inserted == true) {
                binding.titleBar.rightImage.setImageResource(R.mipmap.ic_quran_delete_collection)
                showToast(getString(R.string.qc_muslim_20),DEFAULT_INDEX)
                binding.ivCollection.isVisible = true
            }else{
                binding.titleBar.rightImage.setImageResource(R.mipmap.ic_quran_add_collection)
                showToast(getString(R.string.qc_muslim_19),DEFAULT_INDEX)
                binding.ivCollection.isVisible = false
            }
        }
    }
}
