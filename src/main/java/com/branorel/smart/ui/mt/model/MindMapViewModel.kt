/*
 * Holds the current mind map tree and either changes it in place or replaces it, then notifies a
 * single listener through onDataChanged. Selection stays exclusive: the whole tree is cleared
 * before one node is marked. Every other change goes through notifyDataChanged, which also clears
 * all selection before calling the listener. A new tree can be a placeholder root, a fixed
 * schedule sample, or a MindMapResModel converted recursively with colours chosen by depth.
 */
package com.branorel.smart.ui.mt.model

import android.graphics.Color

/**
 * 思维导图的 ViewModel，管理数据状态。
 */
class MindMapViewModel {
    var rootNode: MindMapNodeModel = MindMapNodeModel(title = "空思维导图", color = Color.rgb(77, 153, 255))
    
    // 数据变化时的回调
    var onDataChanged: (() -> Unit)? = null

    // --- 操作方法 ---

    fun selectNode(targetNode: MindMapNodeModel) {
        // Clears every node reachable from rootNode first, so at most one node in the tree stays
        // selected. The target itself is not looked up, so a node outside the tree is still
        // marked.
        deselectAllNodes(rootNode)
        targetNode.isSelected = true
        // Calls the listener directly rather than notifyDataChanged, because that would clear the
        // selection just made.
        onDataChanged?.invoke()
    }

    fun toggleNode(targetNode: MindMapNodeModel) {
        // Flipping expansion also drops any selection, since notifyDataChanged deselects the whole
        // tree.
        targetNode.isExpanded = !targetNode.isExpanded
        notifyDataChanged()
    }

    fun clearData() {
        rootNode = MindMapNodeModel(title = "空思维导图", color = Color.rgb(77, 153, 255), children = mutableListOf())
        notifyDataChanged()
    }

    fun setScheduleData() {
        val scheduleRoot = MindMapNodeModel(
            title = "日程安排", color = Color.rgb(77, 153, 255), children = buildList {
                add(MindMapNodeModel(
                    title = "会议", color = Color.rgb(255, 153, 51), children = buildList {
                        add(MindMapNodeModel(title = "下午三点", color = Color.rgb(77, 204, 102), children = buildList {
                            add(MindMapNodeModel(title = "项目评审", color = Color.rgb(51, 230, 153)))
                            add(MindMapNodeModel(title = "团队讨论", color = Color.rgb(51, 230, 153)))
                        }.toMutableList()))
                    }.toMutableList()))
                add(MindMapNodeModel(
                    title = "提醒设置", color = Color.rgb(230, 51, 77), children = buildList {
                        add(MindMapNodeModel(title = "每天早上8点", color = Color.rgb(179, 102, 230), children = buildList {
                            add(MindMapNodeModel(title = "中午11:30", color = Color.rgb(179, 102, 230), children = buildList {
                                add(MindMapNodeModel(title = "午餐时间", color = Color.rgb(128, 77, 204)))
                            }.toMutableList()))
                            add(MindMapNodeModel(title = "下午6点", color = Color.rgb(179, 102, 230), children = buildList {
                                add(MindMapNodeModel(title = "运动时间", color = Color.rgb(128, 77, 204)))
                            }.toMutableList()))
                        }.toMutableList()))
                    }.toMutableList()))
            }.toMutableList()
        )
        rootNode = scheduleRoot
        notifyDataChanged()
    }

    /**
     * 设置自定义数据
     */
    fun setCustomData(resModel: MindMapResModel) {
        rootNode = convertResModelToNodeModel(resModel, 0)
        notifyDataChanged()
    }

    // --- 辅助方法 ---

    private fun deselectAllNodes(node: MindMapNodeModel) {
        node.isSelected = false
        node.children.forEach { deselectAllNodes(it) }
    }

    private fun notifyDataChanged() {
        deselectAllNodes(rootNode) // 清除所有节点的选中状态
        onDataChanged?.invoke()
    }

    private fun convertResModelToNodeModel(resModel: MindMapResModel, level: Int): MindMapNodeModel {
        // Recurses depth-first with level + 1, so a model three levels below the root is coloured
        // for level 3. Null children become an empty list.
        val children = resModel.children?.map { convertResModelToNodeModel(it, level + 1) }?.toMutableList() ?: mutableListOf()
        return MindMapNodeModel(
            title = resModel.label,
            color = generateColorForLevel(level),
            children = children
        )
    }

    // --- 颜色逻辑 ---

    private fun generateColorForLevel(level: Int): Int {
        // Levels 0 to 4 each get their own colour. Any deeper node, for example level 6, falls
        // through to grey.
        return when (level) {
            0 -> Color.rgb(77, 153, 255)
            1 -> Color.rgb(255, 153, 51)
            2 -> Color.rgb(77, 204, 102)
            3 -> Color.rgb(179, 102, 230)
            4 -> Color.rgb(51, 230, 153)
            else -> Color.rgb(128, 128, 128)
        }
    }
}
