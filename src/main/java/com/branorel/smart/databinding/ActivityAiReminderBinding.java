/*
 * Gives the AI reminder screen typed references to its title bar, the two QSettingItem rows, a
 * subtitle TextView, the RecyclerView rcvAlarm and the TextView addAlarm. Both inflate overloads
 * end in bind, which finds each child by id in declaration order and stops at the first absent
 * one, throwing an exception that names it. Otherwise it returns an instance whose six view fields
 * are all non-null, and it stores nothing beyond these references.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItem;

/** View binding for activity_ai_reminder. */
public final class ActivityAiReminderBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind casts it to LinearLayout only once all six children are
   * found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QSettingItem qcLongSit1;

  @NonNull
  public final QSettingItem qcDrink1;

  @NonNull
  public final TextView subTitle1;

  @NonNull
  public final RecyclerView rcvAlarm;

  @NonNull
  public final TextView addAlarm;

  /**
   * Private, so bind, which checks every argument for null first, is the only way to build an
   * instance.
   */
  private ActivityAiReminderBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QSettingItem qcLongSit1, @NonNull QSettingItem qcDrink1, @NonNull TextView subTitle1, @NonNull RecyclerView rcvAlarm, @NonNull TextView addAlarm) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.qcLongSit1 = qcLongSit1;
    this.qcDrink1 = qcDrink1;
    this.subTitle1 = subTitle1;
    this.rcvAlarm = rcvAlarm;
    this.addAlarm = addAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root itself; parent only
    // supplies LayoutParams, and attaching, if requested, is the explicit addView below.
    View root = inflater.inflate(R.layout.activity_ai_reminder, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiReminderBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id keeps the value of the lookup that failed, which is what the message after
    // the block reports.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      // The included title bar gets its own binding here; if that call throws, the remaining
      // lookups never run.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.qc_long_sit_1;
      QSettingItem qcLongSit1 = ViewBindings.findChildViewById(rootView, id);
      if (qcLongSit1 == null) break missingId;

      id = R.id.qc_drink_1;
      QSettingItem qcDrink1 = ViewBindings.findChildViewById(rootView, id);
      if (qcDrink1 == null) break missingId;

      id = R.id.sub_title_1;
      TextView subTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle1 == null) break missingId;

      id = R.id.rcv_alarm;
      RecyclerView rcvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rcvAlarm == null) break missingId;

      id = R.id.add_alarm;
      TextView addAlarm = ViewBindings.findChildViewById(rootView, id);
      if (addAlarm == null) break missingId;

      // The cast comes last, so if the root is not a LinearLayout and a child is also missing, the
      // missing child is reported rather than a ClassCastException.
      return new ActivityAiReminderBinding((LinearLayout) rootView, binding_titleBar, qcLongSit1, qcDrink1, subTitle1, rcvAlarm, addAlarm);
    }
    // Example: if qc_drink_1 is absent, id equals R.id.qc_drink_1 at the break, and the message
    // names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
