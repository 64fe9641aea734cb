/*
 * Binds the activity_ecg_guild layout: a ConstraintLayout root and the title bar, held as a nested
 * LayoutTitleBarBinding. Both inflate overloads end in bind, which can also wrap a root inflated
 * elsewhere; it needs a child with ID title_bar and otherwise throws a NullPointerException
 * carrying that resource name.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for activity_ecg_guild (the ECG guide): its title bar. */
public final class ActivityEcgGuildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  public ActivityEcgGuildBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcgGuildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcgGuildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false, then calling addView, keeps the parent's LayoutParams while
    // passing bind the layout's own root.
    View root = inflater.inflate(R.layout.activity_ecg_guild, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcgGuildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The found view is handed to LayoutTitleBarBinding.bind, so callers reach the title bar's
      // contents through titleBar.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      // The cast requires the root to be a ConstraintLayout.
      return new ActivityEcgGuildBinding((ConstraintLayout) rootView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
