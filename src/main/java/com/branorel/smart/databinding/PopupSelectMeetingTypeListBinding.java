/*
 * Inflates the meeting-type list popup with no parent and binds its ConstraintLayout root and type
 * RecyclerView. It checks that cls_content and rcy_type both exist, in that order, before building
 * the binding, and otherwise throws an exception naming the first one missing.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

public final class PopupSelectMeetingTypeListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcyType;

  public PopupSelectMeetingTypeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcyType) {
    this.rootView = rootView;
    this.rcyType = rcyType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectMeetingTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so the caller must
    // supply them when it adds the view.
    View rootView = inflater.inflate(R.layout.popup_select_meeting_type_list, null, false);
    int id;
    missingId: {
      id = R.id.cls_content;
      ConstraintLayout clsContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clsContent == null) {
        break missingId;
      }

      id = R.id.rcy_type;
      RecyclerView rcyType = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcyType == null) {
        break missingId;
      }

      // This cast requires the layout's top-level element to be a ConstraintLayout.
      return new PopupSelectMeetingTypeListBinding((ConstraintLayout) rootView, rcyType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
