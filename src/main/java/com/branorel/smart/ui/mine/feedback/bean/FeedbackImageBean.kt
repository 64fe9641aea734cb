/*
 * Holds the file path of one image picked for feedback.
 */
package com.branorel.smart.ui.mine.feedback.bean

class FeedbackImageBean (  /* 文件路径 */
    val path: String
) {

    /**
     * Two beans are equal when their paths match, so adapter lookup and removal find an image by
     * its path.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o is FeedbackImageBean) {
           return path == o.path
        }
        return false
    }

    /**
     * Uses the path alone, keeping it consistent with equals.
     */
    override fun hashCode(): Int {
        return path.hashCode() * 31
    }

    /**
     * The add part is constant text, not read from any field.
     */
    override fun toString(): String {
        return StringBuilder()
            .append("FeedbackImageBean(")
            .append("path=")
            .append(path)
            .append(", add=false")
            .append(')')
            .toString()
    }
}
