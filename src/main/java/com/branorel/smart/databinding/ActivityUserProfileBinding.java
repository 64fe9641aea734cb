/*
 * Binds the activity_user_profile layout: a title bar, an avatar ImageView, four QSettingItem rows
 * and a Button. inflate builds the tree, and bind checks the seven ids in declaration order. The
 * binding is constructed only once all are found; the first miss throws with that id's resource
 * name. The instance holds only final references.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QSettingItem;

/** Typed handles to the views of layout/activity_user_profile.xml. */
public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as the LinearLayout cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Resolved by id like the other views; if the view under nick_item is not a QSettingItem, the
   * assignment in bind throws ClassCastException. The same holds for the other three rows.
   */
  @NonNull
  public final QSettingItem nickItem;

  @NonNull
  public final QSettingItem genderItem;

  @NonNull
  public final QSettingItem heightItem;

  @NonNull
  public final QSettingItem weightItem;

  @NonNull
  public final Button btnExit;

  private ActivityUserProfileBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull ImageView avatarImage, @NonNull QSettingItem nickItem, @NonNull QSettingItem genderItem, @NonNull QSettingItem heightItem, @NonNull QSettingItem weightItem, @NonNull Button btnExit) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.avatarImage = avatarImage;
    this.nickItem = nickItem;
    this.genderItem = genderItem;
    this.heightItem = heightItem;
    this.weightItem = weightItem;
    this.btnExit = btnExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by hand so that bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written before its search, so a break leaves id naming the view not found. If
    // height_item is missing, for example, the title bar, avatar, nick and gender pass, id is
    // R.id.height_item at the break, and weight_item and btn_exit are never searched.
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The nested binding is built from the title_bar subtree, only after it is found.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nick_item;
      QSettingItem nickItem = ViewBindings.findChildViewById(rootView, id);
      if (nickItem == null) {
        break missingId;
      }

      id = R.id.gender_item;
      QSettingItem genderItem = ViewBindings.findChildViewById(rootView, id);
      if (genderItem == null) {
        break missingId;
      }

      id = R.id.height_item;
      QSettingItem heightItem = ViewBindings.findChildViewById(rootView, id);
      if (heightItem == null) {
        break missingId;
      }

      id = R.id.weight_item;
      QSettingItem weightItem = ViewBindings.findChildViewById(rootView, id);
      if (weightItem == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      // All seven views were found; the root cast throws ClassCastException for a root that is not
      // a LinearLayout.
      return new ActivityUserProfileBinding((LinearLayout) rootView, titleBar, avatarImage, nickItem, genderItem, heightItem, weightItem, btnExit);
    }
    // The full name, of the form package:id/height_item, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
