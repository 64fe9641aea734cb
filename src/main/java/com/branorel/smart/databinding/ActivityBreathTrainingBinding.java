/*
 * Turns the activity_breath_training layout into a typed holder for the views its screen drives.
 * Both inflate overloads create the view tree and hand its root to bind. bind looks up each child
 * by id in a fixed order and either builds the holder or throws, naming the first id it could not
 * find. The title bar is wrapped in its own LayoutTitleBarBinding before the remaining lookups.
 * The root itself must be a LinearLayout, because bind casts it to that class.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.breath.view.BreathPulseView;

/**
 * View binding for activity_breath_training: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityBreathTrainingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as LinearLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the title_bar child rather than the raw view, so callers
   * reach the title bar's own children through it.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final BreathPulseView pulseView;

  @NonNull
  public final TextView tvPhase;

  @NonNull
  public final View viewNostrilLeft;

  @NonNull
  public final View viewNostrilRight;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final Switch switchKeepScreenOn;

  @NonNull
  public final Button btnEnd;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private ActivityBreathTrainingBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvGroup, @NonNull BreathPulseView pulseView, @NonNull TextView tvPhase, @NonNull View viewNostrilLeft, @NonNull View viewNostrilRight, @NonNull TextView tvAudioName, @NonNull Switch switchKeepScreenOn, @NonNull Button btnEnd) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvGroup = tvGroup;
    this.pulseView = pulseView;
    this.tvPhase = tvPhase;
    this.viewNostrilLeft = viewNostrilLeft;
    this.viewNostrilRight = viewNostrilRight;
    this.tvAudioName = tvAudioName;
    this.switchKeepScreenOn = switchKeepScreenOn;
    this.btnEnd = btnEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreathTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here: with true it would return the parent rather than the
    // layout root, and bind would then search and cast the wrong view. Attaching is done by hand
    // on the next lines instead, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_breath_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreathTrainingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view's
    // id. For example, if tv_breath_group is absent, id equals R.id.tv_breath_group when control
    // reaches the error below, and no later ids are tried.
    missingId: {
      id = R.id.title_bar;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_breath_group;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // of another class throws ClassCastException here rather than breaking to the error below.
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.breath_pulse_view;
      BreathPulseView pulseView = ViewBindings.findChildViewById(rootView, id);
      if (pulseView == null) {
        break missingId;
      }

      id = R.id.tv_breath_phase;
      TextView tvPhase = ViewBindings.findChildViewById(rootView, id);
      if (tvPhase == null) {
        break missingId;
      }

      id = R.id.view_nostril_left;
      View viewNostrilLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewNostrilLeft == null) {
        break missingId;
      }

      id = R.id.view_nostril_right;
      View viewNostrilRight = ViewBindings.findChildViewById(rootView, id);
      if (viewNostrilRight == null) {
        break missingId;
      }

      id = R.id.tv_breath_audio_name;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.switch_keep_screen_on;
      Switch switchKeepScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (switchKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.btn_breath_end;
      Button btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityBreathTrainingBinding((LinearLayout) rootView, binding_titleBar, tvGroup, pulseView, tvPhase, viewNostrilLeft, viewNostrilRight, tvAudioName, switchKeepScreenOn, btnEnd);
    }
    // getResourceName turns the failing numeric id into its package:type/name form, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
