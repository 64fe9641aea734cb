/*
 * Immutable mind-map tree read by a generated Moshi adapter, with a depth-first flattening of all
 * its labels into one string.
 */
package com.branorel.smart.ui.mt.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MindMapResModel(public val children: List<MindMapResModel>? = null, public val id: String, public val label: String) {
    /**
     * Example: A with children B (which has child C) and D gives "A\nB\nC\nD". A node with a null
     * or empty child list yields just its own label.
     */
    public fun getAllLabels(separator: String = "\n"): String {
        return buildLabelString(this, separator)
    }

    // Depth-first: the node's label, then the labels of all its descendants.
    private fun buildLabelString(node: MindMapResModel, separator: String): String {
        val currentLabel = node.label
        val childrenLabels = node.children?.joinToString(separator) { child ->
            buildLabelString(child, separator)
        } ?: ""
        return if (childrenLabels.isNotEmpty()) {
            "$currentLabel$separator$childrenLabels"
        } else {
            currentLabel
        }
    }
}
