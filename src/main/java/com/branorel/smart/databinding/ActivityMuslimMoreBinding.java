/*
 * Gives typed access to the views of the activity_muslim_more layout: the title bar and four
 * ConstraintLayout rows. inflate always goes through bind, which looks up the five ids in a fixed
 * order and creates an instance only once each is found.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_muslim_more; every field is non-null once built, and a missing view fails fast
 * with its id.
 */
public final class ActivityMuslimMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * If the layout declares a different view class at this id, the typed assignment in bind throws
   * ClassCastException; the same holds for the other three rows.
   */
  @NonNull
  public final ConstraintLayout clsPrayDirection;

  @NonNull
  public final ConstraintLayout clsPrayerReminder;

  @NonNull
  public final ConstraintLayout clsAnnaName;

  @NonNull
  public final ConstraintLayout clsTheQuran;

  private ActivityMuslimMoreBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull ConstraintLayout clsPrayDirection, @NonNull ConstraintLayout clsPrayerReminder, @NonNull ConstraintLayout clsAnnaName, @NonNull ConstraintLayout clsTheQuran) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.clsPrayDirection = clsPrayDirection;
    this.clsPrayerReminder = clsPrayerReminder;
    this.clsAnnaName = clsAnnaName;
    this.clsTheQuran = clsTheQuran;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static ActivityMuslimMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuslimMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but attach is false, so attaching is done on the next lines,
    // and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_muslim_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuslimMoreBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so when one returns null the break leaves id naming it, and no
    // later lookup runs.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title bar becomes its own binding before the four rows are looked up.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.cls_pray_direction;
      ConstraintLayout clsPrayDirection = ViewBindings.findChildViewById(rootView, id);
      if (clsPrayDirection == null) {
        break missingId;
      }

      id = R.id.cls_prayer_reminder;
      ConstraintLayout clsPrayerReminder = ViewBindings.findChildViewById(rootView, id);
      if (clsPrayerReminder == null) {
        break missingId;
      }

      id = R.id.cls_anna_name;
      ConstraintLayout clsAnnaName = ViewBindings.findChildViewById(rootView, id);
      if (clsAnnaName == null) {
        break missingId;
      }

      id = R.id.cls_the_quran;
      ConstraintLayout clsTheQuran = ViewBindings.findChildViewById(rootView, id);
      if (clsTheQuran == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast needs a LinearLayout root.
      return new ActivityMuslimMoreBinding((LinearLayout) rootView, binding_titleBar, clsPrayDirection, clsPrayerReminder, clsAnnaName, clsTheQuran);
    }
    // Looks up the name of the missing id, for example one ending in id/cls_the_quran, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
