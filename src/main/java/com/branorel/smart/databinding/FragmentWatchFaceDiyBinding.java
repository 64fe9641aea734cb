/*
 * Binds the fragment_watch_face_diy layout to typed fields under a LinearLayout root: several
 * ImageViews, an alpha SeekBar, two RadioButtons and two ConstraintRadioGroup instances, two
 * RecyclerViews, a CheckBox, app views such as DiySendButton, DiyCircleFrame and DiyColorPicker,
 * and plain Views named ringInner, ringOuter and glowContainer. Callers use either inflate
 * overload, or pass an existing root to bind(). bind() resolves 29 ids one after another and
 * builds the binding only when every lookup succeeds. Otherwise it throws a NullPointerException
 * that carries the resource name of the first id not found.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.ConstraintRadioGroup;
import com.branorel.smart.ui.plate.diy.DiyCircleFrame;
import com.branorel.smart.ui.plate.diy.DiyColorPicker;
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

  /**
   * DiySendButton is an app view type; the lookup only succeeds if the layout declares that class
   * or a subclass under btn_send.
   */
  @NonNull
  public final DiySendButton btnSend;

  @NonNull
  public final TextView customView;

  @NonNull
  public final LinearLayout diyPanel;

  /**
   * radioOriginal and radioCustom are looked up as separate RadioButtons; bind() only checks that
   * both exist, not which group holds them.
   */
  @NonNull
  public final RadioButton radioOriginal;

  @NonNull
  public final RadioButton radioCustom;

  @NonNull
  public final RecyclerView secondaryView;

  /**
   * rgMode and rgTextColor share the ConstraintRadioGroup type and are told apart only by id, so
   * swapping the ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final ConstraintRadioGroup rgMode;

  @NonNull
  public final ConstraintRadioGroup rgTextColor;

  @NonNull
  public final FrameLayout layoutNumber;

  @NonNull
  public final LinearLayout layoutNeedle;

  @NonNull
  public final LinearLayout layoutCustomColor;

  @NonNull
  public final ImageView heartIconView;

  @NonNull
  public final ImageView dataImageView;

  /**
   * Bound to R.id.l; the view under that id must be an ImageView or a subclass for the assignment
   * in bind() to succeed.
   */
  @NonNull
  public final ImageView l;

  @NonNull
  public final ImageView imageTime;

  @NonNull
  public final ImageView imageBattery;

  @NonNull
  public final ImageView imageData;

  @NonNull
  public final RecyclerView needleView;

  /**
   * whiteCheckBox must be a CheckBox or subclass in the layout; a different class raises
   * ClassCastException in bind() rather than the missing-view error.
   */
  @NonNull
  public final CheckBox whiteCheckBox;

  @NonNull
  public final DiyCircleFrame circleFrame;

  @NonNull
  public final ConstraintLayout dialContainer;

  /**
   * ringInner, ringOuter and glowContainer are held as plain View, so the layout can change their
   * classes without breaking bind().
   */
  @NonNull
  public final View ringInner;

  @NonNull
  public final View ringOuter;

  @NonNull
  public final View glowContainer;

  @NonNull
  public final DiyColorPicker colorPicker;

  @NonNull
  public final TextView localImageLabel;

  /**
   * Bound to R.id.m, the last id resolved, so it is reported missing only when all 28 earlier
   * views exist.
   */
  @NonNull
  public final ImageView m;

  /**
   * Private, so instances come only from bind(), which passes only views it has found; the
   * parameter order must match the constructor call at the end of bind().
   */
  private FragmentWatchFaceDiyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWatchFaceBg,
      @NonNull SeekBar alphaSeekBar, @NonNull DiySendButton btnSend, @NonNull TextView customView,
      @NonNull LinearLayout diyPanel, @NonNull RadioButton radioOriginal,
      @NonNull RadioButton radioCustom, @NonNull RecyclerView secondaryView,
      @NonNull ConstraintRadioGroup rgMode, @NonNull ConstraintRadioGroup rgTextColor, @NonNull FrameLayout layoutNumber, @NonNull LinearLayout layoutNeedle, @NonNull LinearLayout layoutCustomColor, @NonNull ImageView heartIconView, @NonNull ImageView dataImageView, @NonNull ImageView l, @NonNull ImageView imageTime, @NonNull ImageView imageBattery, @NonNull ImageView imageData, @NonNull RecyclerView needleView, @NonNull CheckBox whiteCheckBox, @NonNull DiyCircleFrame circleFrame, @NonNull ConstraintLayout dialContainer, @NonNull View ringInner, @NonNull View ringOuter, @NonNull View glowContainer, @NonNull DiyColorPicker colorPicker, @NonNull TextView localImageLabel, @NonNull ImageView m) {
    this.rootView = rootView;
    this.ivWatchFaceBg = ivWatchFaceBg;
    this.alphaSeekBar = alphaSeekBar;
    this.btnSend = btnSend;
    this.customView = customView;
    this.diyPanel = diyPanel;
    this.radioOriginal = radioOriginal;
    this.radioCustom = radioCustom;
    this.secondaryView = secondaryView;
    this.rgMode = rgMode;
    this.rgTextColor = rgTextColor;
    this.layoutNumber = layoutNumber;
    this.layoutNeedle = layoutNeedle;
    this.layoutCustomColor = layoutCustomColor;
    this.heartIconView = heartIconView;
    this.dataImageView = dataImageView;
    this.l = l;
    this.imageTime = imageTime;
    this.imageBattery = imageBattery;
    this.imageData = imageData;
    this.needleView = needleView;
    this.whiteCheckBox = whiteCheckBox;
    this.circleFrame = circleFrame;
    this.dialContainer = dialContainer;
    this.ringInner = ringInner;
    this.ringOuter = ringOuter;
    this.glowContainer = glowContainer;
    this.colorPicker = colorPicker;
    this.localImageLabel = localImageLabel;
    this.m = m;
  }

  /**
   * Returns the concrete LinearLayout that bind() cast the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchFaceDiyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are generated for the root and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchFaceDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching separately keeps root as the view bind()
    // receives, because LayoutInflater returns parent when it attaches itself. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_watch_face_diy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchFaceDiyBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every break jumps past the return to the error path, with id still holding
    // the id of the lookup that failed.
    missingId: {
      // Each id is assigned before its lookup; keeping that order is what makes the error name the
      // right view.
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

      // secondary_view and needle_view are both RecyclerView; a lookup returns whatever view
      // carries the id, and the type is checked only at this assignment.
      id = R.id.secondary_view;
      RecyclerView secondaryView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }

      id = R.id.rg_mode;
      ConstraintRadioGroup rgMode = ViewBindings.findChildViewById(rootView, id);
      if (rgMode == null) {
        break missingId;
      }

      id = R.id.rg_text_color;
      ConstraintRadioGroup rgTextColor = ViewBindings.findChildViewById(rootView, id);
      if (rgTextColor == null) {
        break missingId;
      }

      id = R.id.layout_number;
      FrameLayout layoutNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumber == null) {
        break missingId;
      }

      id = R.id.layout_needle;
      LinearLayout layoutNeedle = ViewBindings.findChildViewById(rootView, id);
      if (layoutNeedle == null) {
        break missingId;
      }

      id = R.id.layout_custom_color;
      LinearLayout layoutCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomColor == null) {
        break missingId;
      }

      id = R.id.heart_icon_view;
      ImageView heartIconView = ViewBindings.findChildViewById(rootView, id);
      if (heartIconView == null) {
        break missingId;
      }

      id = R.id.data_image_view;
      ImageView dataImageView = ViewBindings.findChildViewById(rootView, id);
      if (dataImageView == null) {
        break missingId;
      }

      id = R.id.l;
      ImageView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.image_time;
      ImageView imageTime = ViewBindings.findChildViewById(rootView, id);
      if (imageTime == null) {
        break missingId;
      }

      id = R.id.image_battery;
      ImageView imageBattery = ViewBindings.findChildViewById(rootView, id);
      if (imageBattery == null) {
        break missingId;
      }

      id = R.id.image_data;
      ImageView imageData = ViewBindings.findChildViewById(rootView, id);
      if (imageData == null) {
        break missingId;
      }

      id = R.id.needle_view;
      RecyclerView needleView = ViewBindings.findChildViewById(rootView, id);
      if (needleView == null) {
        break missingId;
      }

      id = R.id.white_check_box;
      CheckBox whiteCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (whiteCheckBox == null) {
        break missingId;
      }

      // DiyCircleFrame and DiyColorPicker are app view classes, resolved by id like any framework
      // view.
      id = R.id.circle_frame;
      DiyCircleFrame circleFrame = ViewBindings.findChildViewById(rootView, id);
      if (circleFrame == null) {
        break missingId;
      }

      // dialContainer is a ConstraintLayout found below the root; it is separate from the
      // LinearLayout root itself.
      id = R.id.dial_container;
      ConstraintLayout dialContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialContainer == null) {
        break missingId;
      }

      id = R.id.ring_inner;
      View ringInner = ViewBindings.findChildViewById(rootView, id);
      if (ringInner == null) {
        break missingId;
      }

      id = R.id.ring_outer;
      View ringOuter = ViewBindings.findChildViewById(rootView, id);
      if (ringOuter == null) {
        break missingId;
      }

      id = R.id.glow_container;
      View glowContainer = ViewBindings.findChildViewById(rootView, id);
      if (glowContainer == null) {
        break missingId;
      }

      id = R.id.color_picker;
      DiyColorPicker colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.local_image_label;
      TextView localImageLabel = ViewBindings.findChildViewById(rootView, id);
      if (localImageLabel == null) {
        break missingId;
      }

      id = R.id.m;
      ImageView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      // Reached only when all 29 lookups return non-null; the root cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new FragmentWatchFaceDiyBinding((LinearLayout) rootView, ivWatchFaceBg, alphaSeekBar,
          btnSend, customView, diyPanel, radioOriginal, radioCustom, secondaryView,
          rgMode, rgTextColor, layoutNumber, layoutNeedle, layoutCustomColor, heartIconView, dataImageView, l, imageTime, imageBattery, imageData, needleView,
          whiteCheckBox, circleFrame, dialContainer, ringInner, ringOuter, glowContainer, colorPicker, localImageLabel, m);
    }
    // getResourceName yields package:type/entry, so an absent color_picker reads Missing required
    // view with ID: com.branorel.smart:id/color_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
