/*
 * Gives typed access to the meeting minutes screen under a ConstraintLayout root. Every inflate
 * goes through bind, which resolves the five children in order and builds the binding only if all
 * of them exist. The included title bar is wrapped in its own LayoutTitleBarBinding, while the
 * other four are plain view lookups. The public constructor and public rootView also allow an
 * instance to be assembled by hand, in which case none of these checks run.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

/** View binding for activity_meeting_minutes: title bar, search box, the meeting list, its empty state and the record button. */
public final class ActivityMeetingMinutesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding title;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a ConstraintLayout like the root. The view found by chat_no_data must be that class
   * or a subclass, or the assignment in bind throws.
   */
  @NonNull
  public final ConstraintLayout chatNoData;

  @NonNull
  public final ImageView ivStartRecord;

  public ActivityMeetingMinutesBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutTitleBarBinding title, @NonNull EditText etSearch, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout chatNoData, @NonNull ImageView ivStartRecord) {
    this.rootView = rootView;
    this.title = title;
    this.etSearch = etSearch;
    this.recyclerView = recyclerView;
    this.chatNoData = chatNoData;
    this.ivStartRecord = ivStartRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingMinutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingMinutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_meeting_minutes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingMinutesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_title = LayoutTitleBarBinding.bind(title);

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // This id is the camelCase recyclerView, unlike the snake_case ids around it; the layout
      // must keep that exact id for the lookup to succeed.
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

      id = R.id.iv_start_record;
      ImageView ivStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivStartRecord == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityMeetingMinutesBinding((ConstraintLayout) rootView, binding_title, etSearch, recyclerView, chatNoData, ivStartRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
