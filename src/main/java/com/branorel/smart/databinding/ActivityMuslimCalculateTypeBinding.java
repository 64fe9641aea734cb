/*
 * Gives typed access to the views of the activity_muslim_calculate_type layout: the title bar plus
 * two LinearLayout rows and two TextViews. inflate finishes in bind, which finds the five ids in
 * order and throws a NullPointerException naming the first one that is absent.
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
 * View binding for activity_muslim_calculate_type: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityMuslimCalculateTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout clsCalc;

  @NonNull
  public final TextView tvClac;

  @NonNull
  public final LinearLayout clsCalcAsr;

  @NonNull
  public final TextView tvClacAsr;

  private ActivityMuslimCalculateTypeBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull LinearLayout clsCalc, @NonNull TextView tvClac, @NonNull LinearLayout clsCalcAsr, @NonNull TextView tvClacAsr) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.clsCalc = clsCalc;
    this.tvClac = tvClac;
    this.clsCalcAsr = clsCalcAsr;
    this.tvClacAsr = tvClacAsr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the root detached.
   */
  @NonNull
  public static ActivityMuslimCalculateTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuslimCalculateTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attach is false; the following lines
    // attach by hand and need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_muslim_calculate_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuslimCalculateTypeBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this labeled block with id still set to that view's
    // id, skipping all later lookups.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      // The views are looked up in this order: cls_calc, tv_clac, cls_calc_asr, tv_clac_asr.
      id = R.id.cls_calc;
      LinearLayout clsCalc = ViewBindings.findChildViewById(rootView, id);
      if (clsCalc == null) {
        break missingId;
      }

      id = R.id.tv_clac;
      TextView tvClac = ViewBindings.findChildViewById(rootView, id);
      if (tvClac == null) {
        break missingId;
      }

      id = R.id.cls_calc_asr;
      LinearLayout clsCalcAsr = ViewBindings.findChildViewById(rootView, id);
      if (clsCalcAsr == null) {
        break missingId;
      }

      id = R.id.tv_clac_asr;
      TextView tvClacAsr = ViewBindings.findChildViewById(rootView, id);
      if (tvClacAsr == null) {
        break missingId;
      }

      // Only reached when no lookup broke out; the root must be a LinearLayout for this cast.
      return new ActivityMuslimCalculateTypeBinding((LinearLayout) rootView, binding_titleBar, clsCalc, tvClac, clsCalcAsr, tvClacAsr);
    }
    // For example, if cls_calc_asr is missing, the message ends with its resource name,
    // id/cls_calc_asr, after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
