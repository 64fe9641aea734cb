/*
 * Holds typed references to the fragment_height layout: a LinearLayout root, a next button and two
 * WheelView pickers. inflate produces the views and bind resolves the three children by id,
 * throwing with the first missing id's name instead of building a partial binding.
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
import com.contrarywind.view.WheelView;

/**
 * View binding for fragment_height; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class FragmentHeightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final WheelView wheelViewHeight;

  @NonNull
  public final WheelView wheelViewUnit;

  /**
   * Public and unchecked; only bind guarantees that the arguments come from a real fragment_height
   * layout.
   */
  public FragmentHeightBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext, @NonNull WheelView wheelViewHeight, @NonNull WheelView wheelViewUnit) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.wheelViewHeight = wheelViewHeight;
    this.wheelViewUnit = wheelViewUnit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the root is added through addView rather
   * than by the inflater, whose attach flag stays false.
   */
  @NonNull
  public static FragmentHeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeightBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    // id keeps the last id tried, so a break lands on the error path holding the id that was not
    // found.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.wheelViewHeight;
      WheelView wheelViewHeight = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewHeight == null) {
        break missingId;
      }

      id = R.id.wheelViewUnit;
      WheelView wheelViewUnit = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewUnit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children have been found.
      return new FragmentHeightBinding((LinearLayout) rootView, btnNext, wheelViewHeight, wheelViewUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
