/*
 * Gives typed access to the single RecyclerView in fragment_meeting_content. Both inflate
 * overloads inflate the layout and hand its root to bind, and callers that already hold an
 * inflated root can call bind directly. bind looks up rcy_content, casts the root to
 * NestedScrollView and builds the binding. A missing rcy_content ends in a NullPointerException
 * naming it, and a root of another type fails the cast.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

/** View binding for fragment_meeting_content: the transcript list in a scroll container. */
public final class FragmentMeetingContentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rcyContent;

  /**
   * Public, so code outside bind can build a binding from views it already holds; no lookup or
   * null check happens here.
   */
  public FragmentMeetingContentBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView rcyContent) {
    this.rootView = rootView;
    this.rcyContent = rcyContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_meeting_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcy_content;
      RecyclerView rcyContent = ViewBindings.findChildViewById(rootView, id);
      if (rcyContent == null) {
        break missingId;
      }

      return new FragmentMeetingContentBinding((NestedScrollView) rootView, rcyContent);
    }
    // Reached only after the break above, with id still set to rcy_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
