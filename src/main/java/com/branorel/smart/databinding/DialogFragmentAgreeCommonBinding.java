/*
 * Holds the root and six required children of dialog_fragment_agree_common, so code driving this
 * dialog reads them through fields. inflate creates the tree and passes it to bind. bind finds
 * each child by id in a fixed order. It either returns a complete binding or throws, naming the
 * first id it could not find.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * The views of dialog_fragment_agree_common.xml.
 */
public final class DialogFragmentAgreeCommonBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot, so callers may use either to reach the ConstraintLayout
   * root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is the last view bind looks up, so its absence is reported only when the five views
   * before it exist.
   */
  @NonNull
  public final ImageView ivTitleIcon;

  /**
   * Private, so bind is the only caller, and it passes views already checked for null.
   */
  private DialogFragmentAgreeCommonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull ImageView ivTitleIcon) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.ivTitleIcon = ivTitleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAgreeCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAgreeCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is this layout's root; when attachToParent
    // is true, the root is added to parent explicitly below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_agree_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAgreeCommonBinding bind(@NonNull View rootView) {
    int id;
    // A missing view makes the break skip the return with id still set to that view's id; for
    // example, a missing tv_content leaves id equal to R.id.tv_content, and the error names it.
    missingId: {
      id = R.id.iv_close;
      // The explicit cast throws ClassCastException if the id belongs to a view of another type.
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // This id is camel case while its neighbours use underscores, so the layout must declare it
      // with exactly this spelling.
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_title_icon;
      ImageView ivTitleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type throws here
      // even when every child was found.
      return new DialogFragmentAgreeCommonBinding((ConstraintLayout) rootView, ivClose, tvCancel, tvConfirm, tvContent, tvTitle, ivTitleIcon);
    }
    // getResourceName gives the full name of the id that failed, so the error identifies the view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
