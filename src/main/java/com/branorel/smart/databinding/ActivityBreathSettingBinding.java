/*
 * Exposes the activity_breath_setting layout as typed fields: a title-bar binding, a WheelView,
 * the layout_audio row, the btn_start text, the tv_audio_name text and the iv_audio_enter image.
 * inflate() creates the views, and bind() finds each one by id in declaration order. The binding
 * is constructed only if all six are found; otherwise a NullPointerException names the first
 * missing id.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.contrarywind.view.WheelView;

/**
 * View binding for activity_breath_setting: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityBreathSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * A WheelView from com.contrarywind.view. bind() casts the view under wheel_view to this class,
   * so the layout must declare that type or a subclass there.
   */
  @NonNull
  public final WheelView wheelView;

  @NonNull
  public final LinearLayout layoutAudio;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final ImageView ivAudioEnter;

  /**
   * Private; bind() is the only caller and passes the references in the same order as its lookups.
   */
  private ActivityBreathSettingBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull WheelView wheelView, @NonNull LinearLayout layoutAudio, @NonNull TextView btnStart, @NonNull TextView tvAudioName, @NonNull ImageView ivAudioEnter) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.wheelView = wheelView;
    this.layoutAudio = layoutAudio;
    this.btnStart = btnStart;
    this.tvAudioName = tvAudioName;
    this.ivAudioEnter = ivAudioEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreathSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root for bind(). addView attaches it
    // afterwards when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_breath_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreathSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.wheel_view;
      // The generic lookup is cast to WheelView here, so a different view class under this id
      // throws ClassCastException instead of being reported as missing.
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      LinearLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.iv_audio_enter;
      ImageView ivAudioEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioEnter == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; the cast of the root to LinearLayout is the last
      // check.
      return new ActivityBreathSettingBinding((LinearLayout) rootView, binding_titleBar, wheelView, layoutAudio, btnStart, tvAudioName, ivAudioEnter);
    }
    // id holds the id of the failed lookup, turned here into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
