/*
 * Shows two clickable text items that report index 0 or 1 through the SDK's DialogClickListener.
 * onCreateView binds the layout, and loadDataOnce then wires the clicks, so binding must exist
 * before loadDataOnce runs.
 */
package com.branorel.smart.ui.mine.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branorel.smart.R
import com.branorel.smart.databinding.FragmentPage2Binding
import com.branorel.smart.ui.base.BaseFragment
import com.realsil.sdk.bbpro.dialog.DialogClickListener

class Page2Fragment : BaseFragment(){
    private lateinit var binding: FragmentPage2Binding
    /**
     * Backs onPage2InteractionListener. Assigning a listener that is not a DialogPager leaves this
     * null.
     */
    var pager: DialogPager? = null

    /** Set by the pager dialog that holds this page; the page's clicks act on it as [pager]. */
    var onPage2InteractionListener: OnPage2InteractionListener?
        get() = pager
        set(value) { pager = value as? DialogPager }
    override fun loadDataOnce(){
        // The second argument tells the listener which item was clicked: 0 for tv1, 1 for tv2.
        binding.tv1.setOnClickListener(DialogClickListener(this,0))
        binding.tv2.setOnClickListener(DialogClickListener(this,1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_page2, container, false)
        // The binding is kept for loadDataOnce, which reads tv1 and tv2 from it.
        binding = FragmentPage2Binding.bind(rootView)
        return rootView
    }

}
