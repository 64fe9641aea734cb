/*
 * Builds a typed holder for the activity_muslim_type_asr layout: its root, a nested title-bar
 * binding, and two LinearLayout/ImageView pairs. inflate inflates the layout without attaching it,
 * optionally adds it to the parent, and then hands the root to bind. bind can also be called
 * directly on a view inflated elsewhere. Lookups run in a fixed order and stop at the first id
 * with no matching view.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_muslim_type_asr: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityMuslimTypeAsrBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is filled from a cast in bind, so the layout root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding created from the title_bar view, so the title bar's own children are reached
   * through this object.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * Fetched just before ivShafi; each container is looked up ahead of its image, and the Hanafi
   * pair repeats that order.
   */
  @NonNull
  public final LinearLayout clsShafi;

  @NonNull
  public final ImageView ivShafi;

  @NonNull
  public final LinearLayout clsHanafi;

  @NonNull
  public final ImageView ivHanafi;

  private ActivityMuslimTypeAsrBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull LinearLayout clsShafi, @NonNull ImageView ivShafi, @NonNull LinearLayout clsHanafi, @NonNull ImageView ivHanafi) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.clsShafi = clsShafi;
    this.ivShafi = ivShafi;
    this.clsHanafi = clsHanafi;
    this.ivHanafi = ivHanafi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMuslimTypeAsrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuslimTypeAsrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument is false so the call returns the layout's own root; attaching,
    // when asked, is done by the addView below.
    View root = inflater.inflate(R.layout.activity_muslim_type_asr, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuslimTypeAsrBinding bind(@NonNull View rootView) {
    // Stays set to the id last tried, so the throw after the block can name the exact view that is
    // missing.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after title_bar is found; if a later view is missing, this nested binding is
      // built and then discarded.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.cls_shafi;
      LinearLayout clsShafi = ViewBindings.findChildViewById(rootView, id);
      if (clsShafi == null) {
        break missingId;
      }

      id = R.id.iv_shafi;
      ImageView ivShafi = ViewBindings.findChildViewById(rootView, id);
      if (ivShafi == null) {
        break missingId;
      }

      id = R.id.cls_hanafi;
      LinearLayout clsHanafi = ViewBindings.findChildViewById(rootView, id);
      if (clsHanafi == null) {
        break missingId;
      }

      id = R.id.iv_hanafi;
      ImageView ivHanafi = ViewBindings.findChildViewById(rootView, id);
      if (ivHanafi == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; a missing view never yields a partial
      // binding.
      return new ActivityMuslimTypeAsrBinding((LinearLayout) rootView, binding_titleBar, clsShafi, ivShafi, clsHanafi, ivHanafi);
    }
    // Resolves the id to its resource name so the NullPointerException message names the missing
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
