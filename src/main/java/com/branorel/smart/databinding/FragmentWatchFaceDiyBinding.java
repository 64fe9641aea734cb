package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.plate.diy.DiySendButton;

/**
 * View binding for fragment_watch_face_diy.
 */
public final class FragmentWatchFaceDiyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWatchFaceBg;

  @NonNull
  public final SeekBar alphaSeekBar;

  @NonNull
  public final DiySendButton btnSend;

  @NonNull
  public final TextView customView;

  @NonNull
  public final LinearLayout diyPanel;

  @NonNull
  public final RadioButton radioOriginal;

  @NonNull
  public final RadioButton radioCustom;

  @NonNull
  public final RecyclerView secondaryView;

  private FragmentWatchFaceDiyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWatchFaceBg,
      @NonNull SeekBar alphaSeekBar, @NonNull DiySendButton btnSend, @NonNull TextView customView,
      @NonNull LinearLayout diyPanel, @NonNull RadioButton radioOriginal,
      @NonNull RadioButton radioCustom, @NonNull RecyclerView secondaryView) {
    this.rootView = rootView;
    this.ivWatchFaceBg = ivWatchFaceBg;
    this.alphaSeekBar = alphaSeekBar;
    this.btnSend = btnSend;
    this.customView = customView;
    this.diyPanel = diyPanel;
    this.radioOriginal = radioOriginal;
    this.radioCustom = radioCustom;
    this.secondaryView = secondaryView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchFaceDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchFaceDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_watch_face_diy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchFaceDiyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_watch_face_bg;
      ImageView ivWatchFaceBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchFaceBg == null) {
        break missingId;
      }

      id = R.id.alpha_seek_bar;
      SeekBar alphaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaSeekBar == null) {
        break missingId;
      }

      id = R.id.btn_send;
      DiySendButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.custom_view;
      TextView customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.diy_panel;
      LinearLayout diyPanel = ViewBindings.findChildViewById(rootView, id);
      if (diyPanel == null) {
        break missingId;
      }

      id = R.id.radio_original;
      RadioButton radioOriginal = ViewBindings.findChildViewById(rootView, id);
      if (radioOriginal == null) {
        break missingId;
      }

      id = R.id.radio_custom;
      RadioButton radioCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioCustom == null) {
        break missingId;
      }

      id = R.id.secondary_view;
      RecyclerView secondaryView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }

      return new FragmentWatchFaceDiyBinding((LinearLayout) rootView, ivWatchFaceBg, alphaSeekBar,
          btnSend, customView, diyPanel, radioOriginal, radioCustom, secondaryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
