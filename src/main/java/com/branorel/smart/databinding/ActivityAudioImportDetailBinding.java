/*
 * Gives the audio import detail screen typed references to its title bar, title and duration
 * texts, waveform view, playback SeekBar, time and speed texts, and a play icon. Both inflate
 * overloads hand the inflated root to bind, which looks up ten required children in declaration
 * order. bind builds the binding only if every one is found. The first absent id stops the search
 * and is named in the exception; the root must be a LinearLayout.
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
import com.branorel.smart.R;
import com.branorel.smart.ui.mt.view.WaveformViewV2;

/**
 * View binding for activity_audio_import_detail.
 */
public final class ActivityAudioImportDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts it only after all ten children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included title bar, found under R.id.layout_title rather than R.id.title_bar.
   */
  @NonNull
  public final LayoutTitleBarBinding layoutTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopDuration;

  /**
   * An app-defined WaveformViewV2; the lookup assigns it by this type, so another class under
   * view_recording fails with ClassCastException.
   */
  @NonNull
  public final WaveformViewV2 viewRecording;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final TextView tvStartRecording;

  /**
   * Declared as SeekBar, so it takes touch drags as well as progress set from code.
   */
  @NonNull
  public final SeekBar pbProgressRecording;

  @NonNull
  public final TextView tvEndRecording;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final ImageView ivStartPlay;

  /**
   * Private; only bind calls it, after checking each of the ten views for null.
   */
  private ActivityAudioImportDetailBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding layoutTitle, @NonNull TextView tvTitle, @NonNull TextView tvTopDuration, @NonNull WaveformViewV2 viewRecording, @NonNull TextView tvTop, @NonNull TextView tvStartRecording, @NonNull SeekBar pbProgressRecording, @NonNull TextView tvEndRecording, @NonNull TextView tvSpeed, @NonNull ImageView ivStartPlay) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.tvTitle = tvTitle;
    this.tvTopDuration = tvTopDuration;
    this.viewRecording = viewRecording;
    this.tvTop = tvTop;
    this.tvStartRecording = tvStartRecording;
    this.pbProgressRecording = pbProgressRecording;
    this.tvEndRecording = tvEndRecording;
    this.tvSpeed = tvSpeed;
    this.ivStartPlay = ivStartPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioImportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioImportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent; parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_audio_import_detail, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioImportDetailBinding bind(@NonNull View rootView) {
    int id;
    // One id variable is reused across all ten lookups, so after a break it holds exactly the id
    // that was not found.
    missingId: {
      id = R.id.layout_title;
      View layoutTitleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleView == null) {
        break missingId;
      }
      // If LayoutTitleBarBinding.bind throws, none of the other nine lookups run.
      LayoutTitleBarBinding layoutTitle = LayoutTitleBarBinding.bind(layoutTitleView);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_duration;
      TextView tvTopDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTopDuration == null) {
        break missingId;
      }

      id = R.id.view_recording;
      WaveformViewV2 viewRecording = ViewBindings.findChildViewById(rootView, id);
      if (viewRecording == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_start_recording;
      TextView tvStartRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRecording == null) {
        break missingId;
      }

      // The id says progress bar, but the assignment to SeekBar means a plain ProgressBar under
      // this id fails with ClassCastException.
      id = R.id.pb_progress_recording;
      SeekBar pbProgressRecording = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressRecording == null) {
        break missingId;
      }

      id = R.id.tv_end_recording;
      TextView tvEndRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvEndRecording == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.iv_start_play;
      ImageView ivStartPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPlay == null) {
        break missingId;
      }

      // The cast comes only after all ten children are found, so a missing child is reported ahead
      // of a wrong root type.
      return new ActivityAudioImportDetailBinding((LinearLayout) rootView, layoutTitle, tvTitle, tvTopDuration, viewRecording, tvTop, tvStartRecording, pbProgressRecording, tvEndRecording, tvSpeed, ivStartPlay);
    }
    // Example: if tv_end_recording is missing but tv_speed and iv_start_play exist, the message
    // still names tv_end_recording, because lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
