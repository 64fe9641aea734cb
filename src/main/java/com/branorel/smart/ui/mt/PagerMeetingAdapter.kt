/*
 * Serves a ViewPager2 from a fragment list. fragments must be assigned before the pager asks for a
 * count, or the lateinit access throws.
 */
package com.branorel.smart.ui.mt

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PagerMeetingAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    lateinit var fragments: List<Fragment>
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
