/*
 * Inflates activity_swimming and binds its ConstraintLayout root and the one TextView found under
 * R.id.tv_4. The inflate overloads build the view tree and pass it to bind, which performs that
 * single lookup before calling the constructor.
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

/**
 * View binding for activity_swimming; every field is non-null once built, and bind() fails fast
 * with the name of the first missing view.
 */
public final class ActivitySwimmingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Public and free of checks, so code that already holds both views can build a binding without
   * going through bind.
   */
  public ActivitySwimmingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwimmingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwimmingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root that bind needs. If attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_swimming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwimmingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_4;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ActivitySwimmingBinding((ConstraintLayout) rootView, textView);
    }
    // Turns the failed ID into its full resource name, of the form package:id/tv_4, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
