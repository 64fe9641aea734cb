/*
 * Binds the meeting detail layout under a LinearLayout root: a title bar binding, two type labels,
 * a ViewPager2, and playback controls made of start and end labels, a SeekBar and a play image.
 * The two inflate overloads create the tree, and bind resolves the eight children in the order
 * they are declared. bind builds the title bar's own binding from its included root along the way.
 * Construction happens only after every lookup succeeds, and the fields are final, so they stay
 * fixed and non-null for the life of the binding.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.branorel.smart.R;

/**
 * View binding for activity_meeting_detail.
 */
public final class ActivityMeetingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvShorthandType;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView tvStartRecording;

  /**
   * Declared as a SeekBar, so the view with id pb_progress_recording must be a SeekBar or a
   * subclass for the assignment in bind to hold.
   */
  @NonNull
  public final SeekBar pbProgressRecording;

  @NonNull
  public final TextView tvEndRecording;

  @NonNull
  public final ImageView ivStartPlay;

  private ActivityMeetingDetailBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvType, @NonNull TextView tvShorthandType, @NonNull ViewPager2 viewPager, @NonNull TextView tvStartRecording, @NonNull SeekBar pbProgressRecording, @NonNull TextView tvEndRecording, @NonNull ImageView ivStartPlay) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvType = tvType;
    this.tvShorthandType = tvShorthandType;
    this.viewPager = viewPager;
    this.tvStartRecording = tvStartRecording;
    this.pbProgressRecording = pbProgressRecording;
    this.tvEndRecording = tvEndRecording;
    this.ivStartPlay = ivStartPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Attaching is left to
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_meeting_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labeled block lets any failed lookup jump straight to the throw with id still set to
      // that lookup's id. Nothing after the failure is searched.
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_shorthand_type;
      TextView tvShorthandType = ViewBindings.findChildViewById(rootView, id);
      if (tvShorthandType == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tv_start_recording;
      TextView tvStartRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRecording == null) {
        break missingId;
      }

      id = R.id.pb_progress_recording;
      // findChildViewById hands back whatever type the variable asks for. If the view with this id
      // is some other class, the assignment throws ClassCastException rather than yielding null.
      SeekBar pbProgressRecording = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressRecording == null) {
        break missingId;
      }

      id = R.id.tv_end_recording;
      TextView tvEndRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvEndRecording == null) {
        break missingId;
      }

      id = R.id.iv_start_play;
      ImageView ivStartPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPlay == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityMeetingDetailBinding((LinearLayout) rootView, titleBar, tvType, tvShorthandType, viewPager, tvStartRecording, pbProgressRecording, tvEndRecording, ivStartPlay);
    }
    // With eight required ids, the message names only the first one found missing, in the order of
    // the lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
