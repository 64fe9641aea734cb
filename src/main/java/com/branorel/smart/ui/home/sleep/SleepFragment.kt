/*
 * Builds the sleep screen, which shows one of three child fragments for day, week and month in a
 * shared container. onCreateView inflates the layout and builds the binding by hand, checking each
 * required child view. loadDataOnce then sets up the title bar and the tab switch. Each tab change
 * hides every child fragment created so far, then creates or shows the one picked. loadDataOnce
 * reads the binding, so it must run after onCreateView.
 */
package com.branorel.smart.ui.home.sleep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import com.branorel.smart.R
import com.branorel.smart.databinding.FragmentSleepBinding
import com.branorel.smart.databinding.LayoutTitleBarBinding
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.ui.home.sleep.day.RingDaySleepFragment
import com.branorel.smart.ui.home.sleep.month.MonthSleepFragment
import com.branorel.smart.ui.home.sleep.week.WeekSleepFragment
import com.realsil.sdk.bbpro.click.ClickDispatcher
import com.realsil.sdk.bbpro.muslim.CalendarClickListener

class SleepFragment : BaseFragment() {
    companion object

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSleepBinding
    /**
     * Three labels passed to the switch view; their order should match the position branches 0, 1
     * and 2 in onTabSelected.
     */
    private lateinit var titleList: Array<String>

    /**
     * Each child stays null until its tab is first picked, then the same instance is hidden and
     * shown again, so its state survives tab switches.
     */
    private var dayFragment: RingDaySleepFragment? = null
    private var weekFragment: WeekSleepFragment? = null
    private var monthFragment: MonthSleepFragment? = null
    /**
     * Set in loadDataOnce before the tab listener is installed; the listener's !! depends on that
     * order.
     */
    private var sleepFragmentManager: FragmentManager? = null

    override fun loadDataOnce() {
        sleepFragmentManager = childFragmentManager
        titleList = arrayOf(
            getString(R.string.qc_text_117),
            getString(R.string.qc_text_105),
            getString(R.string.qc_text_106)
        )

        binding.titleBar.apply {
            title.text = getString(R.string.qc_text_84)
            divider.visibility = View.GONE
            // INVISIBLE keeps the button's space in the title bar, unlike the divider, which is
            // GONE.
            navigateBefore.visibility = View.INVISIBLE

            binding.sleepQsvView.apply {
                setTitle(titleList)
            }

            rightText.apply {
                visibility = View.VISIBLE
                setBackgroundResource(R.mipmap.title_bar_more)
                setOnClickListener(
                    ClickDispatcher(
                        this@SleepFragment,
                        15,
                        binding
                    )
                )
            }

            imageShare.apply {
                visibility = View.VISIBLE
                setBackgroundResource(R.mipmap.app_share)

                setOnClickListener(CalendarClickListener(2))
            }

            binding.sleepQsvView.apply {
                activity = this@SleepFragment.activity as MainActivity
                updateSelection(true)
                setOnTabSelectedListener(object : QSwitchButtonView.OnTabSelectedListener {
                    override fun onTabSelected(position: Int) {
                        // Each selection hides every existing child in one transaction before
                        // adding or showing the target, so at most one is visible. For example,
                        // going day to week the first time hides day and adds week; going back
                        // hides both, then shows day again. A position outside 0..2 leaves every
                        // child hidden.
                        sleepFragmentManager!!.beginTransaction().apply {
                            dayFragment?.let { hide(it) }
                            weekFragment?.let { hide(it) }
                            monthFragment?.let { hide(it) }
                            if (position == 0) {
                                if (dayFragment == null) {
                                    dayFragment =
                                        RingDaySleepFragment()
                                    add(R.id.sleepContainer, dayFragment!!)
                                } else {
                                    show(dayFragment!!)
                                }
                            } else if (position == 1) {
                                if (weekFragment == null) {
                                    weekFragment =
                                        WeekSleepFragment()
                                    add(R.id.sleepContainer, weekFragment!!)
                                } else {
                                    show(weekFragment!!)
                                }
                            } else if (position == 2) {
                                if (monthFragment == null) {
                                    monthFragment =
                                        MonthSleepFragment()
                                    add(R.id.sleepContainer, monthFragment!!)
                                } else {
                                    show(monthFragment!!)
                                }
                            }
                            // commit() schedules the transaction on the main thread instead of
                            // running it at once.
                            commit()
                        }
                    }
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        val root =
            inflater.inflate(R.layout.fragment_sleep, container, false)
        // id always holds the last view looked up, so the exception names the first missing one.
        // If sleep_qsv_view is absent, the message reports that ID.
        var id = R.id.sleepContainer
        if (ViewBindings.findChildViewById<FrameLayout>(root, id) != null) {
            id = R.id.sleep_qsv_view
            val sleepQsvView = ViewBindings.findChildViewById<QSwitchButtonView>(root, id)
            if (sleepQsvView != null) {
                id = R.id.title_bar
                val titleBar = ViewBindings.findChildViewById<View>(root, id)
                if (titleBar != null) {
                    val map = LayoutTitleBarBinding.bind(titleBar)
                    // The cast requires the layout's root element to be a ConstraintLayout.
                    binding = FragmentSleepBinding(root as ConstraintLayout, sleepQsvView, map)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
