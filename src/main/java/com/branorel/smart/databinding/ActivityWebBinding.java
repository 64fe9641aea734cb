/*
 * Inflates activity_web with no parent and returns a binding holding its ConstraintLayout root, a
 * nested title-bar binding and the WebView. The lookups run in order, title_bar then webView, and
 * id holds the last ID tried, so the thrown message names the first view found missing.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final WebView webView;

  public ActivityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_web, null, false);
    int id = R.id.title_bar;
    View titleBar = ViewBindings.findChildViewById(root, id);
    if (titleBar != null) {
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);
      // Reassigned before the lookup so that, if webView is absent after title_bar was found, the
      // exception below names R.id.webView rather than R.id.title_bar.
      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(root, id);
      if (webView != null) {
        return new ActivityWebBinding((ConstraintLayout) root, binding_titleBar, webView);
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
