/*
 * Binds the lover space layout under a FrameLayout root: a background image, a nested friends
 * title bar, an invite area, a scroll view with names, day count, level images and a progress bar,
 * and containers for steps, health values, memorial day and a notification switch. inflate()
 * inflates the layout without attaching it and passes the root to bind(). bind() looks up
 * twenty-nine IDs in a fixed order and builds the binding only if all of them are found; otherwise
 * it throws, naming the first one missing.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for activity_lover_space: the views its screen uses. */
public final class ActivityLoverSpaceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivPageBg;

  /**
   * This is a LayoutFriendsTitleBarBinding, not the LayoutTitleBarBinding used by the other
   * bindings here, so the included title bar must match that binding's layout.
   */
  @NonNull
  public final LayoutFriendsTitleBarBinding titleBar;

  /**
   * Both clsNoData and nslLoverData are required. bind() sets no visibility, so it does not choose
   * between them.
   */
  @NonNull
  public final ConstraintLayout clsNoData;

  @NonNull
  public final TextView tvInviteTip;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final NestedScrollView nslLoverData;

  @NonNull
  public final TextView tvMe;

  @NonNull
  public final TextView tvHer;

  @NonNull
  public final TextView tvLoverDays;

  @NonNull
  public final ImageView ivLevelLast;

  /**
   * Only the ProgressBar reference is held. Its range and progress are whatever the layout sets
   * until code changes them.
   */
  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ImageView ivLevelNext;

  @NonNull
  public final TextView tvLoveName;

  @NonNull
  public final TextView tvLoverCertificate;

  @NonNull
  public final ConstraintLayout clsLoverStep;

  @NonNull
  public final TextView tvLoverToday;

  @NonNull
  public final ConstraintLayout clsLoverHealth;

  @NonNull
  public final TextView tvHealthDate;

  @NonNull
  public final TextView tvStepValue;

  @NonNull
  public final TextView tvSleepHour;

  @NonNull
  public final TextView tvHeartValue;

  @NonNull
  public final TextView tvBloodOxygenValue;

  @NonNull
  public final LinearLayout llHealthMore;

  @NonNull
  public final TextView tvHealthMore;

  @NonNull
  public final ConstraintLayout clsMemorialDay;

  @NonNull
  public final TextView tvMemorialDay;

  @NonNull
  public final ConstraintLayout clsLoverNotification;

  /**
   * Name kept as in the layout ID rightswitch. It is looked up as a SwitchCompat, and the lookup's
   * generic type is what gives it that type here.
   */
  @NonNull
  public final SwitchCompat rightswitch;

  @NonNull
  public final TextView tvNotificationHint;

  private ActivityLoverSpaceBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPageBg, @NonNull LayoutFriendsTitleBarBinding titleBar, @NonNull ConstraintLayout clsNoData, @NonNull TextView tvInviteTip, @NonNull TextView tvInvite, @NonNull NestedScrollView nslLoverData, @NonNull TextView tvMe, @NonNull TextView tvHer, @NonNull TextView tvLoverDays, @NonNull ImageView ivLevelLast, @NonNull ProgressBar pbProgress, @NonNull ImageView ivLevelNext, @NonNull TextView tvLoveName, @NonNull TextView tvLoverCertificate, @NonNull ConstraintLayout clsLoverStep, @NonNull TextView tvLoverToday, @NonNull ConstraintLayout clsLoverHealth, @NonNull TextView tvHealthDate, @NonNull TextView tvStepValue, @NonNull TextView tvSleepHour, @NonNull TextView tvHeartValue, @NonNull TextView tvBloodOxygenValue, @NonNull LinearLayout llHealthMore, @NonNull TextView tvHealthMore, @NonNull ConstraintLayout clsMemorialDay, @NonNull TextView tvMemorialDay, @NonNull ConstraintLayout clsLoverNotification, @NonNull SwitchCompat rightswitch, @NonNull TextView tvNotificationHint) {
    // Private, so every instance comes from bind() with all twenty-nine views found.
    this.rootView = rootView;
    this.ivPageBg = ivPageBg;
    this.titleBar = titleBar;
    this.clsNoData = clsNoData;
    this.tvInviteTip = tvInviteTip;
    this.tvInvite = tvInvite;
    this.nslLoverData = nslLoverData;
    this.tvMe = tvMe;
    this.tvHer = tvHer;
    this.tvLoverDays = tvLoverDays;
    this.ivLevelLast = ivLevelLast;
    this.pbProgress = pbProgress;
    this.ivLevelNext = ivLevelNext;
    this.tvLoveName = tvLoveName;
    this.tvLoverCertificate = tvLoverCertificate;
    this.clsLoverStep = clsLoverStep;
    this.tvLoverToday = tvLoverToday;
    this.clsLoverHealth = clsLoverHealth;
    this.tvHealthDate = tvHealthDate;
    this.tvStepValue = tvStepValue;
    this.tvSleepHour = tvSleepHour;
    this.tvHeartValue = tvHeartValue;
    this.tvBloodOxygenValue = tvBloodOxygenValue;
    this.llHealthMore = llHealthMore;
    this.tvHealthMore = tvHealthMore;
    this.clsMemorialDay = clsMemorialDay;
    this.tvMemorialDay = tvMemorialDay;
    this.clsLoverNotification = clsLoverNotification;
    this.rightswitch = rightswitch;
    this.tvNotificationHint = tvNotificationHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoverSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoverSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. It is added by hand afterwards, so bind() gets this
    // layout's root. A null parent with attachToParent set to true throws in addView.
    View root = inflater.inflate(R.layout.activity_lover_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoverSpaceBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    missingId: {
      // Lookups run in the order written, and id is set just before each one, so id at a break
      // names the first view not found.
      id = R.id.iv_page_bg;
      ImageView ivPageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPageBg == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Bound before the remaining twenty-seven lookups, so the nested bind runs even if a later
      // ID is missing.
      LayoutFriendsTitleBarBinding titleBar = LayoutFriendsTitleBarBinding.bind(titleBarView);

      id = R.id.cls_no_data;
      ConstraintLayout clsNoData = ViewBindings.findChildViewById(rootView, id);
      if (clsNoData == null) {
        break missingId;
      }

      id = R.id.tv_invite_tip;
      TextView tvInviteTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTip == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      // Found from the root, like every other lookup here. The views that follow are not searched
      // inside this scroll view, so each only has to exist somewhere under the root.
      id = R.id.nsl_lover_data;
      NestedScrollView nslLoverData = ViewBindings.findChildViewById(rootView, id);
      if (nslLoverData == null) {
        break missingId;
      }

      id = R.id.tv_me;
      TextView tvMe = ViewBindings.findChildViewById(rootView, id);
      if (tvMe == null) {
        break missingId;
      }

      id = R.id.tv_her;
      TextView tvHer = ViewBindings.findChildViewById(rootView, id);
      if (tvHer == null) {
        break missingId;
      }

      id = R.id.tv_lover_days;
      TextView tvLoverDays = ViewBindings.findChildViewById(rootView, id);
      if (tvLoverDays == null) {
        break missingId;
      }

      id = R.id.iv_level_last;
      ImageView ivLevelLast = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelLast == null) {
        break missingId;
      }

      // The two level images and this progress bar are independent lookups. If pb_progress alone
      // is missing, the error names pb_progress.
      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.iv_level_next;
      ImageView ivLevelNext = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelNext == null) {
        break missingId;
      }

      id = R.id.tv_love_name;
      TextView tvLoveName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoveName == null) {
        break missingId;
      }

      id = R.id.tv_lover_certificate;
      TextView tvLoverCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvLoverCertificate == null) {
        break missingId;
      }

      id = R.id.cls_lover_step;
      ConstraintLayout clsLoverStep = ViewBindings.findChildViewById(rootView, id);
      if (clsLoverStep == null) {
        break missingId;
      }

      id = R.id.tv_lover_today;
      TextView tvLoverToday = ViewBindings.findChildViewById(rootView, id);
      if (tvLoverToday == null) {
        break missingId;
      }

      // Each container and the text views after it are checked separately. A container missing its
      // value texts still fails on the first missing text ID.
      id = R.id.cls_lover_health;
      ConstraintLayout clsLoverHealth = ViewBindings.findChildViewById(rootView, id);
      if (clsLoverHealth == null) {
        break missingId;
      }

      id = R.id.tv_health_date;
      TextView tvHealthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthDate == null) {
        break missingId;
      }

      id = R.id.tv_step_value;
      TextView tvStepValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStepValue == null) {
        break missingId;
      }

      id = R.id.tv_sleep_hour;
      TextView tvSleepHour = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepHour == null) {
        break missingId;
      }

      id = R.id.tv_heart_value;
      TextView tvHeartValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartValue == null) {
        break missingId;
      }

      id = R.id.tv_blood_oxygen_value;
      TextView tvBloodOxygenValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygenValue == null) {
        break missingId;
      }

      // Both the LinearLayout and tv_health_more are required, and neither is found through the
      // other.
      id = R.id.ll_health_more;
      LinearLayout llHealthMore = ViewBindings.findChildViewById(rootView, id);
      if (llHealthMore == null) {
        break missingId;
      }

      id = R.id.tv_health_more;
      TextView tvHealthMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthMore == null) {
        break missingId;
      }

      id = R.id.cls_memorial_day;
      ConstraintLayout clsMemorialDay = ViewBindings.findChildViewById(rootView, id);
      if (clsMemorialDay == null) {
        break missingId;
      }

      id = R.id.tv_memorial_day;
      TextView tvMemorialDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMemorialDay == null) {
        break missingId;
      }

      // Part of the last block: the notification container, its switch and its hint text are the
      // final three lookups, so a problem here is reported only if every earlier ID was found.
      id = R.id.cls_lover_notification;
      ConstraintLayout clsLoverNotification = ViewBindings.findChildViewById(rootView, id);
      if (clsLoverNotification == null) {
        break missingId;
      }

      id = R.id.rightswitch;
      // The lookup is generic, so if the view at this ID is not a SwitchCompat, the mismatch shows
      // up as a ClassCastException at this assignment, not as the missing-view error.
      SwitchCompat rightswitch = ViewBindings.findChildViewById(rootView, id);
      if (rightswitch == null) {
        break missingId;
      }

      id = R.id.tv_notification_hint;
      TextView tvNotificationHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationHint == null) {
        break missingId;
      }

      // Runs only when all twenty-nine lookups succeeded. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityLoverSpaceBinding((FrameLayout) rootView, ivPageBg, titleBar, clsNoData, tvInviteTip, tvInvite, nslLoverData, tvMe, tvHer, tvLoverDays, ivLevelLast, pbProgress, ivLevelNext, tvLoveName, tvLoverCertificate, clsLoverStep, tvLoverToday, clsLoverHealth, tvHealthDate, tvStepValue, tvSleepHour, tvHeartValue, tvBloodOxygenValue, llHealthMore, tvHealthMore, clsMemorialDay, tvMemorialDay, clsLoverNotification, rightswitch, tvNotificationHint);
    }
    // Reached only by a break. For example, if tv_memorial_day were the first missing ID, the
    // message would end in id/tv_memorial_day, even if later IDs were missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
