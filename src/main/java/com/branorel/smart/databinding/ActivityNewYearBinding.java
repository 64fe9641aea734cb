/*
 * Exposes the activity_new_year layout's root and two text views. inflate inflates the layout
 * detached, optionally attaches it, and delegates to bind. bind checks the two ids in order and
 * fails with the missing id's name rather than returning a partial binding.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_new_year; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class ActivityNewYearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A TextView despite its name; bind looks it up with a TextView target type.
   */
  @NonNull
  public final TextView btnOpenSwitch;

  @NonNull
  public final TextView tvOpen;

  /**
   * Public, so callers can construct the binding directly and bypass bind's null checks.
   */
  public ActivityNewYearBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOpenSwitch, @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.btnOpenSwitch = btnOpenSwitch;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewYearBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root parentless; the caller places it afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument is false so this returns the layout root; the optional attachment
    // follows.
    View root = inflater.inflate(R.layout.activity_new_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewYearBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    missingId: {
      // The layout has no title bar, so the first check is btn_open_switch.
      id = R.id.btn_open_switch;
      TextView btnOpenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSwitch == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; both children were found when this line runs.
      return new ActivityNewYearBinding((LinearLayout) rootView, btnOpenSwitch, tvOpen);
    }
    // Resolves the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
