/*
 * Holds the views of activity_main behind typed final fields: a LinearLayout root, a FrameLayout
 * container and a BottomNavigationView. Both inflate overloads build the view tree and pass its
 * root to bind. bind is the one place the children are looked up and checked. The constructor is
 * private and is called only from bind, so every instance comes from a root where both children
 * were found.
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
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding for activity_main: the tab container and the bottom bar.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final BottomNavigationView mainNav;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mainContainer,
      @NonNull BottomNavigationView mainNav) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.mainNav = mainNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // the parent without adding it to the parent. Adding happens below only when asked, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break out of this block therefore leaves
    // id naming the first missing view. For example, if main_container is found but main_nav is
    // absent, the message names main_nav.
    missingId: {
      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_nav;
      BottomNavigationView mainNav = ViewBindings.findChildViewById(rootView, id);
      if (mainNav == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, mainContainer, mainNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
