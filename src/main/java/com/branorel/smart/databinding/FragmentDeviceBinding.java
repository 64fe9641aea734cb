/*
 * Gives typed references to the fragment_device layout, whose root is a LinearLayout. inflate
 * creates the layout and passes the root to bind, which finds 22 views by id in a fixed order and
 * throws NullPointerException naming the first one missing. Only when all 22 exist does the
 * private constructor run. It stores them, then fills seven more fields itself with findViewById
 * on the root. It also sets unitItem, weatherItem and timeFormatItem to the same objects as
 * itemUnit, itemWeatherFormat and itemTimeFormat.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItem;
import com.branorel.smart.ui.base.view.QSettingItemWithClick;

/**
 * View binding for fragment_device (the Device tab); every field is non-null once built, and
 * bind() fails fast instead of returning a partial binding.
 */
public final class FragmentDeviceBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so a layout root of another type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * deviceImage, deviceNameText and deviceAddressText are the first three lookups in bind, in that
   * order.
   */
  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final TextView deviceAddressText;

  /**
   * statusLayout is a LinearLayout, checked before statusText and batteryText.
   */
  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView batteryText;

  /**
   * screenSettingItem through moreSettingItem are six QSettingItem rows, each bound by its own id
   * and checked in declaration order.
   */
  @NonNull
  public final QSettingItem screenSettingItem;

  @NonNull
  public final QSettingItem disturbItem;

  @NonNull
  public final QSettingItem contactItem;

  @NonNull
  public final QSettingItem remindItem;

  @NonNull
  public final QSettingItem recordItem;

  @NonNull
  public final QSettingItem moreSettingItem;

  /**
   * Also reachable as unitItem, since the constructor assigns the same reference to both, so a
   * change through either name shows on one view. weatherItem and timeFormatItem pair with the
   * next two fields the same way.
   */
  @NonNull
  public final QSettingItem itemUnit;

  @NonNull
  public final QSettingItem itemWeatherFormat;

  @NonNull
  public final QSettingItem itemTimeFormat;

  /**
   * A QSettingItemWithClick, not a Switch; togglePush is the only android.widget.Switch bound
   * here.
   */
  @NonNull
  public final QSettingItemWithClick wristSenseSwitch;

  /**
   * A Button, so the view at unbind_button must be a Button or subclass.
   */
  @NonNull
  public final Button unbindButton;

  @NonNull
  public final Switch togglePush;

  /** The firmware state rows (DeviceUiHandler): newer, newer while connected, up to date, dev test. */
  @NonNull
  public final TextView faultLayout, connectedFaultLayout, errorCodeLayout, devTestLayout;

  /**
   * The banners (no network, the app's server unreachable, the app's error, the ring's error), the
   * pull-to-refresh, the message and call push rows, and the unit, temperature and time rows under
   * the names DeviceSettingBinder gives them.
   */
  @NonNull
  public final TextView noNetworkLayout, networkLayout, appErrorView, errorLayout;

  /**
   * A SmartRefreshLayout from the com.scwang.smart.refresh.layout package, filled in the
   * constructor from refresh_layout rather than by bind.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * messagePushItem is filled from message_push_item in the constructor; the other three names are
   * set there from constructor arguments without any lookup.
   */
  @NonNull
  public final QSettingItem messagePushItem, unitItem, weatherItem, timeFormatItem;

  /**
   * Filled in the constructor from call_push_item rather than through bind.
   */
  @NonNull
  public final QSettingItemWithClick callPushItem;

  /**
   * Private; bind passes the 22 views it checked, and the body then reads seven more ids from
   * rootView, so rootView must already hold the inflated fragment_device layout.
   */
  private FragmentDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView deviceImage,
      @NonNull TextView deviceNameText, @NonNull TextView deviceAddressText,
      @NonNull LinearLayout statusLayout, @NonNull TextView statusText,
      @NonNull TextView batteryText, @NonNull QSettingItem screenSettingItem, @NonNull QSettingItem disturbItem,
      @NonNull QSettingItem contactItem, @NonNull QSettingItem remindItem,
      @NonNull QSettingItem recordItem, @NonNull QSettingItem moreSettingItem,
      @NonNull QSettingItem itemUnit, @NonNull QSettingItem itemWeatherFormat,
      @NonNull QSettingItem itemTimeFormat, @NonNull QSettingItemWithClick wristSenseSwitch,
      @NonNull Button unbindButton, @NonNull Switch togglePush, @NonNull TextView faultLayout,
      @NonNull TextView connectedFaultLayout, @NonNull TextView errorCodeLayout,
      @NonNull TextView devTestLayout) {
    this.rootView = rootView;
    this.deviceImage = deviceImage;
    this.deviceNameText = deviceNameText;
    this.deviceAddressText = deviceAddressText;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
    this.batteryText = batteryText;
    this.screenSettingItem = screenSettingItem;
    this.disturbItem = disturbItem;
    this.contactItem = contactItem;
    this.remindItem = remindItem;
    this.recordItem = recordItem;
    this.moreSettingItem = moreSettingItem;
    this.itemUnit = itemUnit;
    this.itemWeatherFormat = itemWeatherFormat;
    this.itemTimeFormat = itemTimeFormat;
    this.wristSenseSwitch = wristSenseSwitch;
    this.unbindButton = unbindButton;
    this.togglePush = togglePush;
    this.faultLayout = faultLayout;
    this.connectedFaultLayout = connectedFaultLayout;
    this.errorCodeLayout = errorCodeLayout;
    this.devTestLayout = devTestLayout;
    // These seven are looked up with findViewById on the root, outside bind's missing-view check,
    // and stored as returned. The generic findViewById casts at assignment, so a view of another
    // type at one of these ids throws ClassCastException here.
    this.noNetworkLayout = rootView.findViewById(R.id.no_network_layout);
    this.networkLayout = rootView.findViewById(R.id.network_layout);
    this.appErrorView = rootView.findViewById(R.id.app_error_view);
    this.errorLayout = rootView.findViewById(R.id.error_layout);
    this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
    this.messagePushItem = rootView.findViewById(R.id.message_push_item);
    this.callPushItem = rootView.findViewById(R.id.call_push_item);
    this.unitItem = itemUnit;
    this.weatherItem = itemWeatherFormat;
    this.timeFormatItem = itemTimeFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the LinearLayout root is returned, then attached by hand;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view not found.
    int id;
    missingId: {
      id = R.id.device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) break missingId;
      id = R.id.device_name_text;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) break missingId;
      id = R.id.device_address_text;
      TextView deviceAddressText = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddressText == null) break missingId;
      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) break missingId;
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) break missingId;
      id = R.id.battery_text;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) break missingId;
      id = R.id.screen_setting_item;
      QSettingItem screenSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (screenSettingItem == null) break missingId;
      id = R.id.disturb_item;
      QSettingItem disturbItem = ViewBindings.findChildViewById(rootView, id);
      if (disturbItem == null) break missingId;
      id = R.id.contact_item;
      QSettingItem contactItem = ViewBindings.findChildViewById(rootView, id);
      if (contactItem == null) break missingId;
      id = R.id.remind_item;
      QSettingItem remindItem = ViewBindings.findChildViewById(rootView, id);
      if (remindItem == null) break missingId;
      id = R.id.record_item;
      QSettingItem recordItem = ViewBindings.findChildViewById(rootView, id);
      if (recordItem == null) break missingId;
      id = R.id.more_setting_item;
      QSettingItem moreSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingItem == null) break missingId;
      id = R.id.item_unit;
      QSettingItem itemUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemUnit == null) break missingId;
      id = R.id.item_weather_format;
      QSettingItem itemWeatherFormat = ViewBindings.findChildViewById(rootView, id);
      if (itemWeatherFormat == null) break missingId;
      id = R.id.item_time_format;
      QSettingItem itemTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeFormat == null) break missingId;
      id = R.id.wrist_sense_switch;
      QSettingItemWithClick wristSenseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wristSenseSwitch == null) break missingId;
      id = R.id.unbind_button;
      Button unbindButton = ViewBindings.findChildViewById(rootView, id);
      if (unbindButton == null) break missingId;
      id = R.id.toggle_push;
      Switch togglePush = ViewBindings.findChildViewById(rootView, id);
      if (togglePush == null) break missingId;
      id = R.id.fault_layout;
      TextView faultLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultLayout == null) break missingId;
      id = R.id.connected_fault_layout;
      TextView connectedFaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectedFaultLayout == null) break missingId;
      id = R.id.error_code_layout;
      TextView errorCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeLayout == null) break missingId;
      id = R.id.dev_test_layout;
      TextView devTestLayout = ViewBindings.findChildViewById(rootView, id);
      if (devTestLayout == null) break missingId;
      // Only the 22 checked views are passed; the seven findViewById fields and the three aliases
      // are set inside the constructor.
      return new FragmentDeviceBinding((LinearLayout) rootView, deviceImage, deviceNameText,
          deviceAddressText, statusLayout, statusText, batteryText, screenSettingItem, disturbItem,
          contactItem, remindItem, recordItem, moreSettingItem, itemUnit, itemWeatherFormat,
          itemTimeFormat, wristSenseSwitch, unbindButton, togglePush, faultLayout,
          connectedFaultLayout, errorCodeLayout, devTestLayout);
    }
    // getResourceName gives the id's package:type/entry form, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
