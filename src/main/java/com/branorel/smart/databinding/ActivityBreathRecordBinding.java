/*
 * Binds the activity_breath_record layout: a title-bar binding found under the id title, a
 * QSwitchButtonView, and a FrameLayout named recordContainer. inflate() creates the views and
 * bind() looks them up in that order. Any missing id stops the lookups and throws a
 * NullPointerException naming it, so no instance is built with a null field.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSwitchButtonView;

/**
 * View binding for activity_breath_record; every field is non-null once built, and a missing view fails fast
 * with its id.
 */
public final class ActivityBreathRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.title, not title_bar as in the other bindings here, so the layout must
   * use that id.
   */
  @NonNull
  public final LayoutTitleBarBinding title;

  @NonNull
  public final QSwitchButtonView recordQsvView;

  @NonNull
  public final FrameLayout recordContainer;

  private ActivityBreathRecordBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding title, @NonNull QSwitchButtonView recordQsvView, @NonNull FrameLayout recordContainer) {
    this.rootView = rootView;
    this.title = title;
    this.recordQsvView = recordQsvView;
    this.recordContainer = recordContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreathRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root itself for bind(). addView attaches it afterwards when
    // asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_breath_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreathRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_title = LayoutTitleBarBinding.bind(title);

      id = R.id.record_qsv_view;
      QSwitchButtonView recordQsvView = ViewBindings.findChildViewById(rootView, id);
      if (recordQsvView == null) {
        break missingId;
      }

      id = R.id.record_container;
      FrameLayout recordContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordContainer == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null. The cast also requires the root to be a
      // LinearLayout.
      return new ActivityBreathRecordBinding((LinearLayout) rootView, binding_title, recordQsvView, recordContainer);
    }
    // id holds whichever of title, record_qsv_view or record_container failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
