/*
 * Binds activity_sport_go: a LinearLayout root with a title bar include, the EditText et_search,
 * the ImageView iv_clean and the RecyclerView rcv_sport_type. Both inflate overloads route into
 * bind(), which finds the four views in that order and builds the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first id not found. The binding
 * adds no listeners or adapters.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_sport_go: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivitySportGoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final RecyclerView rcvSportType;

  private ActivitySportGoBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull EditText etSearch, @NonNull ImageView ivClean, @NonNull RecyclerView rcvSportType) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etSearch = etSearch;
    this.ivClean = ivClean;
    this.rcvSportType = rcvSportType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportGoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportGoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; with true the inflater would return
    // the parent, which bind() cannot use.
    View root = inflater.inflate(R.layout.activity_sport_go, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportGoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.et_search;
      // The result is assigned as EditText, so a view with this id of another type throws
      // ClassCastException here rather than the missing-view error.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.rcv_sport_type;
      RecyclerView rcvSportType = ViewBindings.findChildViewById(rootView, id);
      if (rcvSportType == null) {
        break missingId;
      }

      return new ActivitySportGoBinding((LinearLayout) rootView, titleBar, etSearch, ivClean, rcvSportType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
