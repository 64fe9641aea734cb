/*
 * Wraps the activity_debug layout with fields for two setting rows and five text views. All of
 * them are resolved in the private constructor with findViewById on the root. bind does no
 * presence check of its own: each field takes whatever findViewById returns for its id. inflate
 * creates the layout and delegates to bind, as the other bindings do.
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
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItemWithClick;

/**
 * View binding for activity_debug (the debug screen): the debug-log and development-test switches,
 * the log copy, the two rows that open the test page, and the tap area that shows the hidden row.
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two fields in one declaration; both are set in the constructor, from qc_debug and qc_test.
   */
  @NonNull
  public final QSettingItemWithClick qcDebug, qcTest;

  /**
   * text3 and text4 come from the ids debug_text3 and debug_text4, so field and id names differ
   * here.
   */
  @NonNull
  public final TextView btnCopy, text3, text4, tvShow, auto2;

  private ActivityDebugBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById checks the root itself as well as its descendants, unlike
    // ViewBindings.findChildViewById used in the other bindings.
    this.qcDebug = rootView.findViewById(R.id.qc_debug);
    this.qcTest = rootView.findViewById(R.id.qc_test);
    this.btnCopy = rootView.findViewById(R.id.btn_copy);
    this.text3 = rootView.findViewById(R.id.debug_text3);
    this.text4 = rootView.findViewById(R.id.debug_text4);
    this.tvShow = rootView.findViewById(R.id.tv_show);
    this.auto2 = rootView.findViewById(R.id.auto2);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the return value as the layout root; a true attachToParent adds it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ActivityDebugBinding((LinearLayout) rootView);
  }
}
