/*
 * Fills the name table from the bundled anlaName.json asset unless it already holds exactly 99
 * rows. Otherwise it clears the table and parses the asset with Moshi into AnlaNameModel items.
 * Each item becomes an AnlaNameEntity with a random id and collection set to false, and the whole
 * batch is inserted at once.
 */
package com.branorel.smart.ui.home.muslim.vm

import android.content.Context
import com.elvishew.xlog.XLog
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.ui.base.repository.entity.AnlaNameEntity
import com.branorel.smart.ui.home.muslim.bean.AnlaNameModel
import com.squareup.moshi.Types
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun MuslimViewModel.insertAssetsAnlaNameToDb(context: Context) {
    // coroutineScope returns only after its async child finishes, so both awaits below get the
    // stored result at once.
    val deferredList = coroutineScope {
            async {
                muslimV2Repository.anlaNameDao.getAll()
            }
        }
    // The full set has 99 names; anything else is rebuilt from the assets
    if (deferredList.await().orEmpty().isNotEmpty() && deferredList.await().orEmpty().size == 99) {
            XLog.e("已存在，无需新建")
            return
    }
    muslimV2Repository.anlaNameDao.deleteAll()
    val str = context.assets.open("anlaName.json").bufferedReader().use { it.readText() }
    val mList: MutableList<AnlaNameEntity> = mutableListOf()
    val anlaNameList = MoshiUtils.moshi.adapter<List<AnlaNameModel>>(
        Types.newParameterizedType(
            List::class.java,
            AnlaNameModel::class.java
        )
    ).fromJson(str)
        ?: mutableListOf()
    for (index in anlaNameList.indices) {
        // Masking with Long.MAX_VALUE clears the sign bit, so every id is zero or positive, and
        // every favourite flag starts out reset.
        mList.add(
            AnlaNameEntity(
                UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE,
                arabicName = anlaNameList[index].arabic,
                chineseName = anlaNameList[index].chinese,
                englishName = anlaNameList[index].englishName,
                collection = false,
                index = anlaNameList[index].index
            )
        )
    }
    // An empty parse returns here, after deleteAll has already run, so the table is left cleared.
    if (mList.isEmpty()) {
            return
    } else {
            muslimV2Repository.anlaNameDao.insertEntities(mList)
        }

}
