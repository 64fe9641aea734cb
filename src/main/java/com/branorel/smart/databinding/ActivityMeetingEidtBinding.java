/*
 * Binds activity_meeting_eidt: a ConstraintLayout root holding the included title bar and one
 * RecyclerView. inflate builds the tree and passes the root to bind. bind checks the title bar
 * before the list and calls the constructor only when both exist. The constructor and rootView are
 * public, so an instance can also be built directly, and then none of these lookups run.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

/** View binding for activity_meeting_eidt: title bar and the meeting's lines. */
public final class ActivityMeetingEidtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding title;

  @NonNull
  public final RecyclerView rcyContent;

  public ActivityMeetingEidtBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutTitleBarBinding title, @NonNull RecyclerView rcyContent) {
    this.rootView = rootView;
    this.title = title;
    this.rcyContent = rcyContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingEidtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingEidtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meeting_eidt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingEidtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup uses R.id.title_bar even though the field is named title; the include in the
      // layout must carry exactly that id.
      id = R.id.title_bar;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_title = LayoutTitleBarBinding.bind(title);

      id = R.id.rcy_content;
      RecyclerView rcyContent = ViewBindings.findChildViewById(rootView, id);
      if (rcyContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. A different root type fails
      // with ClassCastException even after both children were found.
      return new ActivityMeetingEidtBinding((ConstraintLayout) rootView, binding_title, rcyContent);
    }
    // id still holds whichever of title_bar or rcy_content failed, so the message says which of
    // the two is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
