/*
 * Stores the choice of the birthday year wheel (mode 0) or month wheel (any other mode) on the
 * fragment by parsing the chosen item as an Int, which throws NumberFormatException on non-numeric
 * text.
 */
package com.realsil.sdk.bbpro.profile2

import com.contrarywind.listener.OnItemSelectedListener
import com.branorel.smart.ui.mine.ucenter.fragment.BirthdayFragment

class BirthdayPickListener(val fragment: BirthdayFragment, val mode: Int) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        when (mode) {
            0 -> {
                fragment.selectedYear = fragment.yearItems[index].toInt()
            }
            else -> fragment.selectedMonth = fragment.monthItems[index].toInt()
        }
    }
}
