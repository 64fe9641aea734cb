/*
 * Wraps the views of dialog_meeting_language_select in typed fields: the title, close and confirm
 * icons, the clsSrc and clsDst containers with their tvSrc and tvDst texts, and the cancel and
 * confirm texts. Callers inflate the layout, which passes the tree to bind, or call bind on a tree
 * they already hold. bind takes the root itself as dialogView, then finds nine children in a fixed
 * order. It builds the holder only when all are present and otherwise throws with the first
 * missing id.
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
 * View binding for dialog_meeting_language_select.
 */
public final class DialogMeetingLanguageSelectBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot; it is the same object as dialogView, since bind fills
   * both from the one root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not looked up by id but taken from the root cast, so it cannot be the cause of a missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout dialogView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ConstraintLayout clsSrc;

  @NonNull
  public final TextView tvSrc;

  @NonNull
  public final ConstraintLayout clsDst;

  @NonNull
  public final TextView tvDst;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so bind is the only way to build an instance, and it checks every child first.
   */
  private DialogMeetingLanguageSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout dialogView, @NonNull TextView tvTitle, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm, @NonNull ConstraintLayout clsSrc, @NonNull TextView tvSrc, @NonNull ConstraintLayout clsDst, @NonNull TextView tvDst, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.clsSrc = clsSrc;
    this.tvSrc = tvSrc;
    this.clsDst = clsDst;
    this.tvDst = tvDst;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, so callers get layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static DialogMeetingLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static DialogMeetingLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns this layout's own root, which bind expects;
    // the parent, if any, only supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_meeting_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetingLanguageSelectBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before searching, so when a break leaves this block, id holds the
    // first view not found, and the two statements after the block report it.
    missingId: {
      // The layout's root is the dialog_view itself.
      ConstraintLayout dialogView = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      // The generic result is cast on assignment, so a view of the wrong type under this id throws
      // ClassCastException.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      // If cls_src is missing but the three views before it were found, the break leaves id as
      // R.id.cls_src, and tv_src and the later views are never looked up.
      id = R.id.cls_src;
      ConstraintLayout clsSrc = ViewBindings.findChildViewById(rootView, id);
      if (clsSrc == null) {
        break missingId;
      }

      id = R.id.tv_src;
      TextView tvSrc = ViewBindings.findChildViewById(rootView, id);
      if (tvSrc == null) {
        break missingId;
      }

      id = R.id.cls_dst;
      ConstraintLayout clsDst = ViewBindings.findChildViewById(rootView, id);
      if (clsDst == null) {
        break missingId;
      }

      id = R.id.tv_dst;
      TextView tvDst = ViewBindings.findChildViewById(rootView, id);
      if (tvDst == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only after all nine child lookups; the root is cast again for the root field and
      // is the same object as dialogView.
      return new DialogMeetingLanguageSelectBinding((ConstraintLayout) rootView, dialogView, tvTitle, ivClose, ivConfirm, clsSrc, tvSrc, clsDst, tvDst, tvCancel, tvConfirm);
    }
    // The local missingId can share the label's name because Java keeps labels apart from
    // variables; getResourceName gives the readable id name.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing required views surface at bind time as this exception, never as a null field in a
    // returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
