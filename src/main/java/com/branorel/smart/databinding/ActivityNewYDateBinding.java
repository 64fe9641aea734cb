/*
 * Binds the activity_new_y_date layout, whose children are a WebView and two text views, with no
 * title bar. inflate inflates the layout detached, optionally adds it to a parent, and passes the
 * root to bind. bind checks the three ids in order and constructs the binding only if all are
 * present.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_new_y_date; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class ActivityNewYDateBinding implements ViewBinding {
  /**
   * Public, and getRoot returns it typed as View, so code that needs LinearLayout methods reads
   * this field instead.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView agenWebview;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvSelect;

  /**
   * Public, unlike most bindings here, so callers may build an instance directly without bind's
   * null checks.
   */
  public ActivityNewYDateBinding(@NonNull LinearLayout rootView, @NonNull WebView agenWebview, @NonNull TextView tvOpen, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.agenWebview = agenWebview;
    this.tvOpen = tvOpen;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewYDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewYDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind requires.
    View root = inflater.inflate(R.layout.activity_new_y_date, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewYDateBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    missingId: {
      // The first lookup is the WebView; there is no title_bar in this layout.
      id = R.id.agen_webview;
      WebView agenWebview = ViewBindings.findChildViewById(rootView, id);
      if (agenWebview == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityNewYDateBinding((LinearLayout) rootView, agenWebview, tvOpen, tvSelect);
    }
    // Names the missing view through its resource name, using the id set just before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
