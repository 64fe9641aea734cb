/*
 * Shows two watch-face pages, a market and a DIY editor, inside a ViewPager2 with swiping turned
 * off, so the two tab titles are the only way to switch pages. onCreateView inflates the binding
 * and registers with EventBus. loadDataOnce then builds the pages, wires the tabs and selects the
 * first one. Each tab click moves the pager and posts a RefreshEvent aimed at the chosen page's
 * class, and a RefreshEvent aimed at this fragment replays the current tab's click. The EventBus
 * registration lasts from onCreateView until onDestroy.
 */
package com.branorel.smart.ui.plate

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.RefreshEvent
import com.branorel.smart.base.event.WatchFaceDownloadEvent
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.databinding.FragmentPlateBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.plate.adapter.MyFragmentStateAdapter
import com.branorel.smart.ui.plate.diy.WatchFaceDiyFragment
import com.branorel.smart.ui.plate.market.WatchMarketFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlateFragment : BaseFragment() {

    companion object {

    }

    private lateinit var binding: FragmentPlateBinding
    /**
     * Order sets the page index: 0 is the market and 1 the DIY page, matching the indexes the tab
     * handlers pass to setCurrentItem.
     */
    private lateinit var fragments: ArrayList<Fragment>
    private lateinit var adapter: MyFragmentStateAdapter

    @SuppressLint("ClickableViewAccessibility")
    override fun loadDataOnce() {
        // 创建frg集合
        fragments = arrayListOf(WatchMarketFragment(), WatchFaceDiyFragment())
        // 适配器
        adapter = MyFragmentStateAdapter(requireActivity(), fragments)
        // 关闭recycler filicker
        for (i in 0 until binding.viewPager.childCount) {
            // ViewPager2 keeps its pages in an inner RecyclerView. Turning off that view's change
            // animations stops items flashing when they update, and the loop stops at the first
            // RecyclerView it finds.
            val child = binding.viewPager.getChildAt(i)
            if (child is RecyclerView) {
                if (null != child.itemAnimator) {
                    (child.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                }
                break
            }
        }
        // tab
        setOnClickListener(binding.tvTab1Title, binding.tvTab2Title) {
            // The receiver is the clicked view, compared with each title. The two branches set the
            // underline, selection state and page as mirror images of each other.
            when (this) {
                binding.tvTab1Title -> {
                    binding.tvLine2.visibility = View.GONE
                    binding.tvLine1.visibility = View.VISIBLE
                    binding.tvTab1Title.isSelected = true
                    binding.tvTab2Title.isSelected = false
                    // Passing false jumps straight to the page without a scroll animation.
                    binding.viewPager.setCurrentItem(0, false)
                    EventBus.getDefault().post(RefreshEvent(WatchMarketFragment::class.java))
                }
                binding.tvTab2Title -> {
                    binding.tvLine1.visibility = View.GONE
                    binding.tvLine2.visibility = View.VISIBLE
                    binding.tvTab1Title.isSelected = false
                    binding.tvTab2Title.isSelected = true
                    binding.viewPager.setCurrentItem(1, false)
                    EventBus.getDefault().post(RefreshEvent(WatchFaceDiyFragment::class.java))
                }
            }
        }
        // 初始化viewPager2
        binding.viewPager.adapter = adapter
        //不允许滑动切换
        binding.viewPager.isUserInputEnabled = false
        // 默认显示tab1
        binding.tvTab1Title.performClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent. The binding must exist
        // before loadDataOnce or onMessageEvent touches it.
        binding = FragmentPlateBinding.inflate(layoutInflater)
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Other MessageEvent subtypes are ignored.
        if (messageEvent is RefreshEvent) {
            // A refresh aimed at this fragment replays the current tab's click, which in turn
            // refreshes the child page, then asks for the watch faces of the stored hardware version.
            if (PlateFragment::class.java == messageEvent.target) {
                // Any exception here, such as the binding not yet being inflated, is swallowed,
                // and then no WatchFaceDownloadEvent is posted.
                try {
                    if (binding.viewPager.currentItem == 0) binding.tvTab1Title.performClick()
                    else if (binding.viewPager.currentItem == 1) binding.tvTab2Title.performClick()

                    EventBus.getDefault()
                        .post(WatchFaceDownloadEvent())
                } catch (e: Exception) {

                }
            }
        }
    }
}
