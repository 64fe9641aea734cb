/*
 * Holds typed references for the activity_breath_category layout: the root, a nested title-bar
 * binding, the recycler_methods list and the tv_note text. bind() looks them up in that order and
 * builds the instance only when all are found. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for activity_breath_category (one category of breathing): its note and its methods. */
public final class ActivityBreathCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView recyclerMethods;

  @NonNull
  public final TextView tvNote;

  private ActivityBreathCategoryBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull RecyclerView recyclerMethods, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerMethods = recyclerMethods;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreathCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params of the parent's
    // type, while the call still returns the root itself for bind().
    View root = inflater.inflate(R.layout.activity_breath_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it is a LinearLayout with these ids among
   * its descendants. The root's own id is not searched.
   */
  @NonNull
  public static ActivityBreathCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.recycler_methods;
      RecyclerView recyclerMethods = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMethods == null) {
        break missingId;
      }
      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout, even though every
      // lookup passed.
      return new ActivityBreathCategoryBinding((LinearLayout) rootView, titleBar, recyclerMethods, tvNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
