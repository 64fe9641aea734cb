/*
 * Shows a swipeable series of guide pages with a row of indicator dots under them, and keeps the
 * host screen's page counter in step. The adapter is attached first, then one dot is made for each
 * adapter item, so the dot count follows the adapter's fixed count of 6. On each page change,
 * updateIndicator restyles every dot and the host activity's tvIndex shows the 1-based position
 * over 6. The host must be a TouchGuideActivity, because the page callback casts to it.
 */
package com.branorel.smart.ui.mine.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.branorel.smart.R
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.mine.chat.TouchGuideActivity
import skin.support.content.res.SkinCompatResources

/**
 * Implements OnPage2InteractionListener, which has no members.
 */
class GuidePagerFragment : BaseFragment(), OnPage2InteractionListener {

    private lateinit var viewPager: ViewPager2
    private lateinit var pagerAdapter: PagerGuideAdapter
    private lateinit var indicatorContainer: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_pager_guide_1, container, false)
        // The non-null assertions throw at once if the layout lacks either view.
        viewPager = rootView.findViewById(R.id.viewPager)!!
        indicatorContainer = rootView.findViewById(R.id.indicatorContainer)!!

        // 初始化 Fragment 列表
        pagerAdapter = PagerGuideAdapter(requireActivity()).apply {
            // Replaces the adapter's default list. Its order sets the page order, and the adapter
            // always reports 6 items, so this list must keep 6 entries.
            fragments = listOf(
                Guide1Page1Fragment(),
                Guide2Page1Fragment(),
                Guide3Page1Fragment(),
                Guide4Page1Fragment(),
                Guide5Page1Fragment(),
                Guide7Page1Fragment(),
            )
        }
        viewPager.adapter = pagerAdapter


        // 设置指示器
        indicatorContainer.removeAllViews()
        // The adapter has just been set to a PagerGuideAdapter, so the cast holds and gives 6
        // dots.
        val itemCount = (viewPager.adapter as PagerGuideAdapter).itemCount
        for (i in 0 until itemCount) {
            val indicator = View(activity).apply {
                // Sizes are raw pixels, and unselected dots stay 20 wide.
                layoutParams = LinearLayout.LayoutParams(20, 20).apply {
                    marginEnd = 20
                }
            }
            indicatorContainer.addView(indicator)
        }
        // Highlights the first dot before any swipe happens.
        updateIndicator(0)

        // 监听页面滑动
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // For example, position 2 shows "3/6". The total is fixed text, not read from the
                // adapter.
                updateIndicator(position)
                (activity as TouchGuideActivity).binding.tvIndex.text= "${position+1}/6"
            }
        })

        return rootView
    }


    /**
     * Restyles every dot on each call. The dot at position becomes 40 px wide with bg_guide_1, and
     * every other dot goes back to 20 px with bg_guide_2. The params are assigned back to the view
     * so the width change is laid out again.
     */
    private fun updateIndicator(position: Int) {
        for (i in 0 until indicatorContainer.childCount) {
            val view = indicatorContainer.getChildAt(i)
            if (i == position) {
                view.background = SkinCompatResources.c(
                    context,
                    R.mipmap.bg_guide_1
                )
                view.layoutParams = view.layoutParams.apply {
                    (this as LinearLayout.LayoutParams).width = 40
                }
            } else {
                view.background = SkinCompatResources.c(
                    context,
                    R.mipmap.bg_guide_2
                )
                view.layoutParams = view.layoutParams.apply {
                    (this as LinearLayout.LayoutParams).width = 20
                }
            }
        }
    }

    companion object

}
