package com.branorel.smart.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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

    /** Starts [cls] with [extras] put into its intent, each by its type. */
    fun startActivity(cls: Class<*>, extras: List<Pair<String, Any?>>) {
        startActivity(Intent(requireContext(), cls).putPairs(extras))
    }

    /** Starts [T] with [extras] put into its intent, each by its type, and the [extra] bundle. */
    inline fun <reified T : Activity> startActivity(vararg extras: Pair<String, Any?>, extra: Bundle? = null) {
        startActivity(T::class.java, extras.toList(), extra)
    }

    fun startActivity(cls: Class<*>, extras: List<Pair<String, Any?>>, extra: Bundle?) {
        val intent = Intent(requireContext(), cls).putPairs(extras)
        if (extra != null) intent.putExtras(extra)
        startActivity(intent)
    }

    fun showLoadingDialog(cancelable: Boolean = true) {
        (activity as? BaseActivity)?.showLoadingDialog(cancelable)
    }

    fun dismissLoadingDialog() {
        (activity as? BaseActivity)?.dismissLoadingDialog()
    }
}
