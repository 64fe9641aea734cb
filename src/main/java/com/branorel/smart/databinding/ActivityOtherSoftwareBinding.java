/*
 * Binds the activity_other_software layout into a nested title bar and a RecyclerView under a
 * LinearLayout root. inflate inflates the layout detached, optionally adds it to the parent, and
 * calls bind. bind resolves the two ids in order and either builds the binding or throws naming
 * the missing one.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for activity_other_software. */
public final class ActivityOtherSoftwareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding produced from the view under title_bar.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * Looked up only after the title bar has been found and bound.
   */
  @NonNull
  public final RecyclerView otherPushRcv;

  private ActivityOtherSoftwareBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull RecyclerView otherPushRcv) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.otherPushRcv = otherPushRcv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherSoftwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherSoftwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root, and the parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.activity_other_software, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherSoftwareBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits to the throw below, keeping the id that failed.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.other_push_rcv;
      RecyclerView otherPushRcv = ViewBindings.findChildViewById(rootView, id);
      // If other_push_rcv is missing, the title-bar binding built above is dropped and the throw
      // follows.
      if (otherPushRcv == null) break missingId;

      // Only a LinearLayout root passes this cast; any other type throws ClassCastException.
      return new ActivityOtherSoftwareBinding((LinearLayout) rootView, binding_titleBar, otherPushRcv);
    }
    // Converts the failing id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
