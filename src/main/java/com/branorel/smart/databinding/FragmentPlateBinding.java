/*
 * Gives typed access to fragment_plate: two tab title TextViews, a plain View for each tab, and a
 * ViewPager2, all under a LinearLayout root. inflate() builds the layout and delegates to bind(),
 * which looks the five ids up in a fixed order and throws on the first absent one, so a returned
 * binding never holds a null view.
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
import androidx.viewpager2.widget.ViewPager2;
import com.branorel.smart.R;

/**
 * View binding for fragment_plate.
 */
public final class FragmentPlateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTab1Title;

  /**
   * Typed as plain View, so any view class placed under tv_line_1 in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View tvLine1;

  @NonNull
  public final TextView tvTab2Title;

  @NonNull
  public final View tvLine2;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentPlateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTab1Title, @NonNull View tvLine1, @NonNull TextView tvTab2Title, @NonNull View tvLine2, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tvTab1Title = tvTab1Title;
    this.tvLine1 = tvLine1;
    this.tvTab2Title = tvTab2Title;
    this.tvLine2 = tvLine2;
    this.viewPager = viewPager;
  }

  /**
   * The covariant return lets callers use LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens below, so the root returned is
    // the inflated view, not parent.
    View root = inflater.inflate(R.layout.fragment_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tab1_title;
      TextView tvTab1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1Title == null) {
        break missingId;
      }

      id = R.id.tv_line_1;
      View tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tv_tab2_title;
      TextView tvTab2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2Title == null) {
        break missingId;
      }

      id = R.id.tv_line_2;
      View tvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentPlateBinding((LinearLayout) rootView, tvTab1Title, tvLine1, tvTab2Title, tvLine2, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
