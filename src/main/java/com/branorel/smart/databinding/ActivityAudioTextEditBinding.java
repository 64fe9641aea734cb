/*
 * Gives the audio text edit screen typed references to its title bar and an EditText. Both inflate
 * overloads pass the inflated root to bind, which finds the title bar under R.id.title and then
 * et_content. bind returns a binding only when both are present and otherwise throws naming the
 * missing id.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_audio_text_edit.
 */
public final class ActivityAudioTextEditBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts it to LinearLayout after both children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included title bar, taken from the view under R.id.title.
   */
  @NonNull
  public final LayoutTitleBarBinding title;

  @NonNull
  public final EditText etContent;

  /**
   * Private, so an instance exists only after bind has checked both views for null.
   */
  private ActivityAudioTextEditBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding title, @NonNull EditText etContent) {
    this.rootView = rootView;
    this.title = title;
    this.etContent = etContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root itself; parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_audio_text_edit, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioTextEditBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id just searched for, which the lines after the block report.
    missingId: {
      id = R.id.title;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      LayoutTitleBarBinding title = LayoutTitleBarBinding.bind(titleView);

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      return new ActivityAudioTextEditBinding((LinearLayout) rootView, title, etContent);
    }
    // Example: if et_content is missing, id is R.id.et_content, and the message ends with that
    // id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
