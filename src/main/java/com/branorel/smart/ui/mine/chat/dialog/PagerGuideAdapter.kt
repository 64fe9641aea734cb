/*
 * Serves the guide pages from a replaceable fragment list, with a fixed count of six.
 */
package com.branorel.smart.ui.mine.chat.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.branorel.smart.ui.base.BaseFragment

class PagerGuideAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
     /**
      * A mutable var, so owners such as GuidePagerFragment can swap in their own page order.
      */
     var fragments: List<BaseFragment> = listOf(
        Guide1Page1Fragment(),
        Guide2Page1Fragment(),
        Guide3Page2Fragment(),
        Guide4Page1Fragment(),
        Guide5Page1Fragment(),
        Guide6Page1Fragment(),
    )

    /**
     * Does not follow fragments.size. A list with fewer than 6 entries makes createFragment throw
     * for the missing positions.
     */
    override fun getItemCount(): Int = 6

    override fun createFragment(position: Int): Fragment = fragments[position]
}
