/*
 * Binds the activity_gesture layout to five typed children: a title bar with its own binding, a
 * LinearLayout, two TextViews and a RecyclerView. The constructor is private, so only bind builds
 * instances; inflate calls bind with the freshly inflated root. bind looks the ids up one after
 * another and stops at the first one missing, throwing a NullPointerException with that id's
 * resource name.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for activity_gesture. */
public final class ActivityGestureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout ct1;

  @NonNull
  public final TextView strengthText;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final RecyclerView rcvFunction;

  /**
   * Only bind calls this, with each view already found by id.
   */
  private ActivityGestureBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull LinearLayout ct1, @NonNull TextView strengthText, @NonNull TextView tvRight, @NonNull RecyclerView rcvFunction) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ct1 = ct1;
    this.strengthText = strengthText;
    this.tvRight = tvRight;
    this.rcvFunction = rcvFunction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root that bind needs. The manual
    // addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGestureBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks on its own line, and id was set just before. If strength_text
    // exists but tv_right does not, id is R.id.tv_right at the throw.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      // Keeps the found View and the binding wrapped around it in separate locals; the binding is
      // what gets stored.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.ct_1;
      LinearLayout ct1 = ViewBindings.findChildViewById(rootView, id);
      if (ct1 == null) break missingId;

      id = R.id.strength_text;
      TextView strengthText = ViewBindings.findChildViewById(rootView, id);
      if (strengthText == null) break missingId;

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) break missingId;

      id = R.id.rcv_function;
      RecyclerView rcvFunction = ViewBindings.findChildViewById(rootView, id);
      if (rcvFunction == null) break missingId;

      // A layout root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityGestureBinding((LinearLayout) rootView, binding_titleBar, ct1, strengthText, tvRight, rcvFunction);
    }
    // Reached only by a break; the name comes from the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
