/*
 * Binds the activity_test layout: three buttons and a count text inside a LinearLayout root, with
 * no title bar. inflate creates the tree, and bind finds btnHealthConnect, btnVolumeDown,
 * btnVolumeUp and tvCount in that order. The binding is built only if all four exist. A missing id
 * stops the search at once and is reported by its resource name.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

/**
 * View binding for activity_test: the tick counter and the three test buttons.
 */
public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHealthConnect;

  @NonNull
  public final Button btnVolumeDown;

  @NonNull
  public final Button btnVolumeUp;

  @NonNull
  public final TextView tvCount;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnHealthConnect,
      @NonNull Button btnVolumeDown, @NonNull Button btnVolumeUp, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnHealthConnect = btnHealthConnect;
    this.btnVolumeDown = btnVolumeDown;
    this.btnVolumeUp = btnVolumeUp;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent shape the root's layout params
    // while bind still receives the inflated root; attaching, if asked, happens just after.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so breaking out leaves it on the view not found; with
    // btnVolumeUp absent, for example, tvCount is never searched and the error names btnVolumeUp.
    missingId: {
      id = R.id.btnHealthConnect;
      Button btnHealthConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnHealthConnect == null) {
        break missingId;
      }
      id = R.id.btnVolumeDown;
      Button btnVolumeDown = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeDown == null) {
        break missingId;
      }
      id = R.id.btnVolumeUp;
      Button btnVolumeUp = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeUp == null) {
        break missingId;
      }
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }
      // The cast to LinearLayout throws ClassCastException if the layout root is another type.
      return new ActivityTestBinding((LinearLayout) rootView, btnHealthConnect, btnVolumeDown,
          btnVolumeUp, tvCount);
    }
    // Builds the message from the full resource name, of the form package:id/tvCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
