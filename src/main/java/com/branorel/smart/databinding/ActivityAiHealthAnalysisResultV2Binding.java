/*
 * Gives the AI health analysis result screen typed references to its views, so the screen never
 * looks them up by id itself. Both inflate overloads inflate the layout and pass its root to bind;
 * callers that inflated the layout themselves call bind directly. bind looks up seven required
 * children in a fixed order and wraps the included title bar in its own binding. It builds an
 * instance only when every child is found, and otherwise throws naming the first missing id. The
 * object holds only these final references, and getRoot returns the root that was bound.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

/**
 * View binding for activity_ai_health_analysis_result_v2: the title bar, the score and the
 * analysis text.
 */
public final class ActivityAiHealthAnalysisResultV2Binding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to LinearLayout only after every child has been
   * found, so a layout with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHistory;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final ScrollView scrollResult;

  /**
   * Binding for the included title bar, built from the view found under R.id.title_bar rather than
   * from a plain View.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvScore;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ActivityAiHealthAnalysisResultV2Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnHistory, @NonNull Button btnPrimary, @NonNull Button btnSecondary,
      @NonNull ScrollView scrollResult, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView tvResult, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.scrollResult = scrollResult;
    this.titleBar = titleBar;
    this.tvResult = tvResult;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiHealthAnalysisResultV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no LayoutParams from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiHealthAnalysisResultV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, and bind receives the view it expects; parent only supplies LayoutParams, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_ai_health_analysis_result_v2, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiHealthAnalysisResultV2Binding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id that was just
    // searched for, and the lines after the block turn that id into the error message.
    missingId: {
      id = R.id.btnHistory;
      Button btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }
      id = R.id.btnPrimary;
      Button btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }
      id = R.id.btnSecondary;
      Button btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }
      id = R.id.scrollResult;
      ScrollView scrollResult = ViewBindings.findChildViewById(rootView, id);
      if (scrollResult == null) {
        break missingId;
      }
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar binding is built as soon as its view is found; if LayoutTitleBarBinding.bind
      // throws, tvResult and tvScore are never checked.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);
      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }
      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }
      return new ActivityAiHealthAnalysisResultV2Binding((LinearLayout) rootView, btnHistory,
          btnPrimary, btnSecondary, scrollResult,
          binding_titleBar, tvResult, tvScore);
    }
    // Example: if scrollResult is absent, the block exits with id equal to R.id.scrollResult, and
    // the message is the fixed prefix followed by that id's full name in the package:type/entry
    // form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
