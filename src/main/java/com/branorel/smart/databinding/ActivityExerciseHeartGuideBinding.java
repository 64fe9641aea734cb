/*
 * Lets the activity_exercise_heart_guide screen reach its title bar and five TextViews through
 * typed fields. inflate builds the tree and passes its root to bind, the only caller of the
 * private constructor. Every instance therefore comes from a successful run of all six lookups,
 * which go title_bar, tv10, tv7, tv5, tv3, tv1.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_exercise_heart_guide: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivityExerciseHeartGuideBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tv10;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv1;

  /**
   * Private: instances exist only via bind, after every view it receives was checked non-null.
   */
  private ActivityExerciseHeartGuideBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tv10, @NonNull TextView tv7, @NonNull TextView tv5, @NonNull TextView tv3, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tv10 = tv10;
    this.tv7 = tv7;
    this.tv5 = tv5;
    this.tv3 = tv3;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerciseHeartGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseHeartGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the root gets layout params from it, but the root is not attached, so the
    // returned view is the root itself. Attaching is then done with addView, which needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_exercise_heart_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseHeartGuideBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out of this block; id then still names that view for
    // the error below.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.tv10;
      TextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      return new ActivityExerciseHeartGuideBinding((LinearLayout) rootView, titleBar, tv10, tv7, tv5, tv3, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking tv5 but having title_bar, tv10 and tv7 fails here with a
    // message naming id/tv5.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
