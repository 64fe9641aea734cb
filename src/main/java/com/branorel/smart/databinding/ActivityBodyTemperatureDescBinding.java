/*
 * Wraps the activity_body_temperature_desc layout. inflate() builds the tree and passes its root
 * to bind(), which finds the title bar and the two text views by id, in that order, before the
 * private constructor stores them. The first id not found ends the search with a
 * NullPointerException naming it. The root must also be a LinearLayout for the final cast to
 * succeed.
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
 * Typed references into the activity_body_temperature_desc layout (BodyTemperatureDescActivity: the body temperature's ranges, explained): the title bar and the two
 * explanation texts.
 */
public final class ActivityBodyTemperatureDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvInfo1;

  @NonNull
  public final TextView tvInfo2;

  private ActivityBodyTemperatureDescBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView tvInfo1, @NonNull TextView tvInfo2) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodyTemperatureDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyTemperatureDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout's root and not parent.
    // Attaching is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_body_temperature_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyTemperatureDescBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar gets its own binding. Only the outer view was checked here; its inner views
      // are left to LayoutTitleBarBinding.bind.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_info1;
      TextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = R.id.tv_info2;
      TextView tvInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo2 == null) {
        break missingId;
      }

      return new ActivityBodyTemperatureDescBinding((LinearLayout) rootView, binding_titleBar, tvInfo1, tvInfo2);
    }
    // Runs only after a break. For example, if the title bar was found but tv_info1 was not, id
    // holds tv_info1 here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
