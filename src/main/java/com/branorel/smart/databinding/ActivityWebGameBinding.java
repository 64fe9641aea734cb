/*
 * Inflates activity_web_game with no parent and binds five parts: the ConstraintLayout root, a
 * Button, an inner ConstraintLayout, a nested title-bar binding and a CustomWebView. Lookups go
 * btn_send, ctl, title_bar, webView, each nested inside the previous success. A single exception
 * at the end reports whichever ID was being tried.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;
import com.branorel.smart.base.jsbridge.CustomWebView;

public final class ActivityWebGameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final CustomWebView webView;

  public ActivityWebGameBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout constraintLayout, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebGameBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_web_game, null, false);
    // id is updated before each lookup. For example, with btn_send and ctl present but title_bar
    // absent, control falls out of the nested ifs with id equal to R.id.title_bar, and that name
    // goes into the message.
    int id = R.id.btn_send;
    Button button = (Button) ViewBindings.findChildViewById(root, id);
    if (button != null) {
      id = R.id.ctl;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (constraintLayout != null) {
        id = R.id.title_bar;
        View titleBar = ViewBindings.findChildViewById(root, id);
        if (titleBar != null) {
          // The title bar view is wrapped by LayoutTitleBarBinding.bind before webView is checked,
          // so that nested bind runs even when webView turns out to be missing.
          LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);
          id = R.id.webView;
          CustomWebView webView = (CustomWebView) ViewBindings.findChildViewById(root, id);
          if (webView != null) {
            return new ActivityWebGameBinding((ConstraintLayout) root, button, constraintLayout,
                binding_titleBar, webView);
          }
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
