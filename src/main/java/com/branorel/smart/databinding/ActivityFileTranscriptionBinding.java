/*
 * Holds typed references to the views of the activity_file_transcription layout: a title bar
 * wrapped in its own binding, a WaveformViewV2, a time label, two ScrollView and TextView pairs,
 * and an ImageView. The one-argument inflate calls the three-argument form with no parent, which
 * inflates the layout and hands the root to bind. bind finds each child by id in field order and
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find. The constructor is private, so bind is the only way to build an instance.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.mt.view.WaveformViewV2;

/**
 * View binding for activity_file_transcription.
 */
public final class ActivityFileTranscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding title;

  @NonNull
  public final WaveformViewV2 viewRecording;

  @NonNull
  public final TextView tvRecordingTime;

  @NonNull
  public final ScrollView scrollViewTop;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final ScrollView scrollViewBottom;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final ImageView ivMeetingSave;

  /**
   * Only bind calls this, and each view argument has already been found by id and null-checked
   * there.
   */
  private ActivityFileTranscriptionBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding title, @NonNull WaveformViewV2 viewRecording, @NonNull TextView tvRecordingTime, @NonNull ScrollView scrollViewTop, @NonNull TextView tvTop, @NonNull ScrollView scrollViewBottom, @NonNull TextView tvBottom, @NonNull ImageView ivMeetingSave) {
    this.rootView = rootView;
    this.title = title;
    this.viewRecording = viewRecording;
    this.tvRecordingTime = tvRecordingTime;
    this.scrollViewTop = scrollViewTop;
    this.tvTop = tvTop;
    this.scrollViewBottom = scrollViewBottom;
    this.tvBottom = tvBottom;
    this.ivMeetingSave = ivMeetingSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the narrower LinearLayout type, which still satisfies ViewBinding's View-returning
    // getRoot through a covariant return.
    return rootView;
  }

  @NonNull
  public static ActivityFileTranscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileTranscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself, which bind
    // needs; the parent only lends layout params, and attaching happens below. If attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_file_transcription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileTranscriptionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error code. id
    // is set just before each search, so after a break it holds the failing id: if tv_top is
    // absent, the first four lookups succeed and id is R.id.tv_top.
    missingId: {
      id = R.id.title;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // The title child is stored as a LayoutTitleBarBinding built from the found view, not as a
      // plain View.
      LayoutTitleBarBinding title = LayoutTitleBarBinding.bind(titleView);

      id = R.id.view_recording;
      // The generic lookup casts to the declared type at assignment, so a view with this id but
      // another class throws ClassCastException instead of returning null.
      WaveformViewV2 viewRecording = ViewBindings.findChildViewById(rootView, id);
      if (viewRecording == null) {
        break missingId;
      }

      id = R.id.tv_recording_time;
      TextView tvRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingTime == null) {
        break missingId;
      }

      id = R.id.scroll_view_top;
      ScrollView scrollViewTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTop == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.scroll_view_bottom;
      ScrollView scrollViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewBottom == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.iv_meeting_save;
      ImageView ivMeetingSave = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingSave == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new ActivityFileTranscriptionBinding((LinearLayout) rootView, title, viewRecording, tvRecordingTime, scrollViewTop, tvTop, scrollViewBottom, tvBottom, ivMeetingSave);
    }
    // Reached only through a break. getResourceName turns the int id into a readable name for the
    // message, and the lookup order above decides which view is reported when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
