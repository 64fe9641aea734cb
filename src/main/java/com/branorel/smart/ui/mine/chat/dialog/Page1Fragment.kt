/*
 * Inflates a static page, then checks that it holds five images and a text view, and fails with
 * the missing view's name if any is absent. It loads no data.
 */
package com.branorel.smart.ui.mine.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.branorel.smart.R
import com.branorel.smart.ui.base.BaseFragment

class Page1Fragment : BaseFragment(){
    override fun loadDataOnce()  = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_page1, container, false)
        // every view of the layout must be present
        var id = R.id.image_1
        // Each check moves id to the next view only if the current one was found. That way id
        // still names the first missing view, for example R.id.image_3 if that image is absent.
        if (ViewBindings.findChildViewById<ImageView>(rootView, id) != null) {
            id = R.id.image_2
            if (ViewBindings.findChildViewById<ImageView>(rootView, id) != null) {
                id = R.id.image_3
                if (ViewBindings.findChildViewById<ImageView>(rootView, id) != null) {
                    id = R.id.image_4
                    if (ViewBindings.findChildViewById<ImageView>(rootView, id) != null) {
                        id = R.id.image_5
                        if (ViewBindings.findChildViewById<ImageView>(rootView, id) != null) {
                            id = R.id.tv_content
                            if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws.
                                return rootView as ConstraintLayout
                            }
                        }
                    }
                }
            }
        }
        // Builds the error text from the full resource name of the missing ID.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
