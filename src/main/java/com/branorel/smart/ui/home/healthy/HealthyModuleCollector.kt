/*
 * Turns each emitted module map for one device into the ordered list of home health cards and
 * applies it to the fragment's adapter. emit hands each value to renderOrder. renderOrder reads
 * the gender on the IO dispatcher, keeps the checked entries sorted by sortNumber and maps them to
 * cards, falling back to four fixed cards when the map is null or empty. It logs the resulting
 * item types and compares that type order with the adapter's current items. A changed order
 * rebuilds the list, while an unchanged order only replaces items when refreshContents is true.
 */
package com.branorel.smart.ui.home.healthy

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.LanguageUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import com.branorel.smart.ui.home.healthy.bean.LastActivityItem
import com.branorel.smart.ui.home.healthy.bean.LastAudioItem
import com.branorel.smart.ui.home.healthy.bean.LastBloodOxygenItem
import com.branorel.smart.ui.home.healthy.bean.LastBloodPressureItem
import com.branorel.smart.ui.home.healthy.bean.LastBloodSugarItem
import com.branorel.smart.ui.home.healthy.bean.LastBodyBatteryItem
import com.branorel.smart.ui.home.healthy.bean.LastBodyTemperatureItem
import com.branorel.smart.ui.home.healthy.bean.LastBreathItem
import com.branorel.smart.ui.home.healthy.bean.LastEcgItem
import com.branorel.smart.ui.home.healthy.bean.LastFriendItem
import com.branorel.smart.ui.home.healthy.bean.LastHeartItem
import com.branorel.smart.ui.home.healthy.bean.LastHrvItem
import com.branorel.smart.ui.home.healthy.bean.LastLoverSpaceItem
import com.branorel.smart.ui.home.healthy.bean.LastMeetingRecordItem
import com.branorel.smart.ui.home.healthy.bean.LastMenstruationItem
import com.branorel.smart.ui.home.healthy.bean.LastMuslimItem
import com.branorel.smart.ui.home.healthy.bean.LastMuslimV2Item
import com.branorel.smart.ui.home.healthy.bean.LastPressureItem
import com.branorel.smart.ui.home.healthy.bean.LastQiblaDirectionItem
import com.branorel.smart.ui.home.healthy.bean.LastSleepItem
import com.branorel.smart.ui.home.healthy.bean.LastSportItem
import com.branorel.smart.ui.home.healthy.bean.RescueItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/** 将当前设备的 moduleMap 转换为首页卡片顺序并更新适配器。 */
internal class HealthyModuleCollector(
    private val deviceAddress: String,
    private val refreshContents: Boolean,
    private val fragment: HealthyFragment,
) : FlowCollector<Map<Int, ItemEntity>?> {

    override suspend fun emit(value: Map<Int, ItemEntity>?) {
        renderOrder(value)
    }

    private suspend fun renderOrder(map: Map<Int, ItemEntity>?) {
        // currentGender() runs on Dispatchers.IO, and a result of 2 is the only value that can
        // enable the menstruation card below.
        val currentGender = withContext(Dispatchers.IO) { currentGender() }
        val userConfig = UserConfig.instance!!
        // Most cards appear only when the collected address matches the configured one, and an
        // empty configured address never counts as a match.
        val isCurrentDevice = userConfig.deviceAddress.isNotEmpty() &&
            userConfig.deviceAddress == deviceAddress
        // A null or empty map falls back to activity, sleep, heart and sport, the same four types
        // that are mapped below without the device check.
        val data: List<MultiItemEntity> = if (map.isNullOrEmpty()) {
            listOf(
                LastActivityItem(),
                LastSleepItem(),
                LastHeartItem(),
                LastSportItem(),
            )
        } else {
            // Unchecked entries are dropped before mapping, and sortedBy is stable, so entries
            // with equal sortNumber keep the map's value order.
            val order = map.values.asSequence()
                .filter { entity -> entity.isChecked }
                .sortedBy { entity -> entity.sortNumber }
            // 按模块类型编号映射为首页卡片，多数卡片仅在当前设备时显示
            order.mapNotNull { item ->
                when (item.modelType) {
                    -1 -> LastActivityItem()
                    1 -> LastSleepItem()
                    2 -> LastHeartItem()
                    8 -> LastSportItem()

                    3 -> if (isCurrentDevice) LastHrvItem() else null
                    4 -> if (isCurrentDevice) LastBloodOxygenItem() else null
                    5 -> if (isCurrentDevice) LastPressureItem() else null
                    6 -> if (isCurrentDevice) LastBloodPressureItem() else null
                    // The menstruation card skips the device check and instead needs gender 2, the
                    // entity's showOrNot flag, and bodyTag turned off.
                    11 -> if (
                        currentGender == 2 && item.showOrNot && !UserConfig.instance!!.bodyTag
                    ) {
                        LastMenstruationItem()
                    } else {
                        null
                    }

                    12 -> if (isCurrentDevice) LastBloodSugarItem() else null
                    13 -> if (isCurrentDevice && !UserConfig.instance!!.noSingleTemperature) {
                        LastBodyTemperatureItem()
                    } else {
                        null
                    }

                    14 -> if (isCurrentDevice) LastMuslimItem() else null
                    15 -> if (isCurrentDevice) {
                        LastEcgItem()
                    } else {
                        null
                    }

                    // The rescue card needs both the device match and the simplified-Chinese
                    // language check.
                    16 -> if (isCurrentDevice && LanguageUtil.isSimplifiedChinese()) {
                        RescueItem()
                    } else {
                        null
                    }

                    17 -> if (isCurrentDevice) LastLoverSpaceItem() else null
                    18 -> if (isCurrentDevice) {
                        LastQiblaDirectionItem()
                    } else {
                        null
                    }

                    19 -> if (isCurrentDevice) LastFriendItem() else null
                    20 -> if (isCurrentDevice) LastMuslimV2Item() else null
                    21 -> if (isCurrentDevice) {
                        // Type 21 reuses the temperature card with 21 passed in, and unlike type
                        // 13 it does not check noSingleTemperature.
                        LastBodyTemperatureItem(21)
                    } else {
                        null
                    }

                    22 -> if (isCurrentDevice) LastBreathItem() else null
                    23 -> if (isCurrentDevice) {
                        LastMeetingRecordItem()
                    } else {
                        null
                    }

                    24 -> if (isCurrentDevice) LastAudioItem() else null
                    25 -> if (isCurrentDevice) LastBodyBatteryItem() else null
                    else -> null
                }
            }.toList()
        }

        XLog.tag("HomeCardOrder").d(
            "homeRender device=${UserConfig.instance!!.deviceNameNoClear}" +
                ",isBindBand=${UserConfig.instance!!.bindDeviceTypeIsBand}" +
                ",bodyTag=${UserConfig.instance!!.bodyTag}" +
                ",refreshContents=$refreshContents" +
                ",order=${data.joinToString(separator = ",") { entity ->
                    entity.itemType.toString()
                }}"
        )

        // current is edited in place below, so the notify calls describe changes to this same
        // list.
        val current = fragment.healthyData().items
        val currentOrder = current.mapTo(arrayListOf()) { item -> item.itemType }
        val nextOrder = data.mapTo(arrayListOf()) { item -> item.itemType }
        // Only item types are compared, so types [1,2] against [2,1] rebuild the list, while equal
        // orders with stale contents go to the refreshContents branch.
        if (currentOrder != nextOrder) {
            // If the current list holds two items of one type, associateByTo keeps the later one.
            val currentByType = current.associateByTo(linkedMapOf()) { it.itemType }
            val updated = data.map { item ->
                if (refreshContents) {
                    item
                } else {
                    // Without refreshContents, an existing card of the same type is reused so its
                    // loaded contents survive a reorder, and only new types take the fresh item.
                    currentByType[item.itemType] ?: item
                }
            }
            current.clear()
            current.addAll(updated)
            // A full refresh is used because the reorder can move, add or drop any position.
            fragment.healthyAdapter.notifyDataSetChanged()
        } else if (refreshContents) {
            // This branch runs only when both orders match, so data and current have the same size
            // and index lines up, and for example data index 0 is notified at adapter position 1.
            data.forEachIndexed { index, item ->
                current[index] = item
                // 适配器位置比数据下标多 1
                fragment.healthyAdapter.notifyItemChanged(index + 1)
            }
        }
    }
}
