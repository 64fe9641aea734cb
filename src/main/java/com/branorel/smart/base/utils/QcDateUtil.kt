/*
 * Holds one shared, lazily built map from the keys 1 to 12 to texts from string resources, which
 * populate can reload into the same map.
 */
package com.branorel.smart.base.utils

import com.branorel.smart.R
import com.branorel.smart.base.view.getString
import kotlin.LazyThreadSafetyMode

class QcDateUtil{
    /**
     * Set only by instance; on an object from the plain constructor, reading it or calling
     * populate throws UninitializedPropertyAccessException.
     */
    lateinit var textMap: LinkedHashMap<Int, Any>
    companion object {
        // Built once on first access under a lock, so concurrent callers all get the same object
        // with a filled map.
        val instance: QcDateUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            val qcDateUtil = QcDateUtil()
            // Insertion order is kept, so iterating yields keys 1 through 12 in ascending order.
            qcDateUtil.textMap = LinkedHashMap<Int, Any>().apply {
                put(1, getString(R.string.qc_text_435))
                put(2, getString(R.string.qc_text_436))
                put(3, getString(R.string.qc_text_437))
                put(4, getString(R.string.qc_text_438))
                put(5, getString(R.string.qc_text_439))
                put(6, getString(R.string.qc_text_440))
                put(7, getString(R.string.qc_text_441))
                put(8, getString(R.string.qc_text_442))
                put(9, getString(R.string.qc_text_443))
                put(10, getString(R.string.qc_text_444))
                put(11, getString(R.string.qc_text_445))
                put(12, getString(R.string.qc_text_446))
            }
            qcDateUtil
        }
    }

    /**
     * Each resource is looked up again; replacing values of existing keys leaves their order
     * unchanged.
     */
    fun populate() {
        textMap[1] = getString(R.string.qc_text_435)
        textMap[2] = getString(R.string.qc_text_436)
        textMap[3] = getString(R.string.qc_text_437)
        textMap[4] = getString(R.string.qc_text_438)
        textMap[5] = getString(R.string.qc_text_439)
        textMap[6] = getString(R.string.qc_text_440)
        textMap[7] = getString(R.string.qc_text_441)
        textMap[8] = getString(R.string.qc_text_442)
        textMap[9] = getString(R.string.qc_text_443)
        textMap[10] = getString(R.string.qc_text_444)
        textMap[11] = getString(R.string.qc_text_445)
        textMap[12] = getString(R.string.qc_text_446)
    }
}
