/*
 * Turns the activity_ecg layout into one object of typed, non-null view references. The inflate
 * overloads create the tree from that layout and delegate to bind. bind walks nine required ids in
 * a set order, starting with title_bar, and throws NullPointerException naming the first id not
 * found. bind returns a binding only when every view is present.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for activity_ecg (the ECG measuring screen): the last result, the countdown, the start button and the ways to the guide and the list. */
public final class ActivityEcgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView btnGuide;

  @NonNull
  public final TextView btnList;

  /**
   * Declared as LinearLayout, unlike the TextView fields around it; the lookup casts to this type,
   * so last_card must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout lastCard;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvHeart;

  @NonNull
  public final TextView tvLastTime;

  @NonNull
  public final TextView tvResult;

  /**
   * A plain field assignment with no lookups; the argument order matches the order in which bind
   * passes its results.
   */
  public ActivityEcgBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView btnGuide, @NonNull TextView btnList, @NonNull LinearLayout lastCard, @NonNull TextView startButton, @NonNull TextView tvCountdown, @NonNull TextView tvHeart, @NonNull TextView tvLastTime, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.btnGuide = btnGuide;
    this.btnList = btnList;
    this.lastCard = lastCard;
    this.startButton = startButton;
    this.tvCountdown = tvCountdown;
    this.tvHeart = tvHeart;
    this.tvLastTime = tvLastTime;
    this.tvResult = tvResult;
  }

  /**
   * Returns the same LinearLayout as the public rootView field, typed narrower than the View the
   * interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attach off keeps the returned view as the layout root, which
   * bind needs, while still giving it params from parent. Attaching happens next by addView, so
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ecg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcgBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before the lookup, so a break leaves it pointing at the view that was
    // missing.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The title bar's own views are resolved by its nested binding; how a missing child there is
      // handled is decided in that binding, not here.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);
      id = R.id.btn_guide;
      TextView btnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnGuide == null) {
        break missingId;
      }
      id = R.id.btn_list;
      TextView btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }
      id = R.id.last_card;
      LinearLayout lastCard = ViewBindings.findChildViewById(rootView, id);
      if (lastCard == null) {
        break missingId;
      }
      id = R.id.start_button;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }
      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }
      id = R.id.tv_heart;
      TextView tvHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvHeart == null) {
        break missingId;
      }
      id = R.id.tv_last_time;
      TextView tvLastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTime == null) {
        break missingId;
      }
      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }
      return new ActivityEcgBinding((LinearLayout) rootView, titleBar, btnGuide, btnList, lastCard, startButton, tvCountdown, tvHeart, tvLastTime, tvResult);
    }
    // The resource name, not the raw integer, goes into the message; for a missing tv_result it
    // ends in id/tv_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
