/*
 * Gathers the activity_breath_record_detail views: a nested title-bar binding and three value
 * texts for duration, average and feeling. inflate() builds the tree and passes the root to
 * bind(). bind() looks up each id in order and constructs the instance only if all are found;
 * otherwise a NullPointerException reports the first missing id by name.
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
 * View binding for activity_breath_record_detail; every field is non-null once built, and a missing view fails fast
 * with its id.
 */
public final class ActivityBreathRecordDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvDurationValue;

  @NonNull
  public final TextView tvAverageValue;

  @NonNull
  public final TextView tvFeelingValue;

  /**
   * Private. Its TextView arguments all share one type, so their order must match the fields,
   * which the compiler cannot check.
   */
  private ActivityBreathRecordDetailBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvDurationValue, @NonNull TextView tvAverageValue, @NonNull TextView tvFeelingValue) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvDurationValue = tvDurationValue;
    this.tvAverageValue = tvAverageValue;
    this.tvFeelingValue = tvFeelingValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreathRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false. Attaching is done afterwards by
    // addView, on a parent that must be non-null.
    View root = inflater.inflate(R.layout.activity_breath_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreathRecordDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so a break leaves id naming the missing view. For
    // example, it holds tv_average_value when the title bar and duration text exist but the
    // average text does not.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_duration_value;
      TextView tvDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationValue == null) {
        break missingId;
      }

      id = R.id.tv_average_value;
      TextView tvAverageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageValue == null) {
        break missingId;
      }

      id = R.id.tv_feeling_value;
      TextView tvFeelingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelingValue == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; if the root is anything else, it throws
      // ClassCastException after all the lookups have passed.
      return new ActivityBreathRecordDetailBinding((LinearLayout) rootView, binding_titleBar, tvDurationValue, tvAverageValue, tvFeelingValue);
    }
    // getResourceName yields the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
