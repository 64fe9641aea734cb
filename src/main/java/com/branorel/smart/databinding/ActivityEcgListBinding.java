/*
 * Exposes the activity_ecg_list layout's root and its seven required children, including a
 * RecyclerView and a Material TabLayout, as typed fields. inflate builds the tree with no parent
 * and hands the root to bind, which resolves the ids one by one and throws on the first that is
 * missing. bind either returns a binding with every field set or throws.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.google.android.material.tabs.TabLayout;

/** View binding for activity_ecg_list. */
public final class ActivityEcgListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout clsControl;

  @NonNull
  public final LinearLayout clsNoData;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Material TabLayout; a view with id tab_layout of another class makes the cast in bind throw
   * ClassCastException.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvCheckAll;

  @NonNull
  public final TextView tvDelete;

  /**
   * Stores the given views without checking them; the parameter order here matches the order of
   * the lookups in bind.
   */
  public ActivityEcgListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clsControl, @NonNull LinearLayout clsNoData, @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvCheckAll, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.clsControl = clsControl;
    this.clsNoData = clsNoData;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvCheckAll = tvCheckAll;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcgListBinding inflate(@NonNull LayoutInflater inflater) {
    // With null as parent the root gets no layout params from a container and is not attached; the
    // caller places it.
    View rootView = inflater.inflate(R.layout.activity_ecg_list, null, false);
    return bind(rootView);
  }

  @NonNull
  public static ActivityEcgListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups begin with cls_control and reach title_bar fifth, so when both cls_no_data and
    // title_bar are missing the error names cls_no_data.
    missingId: {
      id = R.id.cls_control;
      LinearLayout clsControl = ViewBindings.findChildViewById(rootView, id);
      if (clsControl == null) {
        break missingId;
      }
      id = R.id.cls_no_data;
      LinearLayout clsNoData = ViewBindings.findChildViewById(rootView, id);
      if (clsNoData == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The nested title bar binding is built only after its view is found, so the view passed to
      // it is never null.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.tv_check_all;
      TextView tvCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckAll == null) {
        break missingId;
      }
      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }
      return new ActivityEcgListBinding((LinearLayout) rootView, clsControl, clsNoData, recyclerView, tabLayout, titleBar, tvCheckAll, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
