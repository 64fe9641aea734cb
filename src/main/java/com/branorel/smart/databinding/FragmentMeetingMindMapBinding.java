package com.branorel.smart.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branorel.smart.ui.mt.view.MindMapView;

/**
 * Binding that pairs a constraint-layout root with the mind map view drawn inside it.
 */
public final class FragmentMeetingMindMapBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MindMapView mindMapView;

    public FragmentMeetingMindMapBinding(ConstraintLayout rootView, MindMapView mindMapView) {
        this.rootView = rootView;
        this.mindMapView = mindMapView;
    }

    /**
     * Returns the same root given to the constructor, so attach or detach that view.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
