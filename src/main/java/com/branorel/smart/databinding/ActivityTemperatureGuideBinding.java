/*
 * Binds the activity_temperature_guide layout to a title-bar binding and a plain View found under
 * watch_display. bind only calls the constructor, which does both lookups through find. A missing
 * view therefore throws during construction, and no instance is returned.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_temperature_guide: the title bar and the picture of how to wear the ring.
 */
public final class ActivityTemperatureGuideBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LayoutTitleBarBinding titleBar;
  @NonNull public final View watchDisplay;

  /**
   * The cast runs before either lookup, so a root that is not a LinearLayout fails with
   * ClassCastException before any missing id can be reported; after that the title bar is searched
   * first, then watch_display.
   */
  private ActivityTemperatureGuideBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.titleBar = LayoutTitleBarBinding.bind(find(root, R.id.title_bar));
    this.watchDisplay = find(root, R.id.watch_display);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemperatureGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemperatureGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the next lines so that bind gets the inflated root, not the parent; the
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_temperature_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemperatureGuideBinding bind(@NonNull View rootView) {
    return new ActivityTemperatureGuideBinding(rootView);
  }

  /** The view of that id; a missing one fails naming it. */
  private static <T extends View> T find(View root, int id) {
    // T is inferred from the call site; both callers here need only a View, so any view class
    // under the id is accepted.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
