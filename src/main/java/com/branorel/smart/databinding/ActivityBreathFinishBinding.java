/*
 * Collects the views of the activity_breath_finish layout: a title-bar binding, two value texts,
 * three option rows each with its own RadioButton, and the btn_again text. inflate() creates the
 * tree, and bind() checks every id in declaration order, so the exception names the earliest
 * missing one. Nothing here links the option rows to their radio buttons or keeps the buttons
 * exclusive; the binding only hands out references.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_breath_finish: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityBreathFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvAverageValue;

  @NonNull
  public final TextView tvDurationValue;

  /**
   * Found by a separate lookup from radioRelaxed, and this class sets no listeners on either.
   */
  @NonNull
  public final LinearLayout optionRelaxed;

  @NonNull
  public final RadioButton radioRelaxed;

  @NonNull
  public final LinearLayout optionNormal;

  @NonNull
  public final RadioButton radioNormal;

  @NonNull
  public final LinearLayout optionNone;

  @NonNull
  public final RadioButton radioNone;

  /**
   * Declared as a TextView, so the view under btn_again must be a TextView or a subclass. A Button
   * qualifies; an ImageView would throw ClassCastException in bind().
   */
  @NonNull
  public final TextView btnAgain;

  /**
   * Argument order mirrors the lookup order in bind(). Several arguments share a type (three
   * LinearLayouts, three RadioButtons), so swapping two would still compile and attach views to
   * the wrong fields.
   */
  private ActivityBreathFinishBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvAverageValue, @NonNull TextView tvDurationValue, @NonNull LinearLayout optionRelaxed, @NonNull RadioButton radioRelaxed, @NonNull LinearLayout optionNormal, @NonNull RadioButton radioNormal, @NonNull LinearLayout optionNone, @NonNull RadioButton radioNone, @NonNull TextView btnAgain) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAverageValue = tvAverageValue;
    this.tvDurationValue = tvDurationValue;
    this.optionRelaxed = optionRelaxed;
    this.radioRelaxed = radioRelaxed;
    this.optionNormal = optionNormal;
    this.radioNormal = radioNormal;
    this.optionNone = optionNone;
    this.radioNone = radioNone;
    this.btnAgain = btnAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreathFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root comes back. addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_breath_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine child lookups follow the title bar. If option_normal and radio_none were both missing,
   * the exception names option_normal, since the search stops at the first null.
   */
  @NonNull
  public static ActivityBreathFinishBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw, so the block acts as a chain of early exits
    // that share one message built from id.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_average_value;
      TextView tvAverageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageValue == null) {
        break missingId;
      }

      id = R.id.tv_duration_value;
      TextView tvDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationValue == null) {
        break missingId;
      }

      id = R.id.option_relaxed;
      LinearLayout optionRelaxed = ViewBindings.findChildViewById(rootView, id);
      if (optionRelaxed == null) {
        break missingId;
      }

      id = R.id.radio_relaxed;
      RadioButton radioRelaxed = ViewBindings.findChildViewById(rootView, id);
      if (radioRelaxed == null) {
        break missingId;
      }

      id = R.id.option_normal;
      LinearLayout optionNormal = ViewBindings.findChildViewById(rootView, id);
      if (optionNormal == null) {
        break missingId;
      }

      id = R.id.radio_normal;
      RadioButton radioNormal = ViewBindings.findChildViewById(rootView, id);
      if (radioNormal == null) {
        break missingId;
      }

      id = R.id.option_none;
      LinearLayout optionNone = ViewBindings.findChildViewById(rootView, id);
      if (optionNone == null) {
        break missingId;
      }

      id = R.id.radio_none;
      RadioButton radioNone = ViewBindings.findChildViewById(rootView, id);
      if (radioNone == null) {
        break missingId;
      }

      id = R.id.btn_again;
      TextView btnAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnAgain == null) {
        break missingId;
      }

      return new ActivityBreathFinishBinding((LinearLayout) rootView, binding_titleBar, tvAverageValue, tvDurationValue, optionRelaxed, radioRelaxed, optionNormal, radioNormal, optionNone, radioNone, btnAgain);
    }
    // Converts the numeric id to its resource name for the message. id was assigned just before
    // the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
