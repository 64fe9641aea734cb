/*
 * Holds the views of activity_recording_list: a list, an empty-state layout, a status layout, a
 * circular progress view, a title bar binding and four text views. The static inflate creates the
 * layout with no parent, then finds each required child by id in a fixed order. The first missing
 * child makes it throw a NullPointerException naming that id. Only after every lookup succeeds
 * does it call the constructor, so every field of a returned binding is set.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;
import com.branorel.smart.ui.mt.view.CircleProgressView;

public final class ActivityRecordingListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id cls_no_data. Several field names here differ from their ids
   * (count is tv_count, importButton is tv_import_btn, speedDebug is tv_speed_debug), so match
   * fields to the layout by id.
   */
  @NonNull
  public final ConstraintLayout noDataLayout;

  @NonNull
  public final ConstraintLayout clsStatus1;

  /**
   * A CircleProgressView from the app's ui package, found by the id media_progress.
   */
  @NonNull
  public final CircleProgressView mediaProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView importButton;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView speedDebug;

  /**
   * Public and without checks: it stores the given views as they are, so the non-null guarantee
   * holds only for bindings made by inflate.
   */
  public ActivityRecordingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noDataLayout, @NonNull ConstraintLayout clsStatus1,
      @NonNull CircleProgressView mediaProgress, @NonNull RecyclerView recyclerView,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView count,
      @NonNull TextView importButton, @NonNull TextView tvSpeed, @NonNull TextView speedDebug) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
    this.clsStatus1 = clsStatus1;
    this.mediaProgress = mediaProgress;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.count = count;
    this.importButton = importButton;
    this.tvSpeed = tvSpeed;
    this.speedDebug = speedDebug;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root comes back detached, and the caller is left to attach it.
    View rootView = inflater.inflate(R.layout.activity_recording_list, null, false);
    // Each required child view is looked up in turn; the first missing one ends in an
    // exception naming its id.
    int id;
    missingId: {
      // btn_add_music is required in this layout too; if it is missing, inflate stops at this
      // first step.
      id = R.id.btn_add_music;
      TextView btnAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMusic == null) {
        break missingId;
      }

      id = R.id.cls_no_data;
      ConstraintLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.cls_status_1;
      ConstraintLayout clsStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (clsStatus1 == null) {
        break missingId;
      }

      // image_no_data must be present as an ImageView, or inflate fails at this point.
      id = R.id.image_no_data;
      ImageView imageNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageNoData == null) {
        break missingId;
      }

      id = R.id.media_progress;
      CircleProgressView mediaProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediaProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View and then wrapped by LayoutTitleBarBinding.bind, which deals with
      // the title bar's own children.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.tv_import_btn;
      TextView importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_debug;
      TextView speedDebug = ViewBindings.findChildViewById(rootView, id);
      if (speedDebug == null) {
        break missingId;
      }

      // The four TextViews go in the order count, importButton, tvSpeed, speedDebug; a swap among
      // them would still compile, so keep this order in step with the constructor.
      return new ActivityRecordingListBinding((ConstraintLayout) rootView, noDataLayout, clsStatus1,
          mediaProgress, recyclerView, binding_titleBar, count, importButton, tvSpeed,
          speedDebug);
    }
    // id still holds the failed lookup; getResourceName gives its full name, of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
