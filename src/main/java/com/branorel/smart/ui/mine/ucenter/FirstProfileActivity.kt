/*
 * Runs a first-time profile setup as a five-page pager of fragments, seeding the view model with
 * the default user entity before the pages are built. The title bar's right text and back control
 * step one page forward or back through showPage, which hides the keyboard when leaving page 0 and
 * re-requests window insets. A page-change listener records the selected index in currentPage,
 * which those controls read, and sets the progress bar in steps of 20. The screen closes when a
 * FinishFirstSettingEvent is delivered on the main thread.
 */
package com.branorel.smart.ui.mine.ucenter

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.branorel.smart.R
import com.branorel.smart.base.event.FinishFirstSettingEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.makeInvisible
import com.branorel.smart.databinding.ActivityFirstProfileBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.mine.ucenter.adapter.TabPageAdapter
import com.branorel.smart.ui.mine.ucenter.fragment.BirthdayFragment
import com.branorel.smart.ui.mine.ucenter.fragment.GenderFragment
import com.branorel.smart.ui.mine.ucenter.fragment.HeightFragment
import com.branorel.smart.ui.mine.ucenter.fragment.NickNameFragment
import com.branorel.smart.ui.mine.ucenter.fragment.WeightFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class FirstProfileActivity : BaseActivity() {
    val viewModel: FirstProfileViewModel by viewModel()
    lateinit var binding: ActivityFirstProfileBinding
    val fragments: ArrayList<Fragment> = ArrayList()
    lateinit var adapter: TabPageAdapter
    /**
     * Written only by onPageSelected; the title bar controls step from it, so it must follow the
     * pager for next and back to land on neighbouring pages.
     */
    var currentPage = 0

    // Leaving the first page drops the keyboard and focus before switching.
    fun showPage(pos: Int) {
        // The pager's item is read before switching, so this fires only when moving away from page
        // 0, e.g. 0 to 1 but not 1 to 2.
        if (binding.vp2.currentItem == 0 && pos != 0) {
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.hide(WindowInsetsCompat.Type.ime())
            currentFocus?.clearFocus()
        }
        // ViewPager clamps the index into 0..count-1, so currentPage - 1 on page 0 or currentPage
        // + 1 on page 4 stays put; a real change triggers onPageSelected, which updates
        // currentPage and the progress.
        binding.vp2.setCurrentItem(pos)
        adapter.notifyDataSetChanged()
        // Asks the decor view to dispatch window insets again so layouts pick them up after the
        // keyboard state changes.
        ViewCompat.requestApplyInsets(window.decorView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFirstProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        viewModel.userEntity = UserEntity.defaultUserEntity
        fragments.add(NickNameFragment())
        fragments.add(GenderFragment())
        fragments.add(BirthdayFragment())
        fragments.add(HeightFragment())
        fragments.add(WeightFragment())
        // Progress runs 0..100 with each of the five pages worth 20, so the first page starts at
        // 20.
        binding.progressBar.max = 100
        binding.progressBar.progress = 20
        adapter = TabPageAdapter(supportFragmentManager)
        adapter.fragments = fragments
        binding.vp2.adapter = adapter
        binding.vp2.addOnPageChangeListener(MyOnPageChangeListener())
        binding.vp2.currentItem = START_PAGE
        binding.titleBar.navigateBefore.visibility = View.GONE
        binding.titleBar.navigateBefore.setOnClickListener { showPage(currentPage - 1) }
        binding.titleBar.apply {
            navigateBefore.visibility = View.GONE
            rightText.visibility = View.GONE
            rightText.text = getString(R.string.qc_text_511)
            title.text = ""
            rightText.setOnClickListener { showPage(currentPage + 1) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is FinishFirstSettingEvent) {
            finish()
        }
    }

    inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        /**
         * Progress is (position + 1) * 20, e.g. position 2 gives 60; returning to page 0 also
         * hides the back control.
         */
        override fun onPageSelected(position: Int) {
            currentPage = position
            when (position) {
                0 -> ktxRunOnUi {
                    binding.titleBar.navigateBefore.makeInvisible()
                    binding.progressBar.progress = 20
                }
                1 -> binding.progressBar.progress = 40
                2 -> binding.progressBar.progress = 60
                3 -> binding.progressBar.progress = 80
                4 -> binding.progressBar.progress = 100
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    companion object {
        const val START_PAGE = 0
    }
}
