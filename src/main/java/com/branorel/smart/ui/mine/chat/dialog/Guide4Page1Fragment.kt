/*
 * Shows one fixed guide page by inflating its layout binding; the fragment keeps no state and its
 * loadDataOnce override does nothing.
 */
package com.branorel.smart.ui.mine.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.branorel.smart.databinding.FragmentGuide4Page1Binding
import com.branorel.smart.ui.base.BaseFragment

class Guide4Page1Fragment : BaseFragment() {


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the container to the fragment framework; only
        // the root view is returned and the binding is not kept.
        return FragmentGuide4Page1Binding.inflate(inflater, container, false).root
    }


    override fun loadDataOnce() {
    }
}
