/*
 * Re-sorts the stored device-support cards so that three card types lead, renumbers every card
 * from zero in that order, logs the result and saves it back.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.device.DeviceSupportRepository
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import kotlinx.coroutines.flow.FlowCollector

internal object RefreshMuslimCardSortCollector : FlowCollector<Map<Int, ItemEntity>?> {
    override suspend fun emit(value: Map<Int, ItemEntity>?) {
        // Null or empty maps are ignored, so nothing is saved.
        if (value.isNullOrEmpty()) return
        val sortedItem = value.values.sortedBy { it.sortNumber }
        // Card types 14, 20 and 18 go to the front, the rest keep their order behind them
        val headerItem = sortedItem.filter { it.modelType == 14 || it.modelType == 20 || it.modelType == 18 }
        // Both lists keep the order from the sortNumber sort.
        val footerItem = sortedItem.filter { it.modelType != 14 && it.modelType != 20 && it.modelType != 18 }
        var sortNumber = 0
        // Each item's sortNumber is overwritten as the map is built. For example, cards sorted as
        // type 3, type 14, type 5 become 14→0, 3→1, 5→2. If two cards share a modelType, only the
        // last one stays in the map.
        val newItem = (headerItem + footerItem).associateBy { item -> (item.modelType).also { item.sortNumber = sortNumber++ } }
        XLog.e("穆斯林卡片初始顺序：$newItem")
        DeviceSupportRepository.getInstance().saveDragSelectDeviceSupport(newItem)
    }
}
