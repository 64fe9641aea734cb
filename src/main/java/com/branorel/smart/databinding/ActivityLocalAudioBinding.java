/*
 * Binds the activity_local_audio layout, whose root is a ConstraintLayout. It holds the title bar,
 * found under id title_bar but exposed as the field title, a RecyclerView, and a second
 * ConstraintLayout with id chat_no_data. inflate() creates the hierarchy, and bind() looks the
 * views up in that order. bind() returns a full binding or throws with the first missing id's
 * name.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

/** View binding for activity_local_audio: title bar, the local recordings list and its empty state. */
public final class ActivityLocalAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding title;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout chatNoData;

  /**
   * Public constructor; unlike bind(), it performs no existence checks on the views passed in.
   */
  public ActivityLocalAudioBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutTitleBarBinding title, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout chatNoData) {
    this.rootView = rootView;
    this.title = title;
    this.recyclerView = recyclerView;
    this.chatNoData = chatNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind() receives the inflated root rather than the parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_local_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field name and the id differ: the lookup uses R.id.title_bar while the field is title,
      // so renaming the id in the layout means changing this line, not the field.
      id = R.id.title_bar;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_title = LayoutTitleBarBinding.bind(title);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.chat_no_data;
      ConstraintLayout chatNoData = ViewBindings.findChildViewById(rootView, id);
      if (chatNoData == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, matching the field type; any other
      // root throws ClassCastException.
      return new ActivityLocalAudioBinding((ConstraintLayout) rootView, binding_title, recyclerView, chatNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
