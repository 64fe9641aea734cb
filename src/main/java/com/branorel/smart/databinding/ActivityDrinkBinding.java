/*
 * Maps the activity_drink layout onto typed fields: a title bar, a switch item, the llSmartSetting
 * container, eight clickable setting rows drink0 to drink7, and a RecyclerView for week days.
 * inflate() builds the tree and hands its root to bind(). bind() performs twelve lookups in a
 * fixed order and either returns the binding or throws naming the first id it could not find. The
 * title bar, an included layout, is wrapped in its own binding before the other lookups.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItemWithClick;
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem;

/** View binding for activity_drink. */
public final class ActivityDrinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QSettingItemWithClickSystem drinkSwitch;

  @NonNull
  public final LinearLayout llSmartSetting;

  /**
   * drink0 through drink7 are eight separate fields, not an array, so code that handles them as a
   * group must list each one.
   */
  @NonNull
  public final QSettingItemWithClick drink0;

  @NonNull
  public final QSettingItemWithClick drink1;

  @NonNull
  public final QSettingItemWithClick drink2;

  @NonNull
  public final QSettingItemWithClick drink3;

  @NonNull
  public final QSettingItemWithClick drink4;

  @NonNull
  public final QSettingItemWithClick drink5;

  @NonNull
  public final QSettingItemWithClick drink6;

  @NonNull
  public final QSettingItemWithClick drink7;

  @NonNull
  public final RecyclerView weekDayRecycler;

  /**
   * Private, with its thirteen parameters in the same order bind() resolves them; only bind()
   * calls it, after every view has been found.
   */
  private ActivityDrinkBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QSettingItemWithClickSystem drinkSwitch, @NonNull LinearLayout llSmartSetting, @NonNull QSettingItemWithClick drink0, @NonNull QSettingItemWithClick drink1, @NonNull QSettingItemWithClick drink2, @NonNull QSettingItemWithClick drink3, @NonNull QSettingItemWithClick drink4, @NonNull QSettingItemWithClick drink5, @NonNull QSettingItemWithClick drink6, @NonNull QSettingItemWithClick drink7, @NonNull RecyclerView weekDayRecycler) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.drinkSwitch = drinkSwitch;
    this.llSmartSetting = llSmartSetting;
    this.drink0 = drink0;
    this.drink1 = drink1;
    this.drink2 = drink2;
    this.drink3 = drink3;
    this.drink4 = drink4;
    this.drink5 = drink5;
    this.drink6 = drink6;
    this.drink7 = drink7;
    this.weekDayRecycler = weekDayRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the result unattached; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root rather than parent, while parent still
    // supplies layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_drink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrinkBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the view just searched, so execution skips the
    // return and the throw reports that view.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      // The title bar view is an included layout's root, so it is wrapped in a
      // LayoutTitleBarBinding rather than kept as a plain View.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.drink_switch;
      QSettingItemWithClickSystem drinkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (drinkSwitch == null) break missingId;

      id = R.id.ll_smart_setting;
      LinearLayout llSmartSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSmartSetting == null) break missingId;

      // The drink rows are checked in index order, so if drink3 and drink5 are both absent, only
      // drink3 is reported.
      id = R.id.drink0;
      QSettingItemWithClick drink0 = ViewBindings.findChildViewById(rootView, id);
      if (drink0 == null) break missingId;

      id = R.id.drink1;
      QSettingItemWithClick drink1 = ViewBindings.findChildViewById(rootView, id);
      if (drink1 == null) break missingId;

      id = R.id.drink2;
      QSettingItemWithClick drink2 = ViewBindings.findChildViewById(rootView, id);
      if (drink2 == null) break missingId;

      id = R.id.drink3;
      QSettingItemWithClick drink3 = ViewBindings.findChildViewById(rootView, id);
      if (drink3 == null) break missingId;

      id = R.id.drink4;
      QSettingItemWithClick drink4 = ViewBindings.findChildViewById(rootView, id);
      if (drink4 == null) break missingId;

      id = R.id.drink5;
      QSettingItemWithClick drink5 = ViewBindings.findChildViewById(rootView, id);
      if (drink5 == null) break missingId;

      id = R.id.drink6;
      QSettingItemWithClick drink6 = ViewBindings.findChildViewById(rootView, id);
      if (drink6 == null) break missingId;

      id = R.id.drink7;
      QSettingItemWithClick drink7 = ViewBindings.findChildViewById(rootView, id);
      if (drink7 == null) break missingId;

      // Looked up last, so this RecyclerView is checked only after all eight drink rows have
      // resolved.
      id = R.id.week_day_recycler;
      RecyclerView weekDayRecycler = ViewBindings.findChildViewById(rootView, id);
      if (weekDayRecycler == null) break missingId;

      // Requires a LinearLayout root; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityDrinkBinding((LinearLayout) rootView, binding_titleBar, drinkSwitch, llSmartSetting, drink0, drink1, drink2, drink3, drink4, drink5, drink6, drink7, weekDayRecycler);
    }
    // Example: if drink_switch cannot be found, id is R.id.drink_switch here and the message ends
    // with id/drink_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
