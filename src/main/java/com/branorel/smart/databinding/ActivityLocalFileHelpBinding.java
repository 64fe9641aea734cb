/*
 * Binds the activity_local_file_help layout, with a ConstraintLayout root, to its title bar
 * (wrapped in LayoutTitleBarBinding) and one TextView. inflate() creates the views and bind()
 * resolves them by id in that order. bind() returns a complete binding or throws naming the first
 * missing id.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

/** View binding for activity_local_file_help: the title bar and the help text. */
public final class ActivityLocalFileHelpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding title;

  @NonNull
  public final TextView tvVertical;

  /**
   * Public, so callers may pass views directly; only bind() verifies they exist.
   */
  public ActivityLocalFileHelpBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutTitleBarBinding title, @NonNull TextView tvVertical) {
    this.rootView = rootView;
    this.title = title;
    this.tvVertical = tvVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalFileHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalFileHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs LayoutParams, but attachToRoot is false so the root itself is returned
    // for bind(). Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_local_file_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalFileHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup uses R.id.title_bar although the field is named title; a break here leaves id
      // at title_bar for the message below.
      id = R.id.title_bar;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_title = LayoutTitleBarBinding.bind(title);

      id = R.id.tv_vertical;
      TextView tvVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvVertical == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityLocalFileHelpBinding((ConstraintLayout) rootView, binding_title, tvVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
