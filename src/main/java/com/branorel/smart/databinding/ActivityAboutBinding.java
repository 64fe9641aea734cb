/*
 * Creates the activity_about layout and collects its views: inflate builds the tree, attaching it
 * to parent only on request, then bind finds each required view below the root by id. bind either
 * returns a binding holding every view, with the title bar wrapped in its own
 * LayoutTitleBarBinding, or throws naming the first id it could not find.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItem;

/** Typed handles to the views of layout/activity_about.xml. */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final QSettingItem qcAppCache;

  @NonNull
  public final TextView userPrivacy;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView tvChina;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull ImageView appIcon, @NonNull TextView tvAppName, @NonNull TextView tvAppVersion, @NonNull TextView tv2, @NonNull QSettingItem qcAppCache, @NonNull TextView userPrivacy, @NonNull TextView userAgreement, @NonNull TextView tvChina) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.appIcon = appIcon;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
    this.tv2 = tv2;
    this.qcAppCache = qcAppCache;
    this.userPrivacy = userPrivacy;
    this.userAgreement = userAgreement;
    this.tvChina = tvChina;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params; the root is added only
    // below, where a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked for, so after a break the error names that one.
    int id;
    // Each break leaves the labelled block and goes straight to the error below, skipping every
    // later lookup.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The result is cast to QSettingItem, so a view of another type under this id throws
      // ClassCastException, not the missing-view error.
      id = R.id.qc_app_cache;
      QSettingItem qcAppCache = ViewBindings.findChildViewById(rootView, id);
      if (qcAppCache == null) {
        break missingId;
      }

      id = R.id.user_privacy;
      TextView userPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacy == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.tv_china;
      TextView tvChina = ViewBindings.findChildViewById(rootView, id);
      if (tvChina == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, titleBar, appIcon, tvAppName, tvAppVersion, tv2, qcAppCache, userPrivacy, userAgreement, tvChina);
    }
    // getResourceName gives the full name, e.g. "com.branorel.smart:id/tv_china".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
