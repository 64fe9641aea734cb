/*
 * Binds the activity_pray_direction layout into a nested title bar, a text view and two image
 * views under a LinearLayout root. inflate inflates the layout detached, optionally attaches it,
 * and delegates to bind. bind looks up each id in a fixed order and constructs the binding only
 * when all four children are found. With a private constructor, bind is the only way to create an
 * instance.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_pray_direction; every field is non-null once built, and a missing view fails fast
 * with its id.
 */
public final class ActivityPrayDirectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding created from the title_bar view, exposing that included layout's own views.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * Filled from tv_target_angle, the second lookup, after the title bar.
   */
  @NonNull
  public final TextView tvTargetAngle;

  /**
   * ivDirectionBg and ivQiblaArrow are separate ImageViews looked up in that order.
   */
  @NonNull
  public final ImageView ivDirectionBg;

  @NonNull
  public final ImageView ivQiblaArrow;

  private ActivityPrayDirectionBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvTargetAngle, @NonNull ImageView ivDirectionBg, @NonNull ImageView ivQiblaArrow) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvTargetAngle = tvTargetAngle;
    this.ivDirectionBg = ivDirectionBg;
    this.ivQiblaArrow = ivQiblaArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrayDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrayDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned; any attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.activity_pray_direction, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true causes a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrayDirectionBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the throw can name the first view that was not found.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only when title_bar was found; its result is lost if a later lookup breaks out.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_target_angle;
      TextView tvTargetAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetAngle == null) {
        break missingId;
      }

      id = R.id.iv_direction_bg;
      ImageView ivDirectionBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDirectionBg == null) {
        break missingId;
      }

      id = R.id.iv_qibla_arrow;
      ImageView ivQiblaArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivQiblaArrow == null) {
        break missingId;
      }

      // Reached only with all four children present; the cast requires a LinearLayout root.
      return new ActivityPrayDirectionBinding((LinearLayout) rootView, binding_titleBar, tvTargetAngle, ivDirectionBg, ivQiblaArrow);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
