/*
 * Hosts the day, week and month step screens in one container behind a three-tab switch.
 * loadDataOnce sets up the title bar and the switch. Each tab selection runs one fragment
 * transaction: it hides every child made so far, then shows the chosen one, or creates and adds it
 * the first time that tab is chosen. Children stay attached once made, so switching back shows the
 * existing instance rather than a new one.
 */
package com.branorel.smart.ui.home.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.branorel.smart.R
import com.branorel.smart.databinding.LayoutTitleBarBinding
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.view.QSwitchButtonView
import com.branorel.smart.ui.home.step.day.RingDayStepFragment
import com.branorel.smart.ui.home.step.month.MonthStepFragment
import com.branorel.smart.ui.home.step.week.WeekStepFragment
import com.realsil.sdk.bbpro.clicks.ClickDispatcher

/**
 * The step page hosted by MainActivity, like SleepFragment: a day/week/month switch over one
 * container, each child made on first use and then only shown or hidden. The title bar's right
 * button opens the step guide (ClickDispatcher 9).
 */
class StepFragment : BaseFragment() {

    private lateinit var root: View
    /**
     * One slot per tab (0 day, 1 week, 2 month), null until that tab is first chosen.
     */
    private val children = arrayOfNulls<Fragment>(3)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_step, container, false)
        return root
    }

    override fun loadDataOnce() {
        val titleBar = LayoutTitleBarBinding.bind(root.findViewById(R.id.title_bar)!!)
        val qsv = root.findViewById<QSwitchButtonView>(R.id.step_qsv_view)!!
        titleBar.title.text = getString(R.string.qc_text_6666066)
        titleBar.divider.visibility = View.GONE
        titleBar.navigateBefore.visibility = View.INVISIBLE
        titleBar.rightText.apply {
            visibility = View.VISIBLE
            setBackgroundResource(R.mipmap.app_desp)
            setOnClickListener(ClickDispatcher(this@StepFragment, 9))
        }
        qsv.setTitle(arrayOf(getString(R.string.qc_text_117), getString(R.string.qc_text_105), getString(R.string.qc_text_106)))
        // The host must be MainActivity; any other activity makes this cast throw.
        qsv.activity = activity as MainActivity
        qsv.updateSelection(true)
        qsv.setOnTabSelectedListener(object : QSwitchButtonView.OnTabSelectedListener {
            override fun onTabSelected(position: Int) {
                if (position !in 0..2) return
                childFragmentManager.beginTransaction().apply {
                    // Example: choosing tab 1 after tab 0 hides the day child and adds a new
                    // WeekStepFragment. Choosing 0 again hides that child and shows the same day
                    // child.
                    children.forEach { it?.let { f -> hide(f) } }
                    val shown = children[position]
                    if (shown != null) show(shown) else {
                        val made = when (position) { 0 -> RingDayStepFragment(); 1 -> WeekStepFragment(); else -> MonthStepFragment() }
                        children[position] = made
                        add(R.id.stepContainer, made)
                    }
                    commit()
                }
            }
        })
    }
}
