/*
 * Binds activity_sport_prepare: a LinearLayout root with two TextViews, tv_number1 and tv_number2,
 * and no title bar include. bind() checks tv_number1 then tv_number2 and builds the binding only
 * if both are found; otherwise a NullPointerException names the first missing id. inflate() always
 * goes through bind().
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
 * View binding for activity_sport_prepare: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivitySportPrepareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNumber1;

  @NonNull
  public final TextView tvNumber2;

  private ActivitySportPrepareBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNumber1, @NonNull TextView tvNumber2) {
    this.rootView = rootView;
    this.tvNumber1 = tvNumber1;
    this.tvNumber2 = tvNumber2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the returned view is the layout root itself; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_sport_prepare, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportPrepareBinding bind(@NonNull View rootView) {
    // Holds the id under check; after a break it names the missing view, for example
    // R.id.tv_number2 when only the second text is absent.
    int id;
    missingId: {
      id = R.id.tv_number1;
      TextView tvNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber1 == null) {
        break missingId;
      }

      id = R.id.tv_number2;
      TextView tvNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivitySportPrepareBinding((LinearLayout) rootView, tvNumber1, tvNumber2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
