/*
 * Gives typed access to the layout_body_battery_progress layout, which pairs four text views with
 * four progress bars for max battery, recovery rate, increase and deep sleep, each text coming
 * just before its bar in field order. inflate builds the tree and defers to bind, which checks all
 * eight ids one after another and calls the private constructor only after every one is found, so
 * a binding never holds a null field. The root must be a LinearLayout because bind casts it.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for layout_body_battery_progress: the views its screen uses, found by id once the layout is inflated.
 */
public final class LayoutBodyBatteryProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMaxBatteryValue;

  @NonNull
  public final ProgressBar progressMaxBattery;

  @NonNull
  public final TextView tvRecoveryRateValue;

  @NonNull
  public final ProgressBar progressRecoveryRate;

  @NonNull
  public final TextView tvIncreaseValue;

  @NonNull
  public final ProgressBar progressIncrease;

  @NonNull
  public final TextView tvDeepSleepValue;

  @NonNull
  public final ProgressBar progressDeepSleep;

  /**
   * Private so the only way to get an instance is bind, after all eight lookups succeed.
   */
  private LayoutBodyBatteryProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMaxBatteryValue, @NonNull ProgressBar progressMaxBattery, @NonNull TextView tvRecoveryRateValue, @NonNull ProgressBar progressRecoveryRate, @NonNull TextView tvIncreaseValue, @NonNull ProgressBar progressIncrease, @NonNull TextView tvDeepSleepValue, @NonNull ProgressBar progressDeepSleep) {
    this.rootView = rootView;
    this.tvMaxBatteryValue = tvMaxBatteryValue;
    this.progressMaxBattery = progressMaxBattery;
    this.tvRecoveryRateValue = tvRecoveryRateValue;
    this.progressRecoveryRate = progressRecoveryRate;
    this.tvIncreaseValue = tvIncreaseValue;
    this.progressIncrease = progressIncrease;
    this.tvDeepSleepValue = tvDeepSleepValue;
    this.progressDeepSleep = progressDeepSleep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBodyBatteryProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBodyBatteryProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a parent supply layout params without adding the
    // root; the addView below does that only when attachToParent is true, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_body_battery_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBodyBatteryProgressBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: tv_max_battery_value, progress_max_battery,
    // tv_recovery_rate_value, progress_recovery_rate, tv_increase_value, progress_increase,
    // tv_deep_sleep_value, progress_deep_sleep. The first null breaks out with id still holding
    // that view's id; for example if progress_increase is missing, five lookups succeed, the sixth
    // breaks, the last two are never searched, and only progress_increase is named.
    missingId: {
      id = R.id.tv_max_battery_value;
      TextView tvMaxBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxBatteryValue == null) {
        break missingId;
      }

      id = R.id.progress_max_battery;
      ProgressBar progressMaxBattery = ViewBindings.findChildViewById(rootView, id);
      if (progressMaxBattery == null) {
        break missingId;
      }

      id = R.id.tv_recovery_rate_value;
      TextView tvRecoveryRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryRateValue == null) {
        break missingId;
      }

      id = R.id.progress_recovery_rate;
      ProgressBar progressRecoveryRate = ViewBindings.findChildViewById(rootView, id);
      if (progressRecoveryRate == null) {
        break missingId;
      }

      id = R.id.tv_increase_value;
      TextView tvIncreaseValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIncreaseValue == null) {
        break missingId;
      }

      id = R.id.progress_increase;
      ProgressBar progressIncrease = ViewBindings.findChildViewById(rootView, id);
      if (progressIncrease == null) {
        break missingId;
      }

      id = R.id.tv_deep_sleep_value;
      TextView tvDeepSleepValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepSleepValue == null) {
        break missingId;
      }

      id = R.id.progress_deep_sleep;
      ProgressBar progressDeepSleep = ViewBindings.findChildViewById(rootView, id);
      if (progressDeepSleep == null) {
        break missingId;
      }

      // Reached only after all eight checks pass; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutBodyBatteryProgressBinding((LinearLayout) rootView, tvMaxBatteryValue, progressMaxBattery, tvRecoveryRateValue, progressRecoveryRate, tvIncreaseValue, progressIncrease, tvDeepSleepValue, progressDeepSleep);
    }
    // id here is the one whose lookup failed, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
