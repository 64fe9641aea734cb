/*
 * Inflates activity_add_memorial and binds its views in the order title_bar, et_content,
 * cls_start_date, tv_start_date, rightswitch, tv_save, cls_delete, tv_delete. bind returns a
 * binding only when all are found; otherwise it throws for the first one missing in that order, so
 * a layout with several absent ids reports only one of them.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** Typed handles to the views of layout/activity_add_memorial.xml. */
public final class ActivityAddMemorialBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as the LinearLayout that bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout clsStartDate;

  @NonNull
  public final TextView tvStartDate;

  /**
   * An android.widget.Switch, so the view at rightswitch must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final Switch rightswitch;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final LinearLayout clsDelete;

  @NonNull
  public final TextView tvDelete;

  /**
   * Only bind calls this, with every reference non-null.
   */
  private ActivityAddMemorialBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull EditText etContent, @NonNull LinearLayout clsStartDate, @NonNull TextView tvStartDate, @NonNull Switch rightswitch, @NonNull TextView tvSave, @NonNull LinearLayout clsDelete, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etContent = etContent;
    this.clsStartDate = clsStartDate;
    this.tvStartDate = tvStartDate;
    this.rightswitch = rightswitch;
    this.tvSave = tvSave;
    this.clsDelete = clsDelete;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMemorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMemorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent, if given, only sets layout params; when attachToParent is
    // true parent must be non-null, as it receives the root next.
    View root = inflater.inflate(R.layout.activity_add_memorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMemorialBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: any null lookup breaks out with id still holding that view's id.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The included title bar is bound in turn, before the remaining lookups run.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.cls_start_date;
      LinearLayout clsStartDate = ViewBindings.findChildViewById(rootView, id);
      if (clsStartDate == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.rightswitch;
      Switch rightswitch = ViewBindings.findChildViewById(rootView, id);
      if (rightswitch == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.cls_delete;
      LinearLayout clsDelete = ViewBindings.findChildViewById(rootView, id);
      if (clsDelete == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a layout with another root type fails with
      // ClassCastException.
      return new ActivityAddMemorialBinding((LinearLayout) rootView, titleBar, etContent, clsStartDate, tvStartDate, rightswitch, tvSave, clsDelete, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException whose message ends with the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
