/*
 * Shows a pager as a dialog with no title, a transparent background and no closing by touching
 * outside it. The pager is wired in onCreateView, and this fragment registers itself as the
 * listener of the second page.
 */
package com.branorel.smart.ui.mine.chat.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.branorel.smart.R

class DialogPager : DialogFragment(), OnPage2InteractionListener {

    private lateinit var viewPager: ViewPager2
    private lateinit var pagerAdapter: PagerAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setCanceledOnTouchOutside(false)
            setContentView(R.layout.dialog_pager)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_pager, container, false)
        // The !! throws if dialog_pager has no view with the id viewPager.
        viewPager = view.findViewById(R.id.viewPager)!!

        val activity = requireActivity()
        pagerAdapter = PagerAdapter(activity)

        viewPager.adapter = pagerAdapter
        // Requires the adapter's fragments list to hold a Page2Fragment at index 1: with fewer
        // than two entries getOrNull gives null and the non-null cast throws, as does any other
        // type at that index.
        val fragment2 = pagerAdapter.fragments.getOrNull(1) as Page2Fragment
        fragment2.onPage2InteractionListener = this

        return view
    }

    /**
     * Null until a caller assigns it.
     */
    var healthyCallback: HealthyCallback? = null

    /** The fragment that showed the pager; closed from page 2, the touch guide opens on its child manager. */
    class HealthyCallback(val outerFragment: Fragment)

}
