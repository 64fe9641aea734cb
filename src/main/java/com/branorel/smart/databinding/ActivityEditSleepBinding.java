/*
 * Inflates activity_edit_sleep with no parent and wraps the resulting root in a binding with a
 * private constructor; no child lookups happen, so inflate cannot fail on a missing ID, and
 * getRoot returns that inflated view.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branorel.smart.R;

/**
 * Binding with no views of its own: the root of activity_edit_sleep.
 */
public final class ActivityEditSleepBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityEditSleepBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityEditSleepBinding(inflater.inflate(R.layout.activity_edit_sleep, null, false));
  }
}
