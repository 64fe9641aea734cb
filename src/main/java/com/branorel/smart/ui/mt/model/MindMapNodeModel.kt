/*
 * Holds one mind-map node and its children as a mutable tree; selection, level and position aren't
 * constructor parameters and start as false, 0 and the origin.
 */
package com.branorel.smart.ui.mt.model

import android.graphics.PointF
import java.util.UUID

public class MindMapNodeModel(public val id: UUID = UUID.randomUUID(), public var title: String, public var color: Int, public var children: MutableList<MindMapNodeModel> = ArrayList(), public var isExpanded: Boolean = true) {
    public var isSelected: Boolean = false
    public var level: Int = 0
    public var position: PointF = PointF(0F, 0F)
}
