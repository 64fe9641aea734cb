/*
 * Shows a guide page whose tv1 view closes the hosting GuideDialogPager when tapped, once
 * loadDataOnce has attached the listener.
 */
package com.branorel.smart.ui.mine.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.branorel.smart.databinding.FragmentGuide6Page1Binding
import com.branorel.smart.ui.base.BaseFragment

class Guide6Page1Fragment : BaseFragment() {


    /**
     * Kept as a field because loadDataOnce needs tv1 after the view is created; calling
     * loadDataOnce before onCreateView throws, since the lateinit is unset.
     */
    private lateinit var binding: FragmentGuide6Page1Binding

    /**
     * GuideDialogPager assigns itself here; while null, a tap on tv1 does nothing.
     */
    var dialogPager: GuideDialogPager? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =  FragmentGuide6Page1Binding.inflate(inflater, container, false)
        return binding.root
    }



    override fun loadDataOnce() {
        binding.tv1.setOnClickListener {
            dialogPager?.dismiss()
        }
    }
}
