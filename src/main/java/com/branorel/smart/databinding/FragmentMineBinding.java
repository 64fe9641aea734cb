/*
 * Holds the views of fragment_mine, collected in two ways. bind looks up thirteen ids in a fixed
 * order and throws at the first one it cannot find. The private constructor stores those views and
 * fills the remaining seventeen fields itself with findViewById on the root, with no such check.
 * settingItem11 and settingItem15 get no lookup of their own but reuse disturbItem and
 * messagePushItem. inflate inflates fragment_mine and hands its root to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.BatteryImage;
import com.branorel.smart.ui.base.view.QSettingItem;
import com.branorel.smart.ui.base.view.QSettingItemTitleSubTitleSystem;
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem;

/** Typed handles to the views of layout/fragment_mine.xml. */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView headerText;

  /**
   * Field names do not follow the ids: settingItem1 holds mine_item_goal, settingItem3
   * mine_item_question, settingItem4 mine_item_feedback, settingItem6 mine_item_system,
   * settingItem7 mine_item_about and settingItem17 mine_item_health_connect, as bind assigns them.
   */
  @NonNull
  public final QSettingItem settingItem1;

  @NonNull
  public final QSettingItem settingItem3;

  @NonNull
  public final QSettingItem settingItem4;

  @NonNull
  public final QSettingItem settingItem6;

  @NonNull
  public final QSettingItem settingItem7;

  @NonNull
  public final QSettingItem settingItem17;

  @NonNull
  public final QSettingItem gameItem;

  @NonNull
  public final QSettingItem messagePushItem;

  @NonNull
  public final QSettingItem disturbItem;

  @NonNull
  public final QSettingItem aiAnalysisItem;

  /**
   * The bound ring: its picture, name, address, battery (level drawn while it charges), the
   * touch-sleep hint and the find-device row.
   */
  @NonNull
  public final ImageView shareIcon;

  /**
   * These four TextViews are read from info_text4, info_text5, info_text6 and info_text10 in the
   * constructor, not checked in bind.
   */
  @NonNull
  public final TextView infoText4, infoText5, infoText6, infoText10;

  @NonNull
  public final BatteryImage batteryImage;

  @NonNull
  public final QSettingItem findDeviceItem;

  /**
   * The ring's settings rows: the low battery warning and call reminder switches, the gesture and
   * touch control switches, the time format and the unit.
   */
  @NonNull
  public final QSettingItemWithClickSystem clickItem1, clickItem2;

  @NonNull
  public final QSettingItemTitleSubTitleSystem titleSubtitleItem1, titleSubtitleItem2;

  @NonNull
  public final QSettingItem settingItem19, settingItem20;

  /**
   * The rows that show the ring's stored setting (DeviceSettingLoaded): do-not-disturb (the
   * disturb row), message push (the message push row), the weather unit, and the ring light group.
   */
  @NonNull
  public final QSettingItem settingItem11, settingItem15, settingItem18;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /** The ring's firmware row (MineFragmentItem16). */
  @NonNull
  public final QSettingItem settingItem16;

  /** The ring's camera row (CameraPermissionClickListener). */
  @NonNull
  public final QSettingItem cameraItem;

  /**
   * Private, so bind is the only caller; it passes the thirteen views it has already found, in the
   * order of these parameters.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout profileLayout, @NonNull ImageView avatarImage, @NonNull TextView headerText, @NonNull QSettingItem settingItem1, @NonNull QSettingItem settingItem3, @NonNull QSettingItem settingItem4, @NonNull QSettingItem settingItem6, @NonNull QSettingItem settingItem7, @NonNull QSettingItem settingItem17, @NonNull QSettingItem gameItem, @NonNull QSettingItem messagePushItem, @NonNull QSettingItem disturbItem, @NonNull QSettingItem aiAnalysisItem) {
    this.rootView = rootView;
    this.profileLayout = profileLayout;
    this.avatarImage = avatarImage;
    this.headerText = headerText;
    this.settingItem1 = settingItem1;
    this.settingItem3 = settingItem3;
    this.settingItem4 = settingItem4;
    this.settingItem6 = settingItem6;
    this.settingItem7 = settingItem7;
    this.settingItem17 = settingItem17;
    this.gameItem = gameItem;
    this.messagePushItem = messagePushItem;
    this.disturbItem = disturbItem;
    this.aiAnalysisItem = aiAnalysisItem;
    // findViewById searches the whole tree under rootView and returns null when no view carries
    // the id, so each of these seventeen fields is null for a layout lacking it; a view of another
    // class fails the cast on assignment instead.
    this.shareIcon = rootView.findViewById(R.id.share_icon);
    this.infoText4 = rootView.findViewById(R.id.info_text4);
    this.infoText5 = rootView.findViewById(R.id.info_text5);
    this.infoText6 = rootView.findViewById(R.id.info_text6);
    this.infoText10 = rootView.findViewById(R.id.info_text10);
    this.batteryImage = rootView.findViewById(R.id.battery_image);
    this.findDeviceItem = rootView.findViewById(R.id.mine_item_find_device);
    this.clickItem1 = rootView.findViewById(R.id.mine_item_battery_warning);
    this.clickItem2 = rootView.findViewById(R.id.mine_item_call_reminder);
    this.titleSubtitleItem1 = rootView.findViewById(R.id.ring_setting_gesture);
    this.titleSubtitleItem2 = rootView.findViewById(R.id.ring_setting_touch);
    this.settingItem19 = rootView.findViewById(R.id.mine_item_time_format);
    this.settingItem20 = rootView.findViewById(R.id.mine_item_unit);
    // No lookup here: settingItem11 is the very object held in disturbItem, and settingItem15 the
    // one in messagePushItem, so any change made through either name affects the same view.
    this.settingItem11 = disturbItem;
    this.settingItem15 = messagePushItem;
    this.settingItem18 = rootView.findViewById(R.id.mine_item_weather);
    // layoutBottom is typed ConstraintLayout, so the view with id mine_ring_light_group must be
    // one, or this assignment throws ClassCastException.
    this.layoutBottom = rootView.findViewById(R.id.mine_ring_light_group);
    this.cameraItem = rootView.findViewById(R.id.mine_item_camera);
    this.settingItem16 = rootView.findViewById(R.id.mine_item_firmware);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at the layout's own root rather than parent,
    // which is what bind needs; parent, if given, still supplies layout params, and attaching
    // later needs it non-null.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the absent view. Example: with
    // mine_item_goal missing, profile_layout, avatar_image and header_text are found, the block
    // exits at mine_item_goal, the nine lookups after it never run, and the message names
    // mine_item_goal.
    int id;
    missingId: {
      id = R.id.profile_layout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.mine_item_goal;
      QSettingItem settingItem1 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1 == null) {
        break missingId;
      }

      id = R.id.mine_item_question;
      QSettingItem settingItem3 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem3 == null) {
        break missingId;
      }

      id = R.id.mine_item_feedback;
      QSettingItem settingItem4 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem4 == null) {
        break missingId;
      }

      id = R.id.mine_item_system;
      QSettingItem settingItem6 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem6 == null) {
        break missingId;
      }

      id = R.id.mine_item_about;
      QSettingItem settingItem7 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem7 == null) {
        break missingId;
      }

      id = R.id.mine_item_health_connect;
      QSettingItem settingItem17 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem17 == null) {
        break missingId;
      }

      id = R.id.mine_item_game;
      QSettingItem gameItem = ViewBindings.findChildViewById(rootView, id);
      if (gameItem == null) {
        break missingId;
      }

      // messagePushItem and disturbItem found here also become settingItem15 and settingItem11 in
      // the constructor.
      id = R.id.mine_item_message_push;
      QSettingItem messagePushItem = ViewBindings.findChildViewById(rootView, id);
      if (messagePushItem == null) {
        break missingId;
      }

      id = R.id.mine_item_disturb;
      QSettingItem disturbItem = ViewBindings.findChildViewById(rootView, id);
      if (disturbItem == null) {
        break missingId;
      }

      id = R.id.mine_item_ai_analysis;
      QSettingItem aiAnalysisItem = ViewBindings.findChildViewById(rootView, id);
      if (aiAnalysisItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. The arguments go by position, and ten
      // of them are QSettingItem, so reordering them would still compile while binding the wrong
      // views.
      return new FragmentMineBinding((ConstraintLayout) rootView, profileLayout, avatarImage, headerText, settingItem1, settingItem3, settingItem4, settingItem6, settingItem7, settingItem17, gameItem, messagePushItem, disturbItem, aiAnalysisItem);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
