/*
 * Inflates activity_stretching without a parent and returns a binding holding its ConstraintLayout
 * root and the TextView under R.id.tv_31. If that view is absent, it throws a NullPointerException
 * with the ID's resource name. There is no bind or parent-taking inflate, so a tree inflated
 * elsewhere must go through the public constructor.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

public final class ActivityStretchingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  public ActivityStretchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStretchingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root gets no layout params from a parent.
    View root = inflater.inflate(R.layout.activity_stretching, null, false);
    int id = R.id.tv_31;
    TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
    if (textView == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityStretchingBinding((ConstraintLayout) root, textView);
  }
}
