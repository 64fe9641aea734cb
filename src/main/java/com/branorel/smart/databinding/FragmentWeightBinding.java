/*
 * Binds the fragment_weight layout, a LinearLayout root holding a btn_next text view and two
 * WheelView instances, wheelViewUnit and wheelViewWeight. inflate produces the view tree and
 * defers to bind, which looks the three views up in that order and either builds the binding or
 * throws, naming the first absent id. The constructor and rootView are public, so callers can also
 * assemble an instance from views they already hold, without the lookups in bind.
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
 * View binding for fragment_weight; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class FragmentWeightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final WheelView wheelViewUnit;

  @NonNull
  public final WheelView wheelViewWeight;

  public FragmentWeightBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext, @NonNull WheelView wheelViewUnit, @NonNull WheelView wheelViewWeight) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.wheelViewUnit = wheelViewUnit;
    this.wheelViewWeight = wheelViewWeight;
  }

  /**
   * Declared as returning View, so a caller that needs the LinearLayout type reads the public
   * rootView field instead.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the root is attached below only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeightBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    // If wheelViewUnit is missing, id still holds R.id.wheelViewUnit at the break, wheelViewWeight
    // is never looked up, and the message gives wheelViewUnit's full resource name.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.wheelViewUnit;
      WheelView wheelViewUnit = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewUnit == null) {
        break missingId;
      }

      id = R.id.wheelViewWeight;
      WheelView wheelViewWeight = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewWeight == null) {
        break missingId;
      }

      return new FragmentWeightBinding((LinearLayout) rootView, btnNext, wheelViewUnit, wheelViewWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
