/*
 * Collects the views of the recording screen under a ConstraintLayout root: a back image, two
 * language labels, a local-audio image, two RecyclerViews, a time label, a WaveformViewV2 and
 * three control images. There is no included title bar, so every child is a direct lookup with no
 * nested binding. Both inflate overloads end in bind, which searches the eleven ids in declaration
 * order and stops at the first one absent. The public constructor skips those checks entirely.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;
import com.branorel.smart.ui.mt.view.WaveformViewV2;

/** View binding for activity_meeting_recording: languages, the live text lists, the time, the waveform and the record buttons. */
public final class ActivityMeetingRecordingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView appBack;

  @NonNull
  public final TextView tvSelectLanguage;

  @NonNull
  public final TextView tvTranslateTo;

  @NonNull
  public final ImageView ivLocalAudioFile;

  /**
   * rcyContent and rcyBottom come from separate ids, rcy_content and rcy_bottom. Both are
   * required, so a layout lacking either list cannot be bound.
   */
  @NonNull
  public final RecyclerView rcyContent;

  @NonNull
  public final RecyclerView rcyBottom;

  @NonNull
  public final TextView tvRecordingTime;

  /**
   * Typed as the app's WaveformViewV2. The view with id view_recording must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final WaveformViewV2 viewRecording;

  @NonNull
  public final ImageView ivMeetingCancel;

  @NonNull
  public final ImageView ivMeetingStart;

  @NonNull
  public final ImageView ivMeetingSave;

  public ActivityMeetingRecordingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appBack, @NonNull TextView tvSelectLanguage, @NonNull TextView tvTranslateTo, @NonNull ImageView ivLocalAudioFile, @NonNull RecyclerView rcyContent, @NonNull RecyclerView rcyBottom, @NonNull TextView tvRecordingTime, @NonNull WaveformViewV2 viewRecording, @NonNull ImageView ivMeetingCancel, @NonNull ImageView ivMeetingStart, @NonNull ImageView ivMeetingSave) {
    this.rootView = rootView;
    this.appBack = appBack;
    this.tvSelectLanguage = tvSelectLanguage;
    this.tvTranslateTo = tvTranslateTo;
    this.ivLocalAudioFile = ivLocalAudioFile;
    this.rcyContent = rcyContent;
    this.rcyBottom = rcyBottom;
    this.tvRecordingTime = tvRecordingTime;
    this.viewRecording = viewRecording;
    this.ivMeetingCancel = ivMeetingCancel;
    this.ivMeetingStart = ivMeetingStart;
    this.ivMeetingSave = ivMeetingSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meeting_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingRecordingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each of the eleven lookups, so after a failed search it holds the
      // id tried last. For example, if only iv_meeting_save is absent, the ten lookups before it
      // succeed and the message names iv_meeting_save.
      id = R.id.app_back;
      ImageView appBack = ViewBindings.findChildViewById(rootView, id);
      if (appBack == null) {
        break missingId;
      }

      id = R.id.tv_select_language;
      TextView tvSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLanguage == null) {
        break missingId;
      }

      id = R.id.tv_translate_to;
      TextView tvTranslateTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateTo == null) {
        break missingId;
      }

      id = R.id.iv_local_audio_file;
      ImageView ivLocalAudioFile = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalAudioFile == null) {
        break missingId;
      }

      id = R.id.rcy_content;
      RecyclerView rcyContent = ViewBindings.findChildViewById(rootView, id);
      if (rcyContent == null) {
        break missingId;
      }

      id = R.id.rcy_bottom;
      RecyclerView rcyBottom = ViewBindings.findChildViewById(rootView, id);
      if (rcyBottom == null) {
        break missingId;
      }

      id = R.id.tv_recording_time;
      TextView tvRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingTime == null) {
        break missingId;
      }

      id = R.id.view_recording;
      WaveformViewV2 viewRecording = ViewBindings.findChildViewById(rootView, id);
      if (viewRecording == null) {
        break missingId;
      }

      id = R.id.iv_meeting_cancel;
      ImageView ivMeetingCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingCancel == null) {
        break missingId;
      }

      id = R.id.iv_meeting_start;
      ImageView ivMeetingStart = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingStart == null) {
        break missingId;
      }

      id = R.id.iv_meeting_save;
      ImageView ivMeetingSave = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingSave == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityMeetingRecordingBinding((ConstraintLayout) rootView, appBack, tvSelectLanguage, tvTranslateTo, ivLocalAudioFile, rcyContent, rcyBottom, tvRecordingTime, viewRecording, ivMeetingCancel, ivMeetingStart, ivMeetingSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
