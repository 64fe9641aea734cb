/*
 * Fills the Quran table from the bundled quran.json asset, but only when the table is empty, so
 * existing rows are never changed. The asset parses into one QuranChapterModel, and each element
 * of its quran list becomes one QuranEntity. Each entity gets a random UUID string id, the literal
 * 0 in its third slot, and its title and three language lists re-serialised to JSON strings with
 * toJson2. All entities are then inserted in one batch.
 */
package com.branorel.smart.ui.home.muslim.vm

import android.content.Context
import com.elvishew.xlog.XLog
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.base.repository.entity.QuranEntity
import com.branorel.smart.ui.home.muslim.bean.QuranChapterModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun MuslimViewModel.insertAssetsQuranToDb(context: Context) {
    val deferredList = coroutineScope {
            async {
                muslimV2Repository.qcQuranDao.getAll()
            }
        }
    if (deferredList.await().isEmpty()) {
            val str = context.assets.open("quran.json").bufferedReader().use { it.readText() }
            val moshi: Moshi = MoshiUtils.moshi

            val jsonAdapter: JsonAdapter<QuranChapterModel> = moshi.adapter(object :
                TypeToken<QuranChapterModel>() {}.type)
            val quranList: MutableList<QuranEntity> = mutableListOf()
            // A null parse result leaves quranList empty, so nothing is inserted.
            val bean: QuranChapterModel? = jsonAdapter.fromJson(str)
            if (bean != null) {
                // Here index is each chapter element, not a position.
                for (index in bean.quran) {
                    val uid = UUID.randomUUID().toString()
                    quranList.add(
                        QuranEntity(
                            id = uid,
                            chapterTitle = index.chapterTitle.toJson2(),
                            0,
                            chapterListChinese = index.chapterListChinese.toJson2(),
                            chapterListArabic = index.chapterListArabic.toJson2(),
                            chapterListEnglish = index.chapterListEnglish.toJson2(),
                        )
                    )
                }
            }
            // With no rows inserted the table stays empty, so the next call parses the asset
            // again.
            if (quranList.isEmpty()) {

            } else {
                    muslimV2Repository.qcQuranDao.insertAll(quranList)
                }
        } else {
            XLog.e("已存在，无需新建")
        }


}
