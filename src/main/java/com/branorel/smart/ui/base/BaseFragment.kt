package com.branorel.smart.ui.base

import androidx.fragment.app.Fragment

/**
 * The base of the app's fragments: loadDataOnce runs the first time the fragment is resumed
 * (so a tab or page that is never shown loads nothing), and the loading dialog is the activity's.
 */
abstract class BaseFragment : Fragment() {

    private var loaded = false

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            loadDataOnce()
        }
    }

    /** Loads the fragment's data; runs once, on the first onResume. */
    open fun loadDataOnce() {}

    fun showLoadingDialog(cancelable: Boolean = true) {
        (activity as? BaseActivity)?.showLoadingDialog(cancelable)
    }

    fun dismissLoadingDialog() {
        (activity as? BaseActivity)?.dismissLoadingDialog()
    }
}
