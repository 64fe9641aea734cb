/*
 * Collects typed references to the fragment_week_sleep layout under a NestedScrollView root. It
 * holds a week switcher, a week bar view, a sleep progress circle, four QSleepAnalysisView charts,
 * nine ZzHorizontalProgressBar bars, a ConstraintLayout Group, three ConstraintLayout sections and
 * many TextViews. The inflate overloads inflate the layout and pass the root to bind(), which
 * resolves 53 ids strictly in declaration order. Only when every lookup succeeds does bind() cast
 * the root and call the private constructor; the first id not found stops the chain with a
 * NullPointerException naming that resource.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QDateWeekSwitchView;
import com.branorel.smart.ui.base.view.QProgressSleepCircle;
import com.branorel.smart.ui.base.view.QSleepAnalysisView;
import com.branorel.smart.ui.base.view.QSleepWeekBarView;
import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * View binding for fragment_week_sleep: inflate() looks up every view and fails on the first one missing.
 */
public final class FragmentWeekSleepBinding implements ViewBinding {
  /**
   * Held with its concrete NestedScrollView type; bind() casts the passed root to it, so binding a
   * view whose root is another class throws ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This is the first id bind() checks, so if it is absent no other view is looked up.
   */
  @NonNull
  public final QDateWeekSwitchView qcDateChange;

  /**
   * Found below the root by the sleep_no_data id. bind() fails if it is absent, so the layout must
   * always contain it, whatever its visibility.
   */
  @NonNull
  public final ConstraintLayout sleepNoData;

  @NonNull
  public final TextView tvSleepTitle;

  /**
   * Bound to tv_sleep_time_rang, the fourth id bind() checks, so that lookup is reached only when
   * qc_date_change, sleep_no_data and tv_sleep_title all exist.
   */
  @NonNull
  public final TextView tvSleepTimeRang;

  @NonNull
  public final QSleepWeekBarView weekSleepBarView;

  /**
   * progressValue is a QProgressSleepCircle; tvProgressValue further down is a separate TextView
   * under its own id.
   */
  @NonNull
  public final QProgressSleepCircle progressValue;

  /**
   * tvSleepH and tvSleepM are bound to tv_sleep_h and tv_sleep_m; tvSleepH1 and tvSleepMin1 later
   * are distinct views under their own ids.
   */
  @NonNull
  public final TextView tvSleepH;

  @NonNull
  public final TextView tvSleepM;

  /**
   * tvSleep21 through tvSleep61 are five TextViews bound to tv_sleep21, tv_sleep31, tv_sleep41,
   * tv_sleep51 and tv_sleep61, checked in that order.
   */
  @NonNull
  public final TextView tvSleep21;

  @NonNull
  public final TextView tvSleep31;

  @NonNull
  public final TextView tvSleep41;

  @NonNull
  public final TextView tvSleep51;

  @NonNull
  public final TextView tvSleep61;

  /**
   * Bound to tv_sleep_score1; tvSleepScore2 below uses tv_sleep_score2, and bind() checks them in
   * that order.
   */
  @NonNull
  public final TextView tvSleepScore1;

  @NonNull
  public final TextView tvSleepScore2;

  @NonNull
  public final TextView tvProgressValue;

  @NonNull
  public final TextView tvSleepRapid;

  /**
   * Awake, deep and light each bind four TextViews: the 1, 1_progress, 1_time and 2 ids. Rapid
   * binds tv_sleep_rapid plus its 1, 1_progress and 1_time ids, for sixteen in all.
   */
  @NonNull
  public final TextView tvSleepAwake1;

  @NonNull
  public final TextView tvSleepAwake1Progress;

  @NonNull
  public final TextView tvSleepAwake1Time;

  @NonNull
  public final TextView tvSleepAwake2;

  @NonNull
  public final TextView tvSleepDeep1;

  @NonNull
  public final TextView tvSleepDeep1Progress;

  @NonNull
  public final TextView tvSleepDeep1Time;

  @NonNull
  public final TextView tvSleepDeep2;

  @NonNull
  public final TextView tvSleepLight1;

  @NonNull
  public final TextView tvSleepLight1Progress;

  @NonNull
  public final TextView tvSleepLight1Time;

  @NonNull
  public final TextView tvSleepLight2;

  @NonNull
  public final TextView tvSleepRapid1;

  @NonNull
  public final TextView tvSleepRapid1Progress;

  @NonNull
  public final TextView tvSleepRapid1Time;

  @NonNull
  public final TextView tvSleepH1;

  @NonNull
  public final TextView tvSleepMin1;

  /**
   * The nine ZzHorizontalProgressBar fields use a library view class; each must appear in the
   * layout with that class or a subclass for the cast in bind() to succeed.
   */
  @NonNull
  public final ZzHorizontalProgressBar pbAwake1;

  @NonNull
  public final ZzHorizontalProgressBar pbDeep1;

  @NonNull
  public final ZzHorizontalProgressBar pbLight1;

  @NonNull
  public final ZzHorizontalProgressBar pbRapid1;

  /**
   * pbSleep1 to pbSleep5 are checked after the four other bars, so an absent pb_sleep1 is reported
   * only when pb_awake1, pb_deep1, pb_light1 and pb_rapid1 all exist.
   */
  @NonNull
  public final ZzHorizontalProgressBar pbSleep1;

  @NonNull
  public final ZzHorizontalProgressBar pbSleep2;

  @NonNull
  public final ZzHorizontalProgressBar pbSleep3;

  @NonNull
  public final ZzHorizontalProgressBar pbSleep4;

  @NonNull
  public final ZzHorizontalProgressBar pbSleep5;

  /**
   * qcSleep1 to qcSleep4 all share QSleepAnalysisView and differ only by id, so the compiler
   * cannot catch a swapped id or argument.
   */
  @NonNull
  public final QSleepAnalysisView qcSleep1;

  @NonNull
  public final QSleepAnalysisView qcSleep2;

  @NonNull
  public final QSleepAnalysisView qcSleep3;

  @NonNull
  public final QSleepAnalysisView qcSleep4;

  /**
   * A ConstraintLayout Group helper; it is a View with an id, so bind() finds and checks it like
   * any other view.
   */
  @NonNull
  public final Group group1;

  /**
   * showHrv and showBo are ConstraintLayout sections bound to show_hrv and show_bo; bind()
   * requires both.
   */
  @NonNull
  public final ConstraintLayout showHrv;

  @NonNull
  public final ConstraintLayout showBo;

  /**
   * tvSelectedDate, tvHours and tvMinutes are the last three lookups, so they are reported missing
   * only when all 50 earlier ids resolve.
   */
  @NonNull
  public final TextView tvSelectedDate;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMinutes;

  /**
   * Private, so only bind() builds instances, passing 54 views by position. Most parameters are
   * typed TextView, so an order mismatch with the call in bind() compiles and silently binds the
   * wrong fields.
   */
  private FragmentWeekSleepBinding(@NonNull NestedScrollView rootView, @NonNull QDateWeekSwitchView qcDateChange, @NonNull ConstraintLayout sleepNoData, @NonNull TextView tvSleepTitle, @NonNull TextView tvSleepTimeRang, @NonNull QSleepWeekBarView weekSleepBarView, @NonNull QProgressSleepCircle progressValue, @NonNull TextView tvSleepH, @NonNull TextView tvSleepM, @NonNull TextView tvSleep21, @NonNull TextView tvSleep31, @NonNull TextView tvSleep41, @NonNull TextView tvSleep51, @NonNull TextView tvSleep61, @NonNull TextView tvSleepScore1, @NonNull TextView tvSleepScore2, @NonNull TextView tvProgressValue, @NonNull TextView tvSleepRapid, @NonNull TextView tvSleepAwake1, @NonNull TextView tvSleepAwake1Progress, @NonNull TextView tvSleepAwake1Time, @NonNull TextView tvSleepAwake2, @NonNull TextView tvSleepDeep1, @NonNull TextView tvSleepDeep1Progress, @NonNull TextView tvSleepDeep1Time, @NonNull TextView tvSleepDeep2, @NonNull TextView tvSleepLight1, @NonNull TextView tvSleepLight1Progress, @NonNull TextView tvSleepLight1Time, @NonNull TextView tvSleepLight2, @NonNull TextView tvSleepRapid1, @NonNull TextView tvSleepRapid1Progress, @NonNull TextView tvSleepRapid1Time, @NonNull TextView tvSleepH1, @NonNull TextView tvSleepMin1, @NonNull ZzHorizontalProgressBar pbAwake1, @NonNull ZzHorizontalProgressBar pbDeep1, @NonNull ZzHorizontalProgressBar pbLight1, @NonNull ZzHorizontalProgressBar pbRapid1, @NonNull ZzHorizontalProgressBar pbSleep1, @NonNull ZzHorizontalProgressBar pbSleep2, @NonNull ZzHorizontalProgressBar pbSleep3, @NonNull ZzHorizontalProgressBar pbSleep4, @NonNull ZzHorizontalProgressBar pbSleep5, @NonNull QSleepAnalysisView qcSleep1, @NonNull QSleepAnalysisView qcSleep2, @NonNull QSleepAnalysisView qcSleep3, @NonNull QSleepAnalysisView qcSleep4, @NonNull Group group1, @NonNull ConstraintLayout showHrv, @NonNull ConstraintLayout showBo, @NonNull TextView tvSelectedDate, @NonNull TextView tvHours, @NonNull TextView tvMinutes) {
    this.rootView = rootView;
    this.qcDateChange = qcDateChange;
    this.sleepNoData = sleepNoData;
    this.tvSleepTitle = tvSleepTitle;
    this.tvSleepTimeRang = tvSleepTimeRang;
    this.weekSleepBarView = weekSleepBarView;
    this.progressValue = progressValue;
    this.tvSleepH = tvSleepH;
    this.tvSleepM = tvSleepM;
    this.tvSleep21 = tvSleep21;
    this.tvSleep31 = tvSleep31;
    this.tvSleep41 = tvSleep41;
    this.tvSleep51 = tvSleep51;
    this.tvSleep61 = tvSleep61;
    this.tvSleepScore1 = tvSleepScore1;
    this.tvSleepScore2 = tvSleepScore2;
    this.tvProgressValue = tvProgressValue;
    this.tvSleepRapid = tvSleepRapid;
    this.tvSleepAwake1 = tvSleepAwake1;
    this.tvSleepAwake1Progress = tvSleepAwake1Progress;
    this.tvSleepAwake1Time = tvSleepAwake1Time;
    this.tvSleepAwake2 = tvSleepAwake2;
    this.tvSleepDeep1 = tvSleepDeep1;
    this.tvSleepDeep1Progress = tvSleepDeep1Progress;
    this.tvSleepDeep1Time = tvSleepDeep1Time;
    this.tvSleepDeep2 = tvSleepDeep2;
    this.tvSleepLight1 = tvSleepLight1;
    this.tvSleepLight1Progress = tvSleepLight1Progress;
    this.tvSleepLight1Time = tvSleepLight1Time;
    this.tvSleepLight2 = tvSleepLight2;
    this.tvSleepRapid1 = tvSleepRapid1;
    this.tvSleepRapid1Progress = tvSleepRapid1Progress;
    this.tvSleepRapid1Time = tvSleepRapid1Time;
    this.tvSleepH1 = tvSleepH1;
    this.tvSleepMin1 = tvSleepMin1;
    this.pbAwake1 = pbAwake1;
    this.pbDeep1 = pbDeep1;
    this.pbLight1 = pbLight1;
    this.pbRapid1 = pbRapid1;
    this.pbSleep1 = pbSleep1;
    this.pbSleep2 = pbSleep2;
    this.pbSleep3 = pbSleep3;
    this.pbSleep4 = pbSleep4;
    this.pbSleep5 = pbSleep5;
    this.qcSleep1 = qcSleep1;
    this.qcSleep2 = qcSleep2;
    this.qcSleep3 = qcSleep3;
    this.qcSleep4 = qcSleep4;
    this.group1 = group1;
    this.showHrv = showHrv;
    this.showBo = showBo;
    this.tvSelectedDate = tvSelectedDate;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
  }

  /**
   * The covariant return gives callers the NestedScrollView root and its methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeekSleepBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeekSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root's layout params are generated from it. Because the attach
    // flag passed here is false, inflate returns the new root, and addView attaches it afterwards;
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_week_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeekSleepBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null result breaks to the error path with id still naming that lookup,
    // and the remaining lookups are skipped.
    missingId: {
      // Assigning id before every lookup is required; moving an assignment after its lookup would
      // report the previous view's id instead.
      id = R.id.qc_date_change;
      QDateWeekSwitchView qcDateChange = ViewBindings.findChildViewById(rootView, id);
      if (qcDateChange == null) {
        break missingId;
      }

      // The lookup returns any view class, and the generic result is cast at this assignment. A
      // layout that changes sleep_no_data to another class therefore throws ClassCastException
      // here, not the missing-view error.
      id = R.id.sleep_no_data;
      ConstraintLayout sleepNoData = ViewBindings.findChildViewById(rootView, id);
      if (sleepNoData == null) {
        break missingId;
      }

      id = R.id.tv_sleep_title;
      TextView tvSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTitle == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time_rang;
      TextView tvSleepTimeRang = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimeRang == null) {
        break missingId;
      }

      // QSleepWeekBarView is an app view; if another class sits under week_sleep_bar_view, the
      // cast on this line throws.
      id = R.id.week_sleep_bar_view;
      QSleepWeekBarView weekSleepBarView = ViewBindings.findChildViewById(rootView, id);
      if (weekSleepBarView == null) {
        break missingId;
      }

      id = R.id.progress_value;
      QProgressSleepCircle progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.tv_sleep_h;
      TextView tvSleepH = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepH == null) {
        break missingId;
      }

      id = R.id.tv_sleep_m;
      TextView tvSleepM = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepM == null) {
        break missingId;
      }

      id = R.id.tv_sleep21;
      TextView tvSleep21 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep21 == null) {
        break missingId;
      }

      id = R.id.tv_sleep31;
      TextView tvSleep31 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep31 == null) {
        break missingId;
      }

      id = R.id.tv_sleep41;
      TextView tvSleep41 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep41 == null) {
        break missingId;
      }

      id = R.id.tv_sleep51;
      TextView tvSleep51 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep51 == null) {
        break missingId;
      }

      id = R.id.tv_sleep61;
      TextView tvSleep61 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep61 == null) {
        break missingId;
      }

      id = R.id.tv_sleep_score1;
      TextView tvSleepScore1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepScore1 == null) {
        break missingId;
      }

      id = R.id.tv_sleep_score2;
      TextView tvSleepScore2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepScore2 == null) {
        break missingId;
      }

      // tv_progress_value is the sixteenth id checked, separate from the progress_value lookup
      // earlier.
      id = R.id.tv_progress_value;
      TextView tvProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressValue == null) {
        break missingId;
      }

      id = R.id.tv_sleep_rapid;
      TextView tvSleepRapid = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepRapid == null) {
        break missingId;
      }

      // The awake TextViews are the eighteenth to twenty-first ids; the deep, light and rapid
      // groups follow in the same shape.
      id = R.id.tv_sleep_awake1;
      TextView tvSleepAwake1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepAwake1 == null) {
        break missingId;
      }

      id = R.id.tv_sleep_awake1_progress;
      TextView tvSleepAwake1Progress = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepAwake1Progress == null) {
        break missingId;
      }

      id = R.id.tv_sleep_awake1_time;
      TextView tvSleepAwake1Time = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepAwake1Time == null) {
        break missingId;
      }

      id = R.id.tv_sleep_awake2;
      TextView tvSleepAwake2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepAwake2 == null) {
        break missingId;
      }

      id = R.id.tv_sleep_deep1;
      TextView tvSleepDeep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDeep1 == null) {
        break missingId;
      }

      id = R.id.tv_sleep_deep1_progress;
      TextView tvSleepDeep1Progress = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDeep1Progress == null) {
        break missingId;
      }

      id = R.id.tv_sleep_deep1_time;
      TextView tvSleepDeep1Time = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDeep1Time == null) {
        break missingId;
      }

      id = R.id.tv_sleep_deep2;
      TextView tvSleepDeep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDeep2 == null) {
        break missingId;
      }

      id = R.id.tv_sleep_light1;
      TextView tvSleepLight1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLight1 == null) {
        break missingId;
      }

      id = R.id.tv_sleep_light1_progress;
      TextView tvSleepLight1Progress = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLight1Progress == null) {
        break missingId;
      }

      id = R.id.tv_sleep_light1_time;
      TextView tvSleepLight1Time = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLight1Time == null) {
        break missingId;
      }

      id = R.id.tv_sleep_light2;
      TextView tvSleepLight2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLight2 == null) {
        break missingId;
      }

      id = R.id.tv_sleep_rapid1;
      TextView tvSleepRapid1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepRapid1 == null) {
        break missingId;
      }

      id = R.id.tv_sleep_rapid1_progress;
      TextView tvSleepRapid1Progress = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepRapid1Progress == null) {
        break missingId;
      }

      id = R.id.tv_sleep_rapid1_time;
      TextView tvSleepRapid1Time = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepRapid1Time == null) {
        break missingId;
      }

      id = R.id.tv_sleep_h1;
      TextView tvSleepH1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepH1 == null) {
        break missingId;
      }

      id = R.id.tv_sleep_min1;
      TextView tvSleepMin1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepMin1 == null) {
        break missingId;
      }

      // The nine progress bars are checked from here: pb_awake1, pb_deep1, pb_light1 and
      // pb_rapid1, then pb_sleep1 through pb_sleep5.
      id = R.id.pb_awake1;
      ZzHorizontalProgressBar pbAwake1 = ViewBindings.findChildViewById(rootView, id);
      if (pbAwake1 == null) {
        break missingId;
      }

      id = R.id.pb_deep1;
      ZzHorizontalProgressBar pbDeep1 = ViewBindings.findChildViewById(rootView, id);
      if (pbDeep1 == null) {
        break missingId;
      }

      id = R.id.pb_light1;
      ZzHorizontalProgressBar pbLight1 = ViewBindings.findChildViewById(rootView, id);
      if (pbLight1 == null) {
        break missingId;
      }

      id = R.id.pb_rapid1;
      ZzHorizontalProgressBar pbRapid1 = ViewBindings.findChildViewById(rootView, id);
      if (pbRapid1 == null) {
        break missingId;
      }

      id = R.id.pb_sleep1;
      ZzHorizontalProgressBar pbSleep1 = ViewBindings.findChildViewById(rootView, id);
      if (pbSleep1 == null) {
        break missingId;
      }

      id = R.id.pb_sleep2;
      ZzHorizontalProgressBar pbSleep2 = ViewBindings.findChildViewById(rootView, id);
      if (pbSleep2 == null) {
        break missingId;
      }

      id = R.id.pb_sleep3;
      ZzHorizontalProgressBar pbSleep3 = ViewBindings.findChildViewById(rootView, id);
      if (pbSleep3 == null) {
        break missingId;
      }

      id = R.id.pb_sleep4;
      ZzHorizontalProgressBar pbSleep4 = ViewBindings.findChildViewById(rootView, id);
      if (pbSleep4 == null) {
        break missingId;
      }

      id = R.id.pb_sleep5;
      ZzHorizontalProgressBar pbSleep5 = ViewBindings.findChildViewById(rootView, id);
      if (pbSleep5 == null) {
        break missingId;
      }

      // The four QSleepAnalysisView lookups run in id order 1 to 4; a failure at qc_sleep3 leaves
      // id as qc_sleep3 for the message.
      id = R.id.qc_sleep1;
      QSleepAnalysisView qcSleep1 = ViewBindings.findChildViewById(rootView, id);
      if (qcSleep1 == null) {
        break missingId;
      }

      id = R.id.qc_sleep2;
      QSleepAnalysisView qcSleep2 = ViewBindings.findChildViewById(rootView, id);
      if (qcSleep2 == null) {
        break missingId;
      }

      id = R.id.qc_sleep3;
      QSleepAnalysisView qcSleep3 = ViewBindings.findChildViewById(rootView, id);
      if (qcSleep3 == null) {
        break missingId;
      }

      id = R.id.qc_sleep4;
      QSleepAnalysisView qcSleep4 = ViewBindings.findChildViewById(rootView, id);
      if (qcSleep4 == null) {
        break missingId;
      }

      // The Group id is resolved like a normal view id; a layout without group1 makes bind() throw
      // even if every other view exists.
      id = R.id.group1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      // show_hrv and show_bo must both exist; either one absent ends bind() before
      // tv_selected_date is looked up.
      id = R.id.show_hrv;
      ConstraintLayout showHrv = ViewBindings.findChildViewById(rootView, id);
      if (showHrv == null) {
        break missingId;
      }

      id = R.id.show_bo;
      ConstraintLayout showBo = ViewBindings.findChildViewById(rootView, id);
      if (showBo == null) {
        break missingId;
      }

      id = R.id.tv_selected_date;
      TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      id = R.id.tv_hours;
      TextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      // Last lookup: if only tv_minutes is absent, bind() has already found 52 views and still
      // throws, discarding them.
      id = R.id.tv_minutes;
      TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      // Reached only when all 53 lookups succeed; the root is then cast to NestedScrollView.
      return new FragmentWeekSleepBinding((NestedScrollView) rootView, qcDateChange, sleepNoData, tvSleepTitle, tvSleepTimeRang, weekSleepBarView, progressValue, tvSleepH, tvSleepM, tvSleep21, tvSleep31, tvSleep41, tvSleep51, tvSleep61, tvSleepScore1, tvSleepScore2, tvProgressValue, tvSleepRapid, tvSleepAwake1, tvSleepAwake1Progress, tvSleepAwake1Time, tvSleepAwake2, tvSleepDeep1, tvSleepDeep1Progress, tvSleepDeep1Time, tvSleepDeep2, tvSleepLight1, tvSleepLight1Progress, tvSleepLight1Time, tvSleepLight2, tvSleepRapid1, tvSleepRapid1Progress, tvSleepRapid1Time, tvSleepH1, tvSleepMin1, pbAwake1, pbDeep1, pbLight1, pbRapid1, pbSleep1, pbSleep2, pbSleep3, pbSleep4, pbSleep5, qcSleep1, qcSleep2, qcSleep3, qcSleep4, group1, showHrv, showBo, tvSelectedDate, tvHours, tvMinutes);
    }
    // getResourceName gives package:type/entry, for example com.branorel.smart:id/tv_minutes when
    // the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
