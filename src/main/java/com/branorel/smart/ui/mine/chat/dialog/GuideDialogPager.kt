/*
 * Shows a dialog that pages through PagerGuideAdapter's fragments in a ViewPager2, with one
 * indicator view per page. onCreateView builds the indicators, marks the first, and registers a
 * callback that restyles them on each page change and shows the row only while the pager moves. It
 * also hands itself to the sixth fragment so that page can close the dialog.
 */
package com.branorel.smart.ui.mine.chat.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2

import com.branorel.smart.R

import skin.support.content.res.SkinCompatResources

class GuideDialogPager : DialogFragment(), OnPage2InteractionListener {
    private lateinit var viewPager: ViewPager2
    private lateinit var pagerAdapter: PagerGuideAdapter
    private lateinit var indicatorContainer: LinearLayout

    /**
     * The indicator at selectedIndex gets bg_guide_1 and a width of 60 px, all others get
     * bg_guide_2 and 20 px; reassigning layoutParams applies the width. An index outside the
     * children marks none.
     */
    private fun selectIndicator(selectedIndex: Int) {
        val indicatorCount = indicatorContainer.childCount

        for (i in 0 until indicatorCount) {
            val indicator = indicatorContainer.getChildAt(i)

            // 根据选中的索引更新指示点的样式
            if (i == selectedIndex) {
                indicator.background = SkinCompatResources.c(context,R.mipmap.bg_guide_1)
                val layoutParams = indicator.layoutParams as LinearLayout.LayoutParams
                layoutParams.width = 60
                indicator.layoutParams = layoutParams
            } else {
                indicator.background = SkinCompatResources.c(context,R.mipmap.bg_guide_2)
                val layoutParams = indicator.layoutParams as LinearLayout.LayoutParams
                layoutParams.width = 20
                indicator.layoutParams = layoutParams
            }
        }
    }

    /**
     * Removes the title bar and makes the window background transparent so only the layout's own
     * drawing shows.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.setContentView(R.layout.dialog_pager_guide)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        val view = inflater.inflate(R.layout.dialog_pager_guide, container, false)

        viewPager = view.findViewById(R.id.viewPager)!!
        indicatorContainer = view.findViewById(R.id.indicatorContainer)!!

        // The adapter must hold a Guide6Page1Fragment at index 5, or the cast at the end of this
        // method throws.
        pagerAdapter = PagerGuideAdapter(requireActivity())
        viewPager.adapter = pagerAdapter


        // 根据适配器的项数创建点点
        indicatorContainer.removeAllViews()
        val itemCount = (viewPager.adapter as PagerGuideAdapter).itemCount
        for (i in 0 until itemCount) {
            val indicator = View(activity)
            // Each indicator starts at 20 by 20 px with a 20 px end margin; selectIndicator(0)
            // then widens the first to 60.
            val layoutParams = LinearLayout.LayoutParams(20, 20)
            layoutParams.marginEnd = 20

            indicator.layoutParams = layoutParams
            indicatorContainer.addView(indicator)
        }
        selectIndicator(0)

        // 绑定 ViewPager2 的滚动状态改变监听器
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Non-zero states are dragging or settling, so the row shows only while the pager
                // moves and is hidden once it is idle again.
                if (state > 0){
                    indicatorContainer.visibility = View.VISIBLE
                }else{
                    indicatorContainer.visibility = View.GONE
                }
            }

            override fun onPageSelected(position: Int) {
                // 更新点点的选中状态
                selectIndicator(position)
            }
        })
        (pagerAdapter.fragments.getOrNull(5) as Guide6Page1Fragment).dialogPager =this@GuideDialogPager
        return view
    }


}
