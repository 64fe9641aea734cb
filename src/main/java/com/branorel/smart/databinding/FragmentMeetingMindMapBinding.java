/*
 * Gives typed access to the custom MindMapView in fragment_meeting_mind_map. inflate inflates the
 * layout and passes the root to bind; bind finds mind_map_view beneath the root, casts the root to
 * ConstraintLayout and calls the constructor. With mind_map_view absent it throws a
 * NullPointerException carrying the view's resource name rather than returning a binding with a
 * null field.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;
import com.branorel.smart.ui.mt.view.MindMapView;

/** View binding for fragment_meeting_mind_map: the mind map view. */
public final class FragmentMeetingMindMapBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MindMapView mindMapView;

  public FragmentMeetingMindMapBinding(@NonNull ConstraintLayout rootView, @NonNull MindMapView mindMapView) {
    this.rootView = rootView;
    this.mindMapView = mindMapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingMindMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingMindMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params from it; the view is attached
    // afterwards and only when attachToParent is true, so true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_meeting_mind_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingMindMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mind_map_view;
      MindMapView mindMapView = ViewBindings.findChildViewById(rootView, id);
      if (mindMapView == null) {
        break missingId;
      }

      return new FragmentMeetingMindMapBinding((ConstraintLayout) rootView, mindMapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
