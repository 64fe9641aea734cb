/*
 * Holds the views of activity_step_score under a ConstraintLayout root: a RingStepScoreBar, the
 * included title bar as a nested binding, and one TextView. Instances come either from bind,
 * called directly or through either inflate overload, or from the public constructor. The
 * constructor stores whatever it is given.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.RingStepScoreBar;

/**
 * View binding for activity_step_score. The screen looks its views up itself and builds this
 * from the score bar, the title bar and the comparison text, so the constructor is public.
 */
public final class ActivityStepScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RingStepScoreBar avgScore;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tv1;

  /**
   * Unlike bind, this path does no lookups, so the caller must pass views that actually sit under
   * rootView.
   */
  public ActivityStepScoreBinding(@NonNull ConstraintLayout rootView, @NonNull RingStepScoreBar avgScore,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.avgScore = avgScore;
    this.titleBar = titleBar;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_step_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepScoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run avg_score, then title_bar, then tv_1, and the first null one breaks out; a
      // layout missing all three reports avg_score.
      id = R.id.avg_score;
      RingStepScoreBar avgScore = ViewBindings.findChildViewById(rootView, id);
      if (avgScore == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built here, before tv_1 is searched, so anything it throws comes
      // first.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after every lookup has already
      // succeeded.
      return new ActivityStepScoreBinding((ConstraintLayout) rootView, avgScore, binding_titleBar, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
