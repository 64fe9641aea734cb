/*
 * Serves a fixed two-page pager, Page1Fragment then Page2Fragment.
 */
package com.branorel.smart.ui.mine.chat.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.branorel.smart.ui.base.BaseFragment

class PagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Built once with the adapter, and createFragment hands back these same instances.
     */
    val fragments: List<BaseFragment> = listOf(Page1Fragment(),
        Page2Fragment()
    )

    /**
     * Hard-coded to match the two-entry list above.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = fragments[position]
}
