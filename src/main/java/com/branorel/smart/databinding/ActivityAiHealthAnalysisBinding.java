/*
 * Inflates activity_ai_health_analysis and, in the constructor, looks up the title bar and
 * iv_ai_bg with findViewById on the root. There is no bind(View) and no missing-view check;
 * instances come only from inflate.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branorel.smart.R;

/** View binding for activity_ai_health_analysis: the title bar and the turning mark shown while the analysis is asked. */
public final class ActivityAiHealthAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final ImageView ivAiBg;

  /**
   * Lookups run here rather than in a bind method, so the constructor takes just the root.
   */
  private ActivityAiHealthAnalysisBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
    this.ivAiBg = rootView.findViewById(R.id.iv_ai_bg);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiHealthAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiHealthAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params; when attachToParent is true parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_ai_health_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must be a LinearLayout for this cast.
    return new ActivityAiHealthAnalysisBinding((LinearLayout) root);
  }
}
