package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for fragment_healthy: inflate() looks up every view and fails on the first one missing.
 */
public final class FragmentHealthyBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout cardFriends;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvLoveSpace;

  @NonNull
  public final TextView tvHourFormat;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvHomeDate;

  @NonNull
  public final LinearLayout cardStep;

  @NonNull
  public final TextView tvTodaySteps;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final LinearLayout cardHeart;

  @NonNull
  public final TextView homeHeartValue;

  @NonNull
  public final TextView homeHeartDate;

  @NonNull
  public final LinearLayout cardSleep;

  @NonNull
  public final TextView homeSleepValue;

  @NonNull
  public final TextView homeSleepValueMin;

  @NonNull
  public final LinearLayout cardBloodOxygen;

  @NonNull
  public final TextView homeBoValue;

  @NonNull
  public final LinearLayout cardTemperature;

  @NonNull
  public final TextView homeBodyTempValue;

  @NonNull
  public final LinearLayout cardBloodPressure;

  @NonNull
  public final LinearLayout cardBloodSugar;

  @NonNull
  public final LinearLayout cardSport;

  @NonNull
  public final LinearLayout cardPressure;

  @NonNull
  public final LinearLayout cardMenstruation;

  @NonNull
  public final LinearLayout cardEcg;

  @NonNull
  public final LinearLayout cardBodyBattery;

  @NonNull
  public final LinearLayout cardMuslim;

  @NonNull
  public final LinearLayout cardBreath;

  private FragmentHealthyBinding(@NonNull DrawerLayout rootView, @NonNull TextView titleView, @NonNull LinearLayout cardFriends, @NonNull TextView tvAvatar, @NonNull TextView tvLoveSpace, @NonNull TextView tvHourFormat, @NonNull TextView tvAbout, @NonNull SwipeRefreshLayout refreshLayout, @NonNull NestedScrollView scrollView, @NonNull TextView tvHomeDate, @NonNull LinearLayout cardStep, @NonNull TextView tvTodaySteps, @NonNull TextView tvDistance, @NonNull TextView tvDistanceUnit, @NonNull TextView tvCalorie, @NonNull LinearLayout cardHeart, @NonNull TextView homeHeartValue, @NonNull TextView homeHeartDate, @NonNull LinearLayout cardSleep, @NonNull TextView homeSleepValue, @NonNull TextView homeSleepValueMin, @NonNull LinearLayout cardBloodOxygen, @NonNull TextView homeBoValue, @NonNull LinearLayout cardTemperature, @NonNull TextView homeBodyTempValue, @NonNull LinearLayout cardBloodPressure, @NonNull LinearLayout cardBloodSugar, @NonNull LinearLayout cardSport, @NonNull LinearLayout cardPressure, @NonNull LinearLayout cardMenstruation, @NonNull LinearLayout cardEcg, @NonNull LinearLayout cardBodyBattery, @NonNull LinearLayout cardMuslim, @NonNull LinearLayout cardBreath) {
    this.rootView = rootView;
    this.drawerLayout = rootView;
    this.titleView = titleView;
    this.cardFriends = cardFriends;
    this.tvAvatar = tvAvatar;
    this.tvLoveSpace = tvLoveSpace;
    this.tvHourFormat = tvHourFormat;
    this.tvAbout = tvAbout;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.tvHomeDate = tvHomeDate;
    this.cardStep = cardStep;
    this.tvTodaySteps = tvTodaySteps;
    this.tvDistance = tvDistance;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvCalorie = tvCalorie;
    this.cardHeart = cardHeart;
    this.homeHeartValue = homeHeartValue;
    this.homeHeartDate = homeHeartDate;
    this.cardSleep = cardSleep;
    this.homeSleepValue = homeSleepValue;
    this.homeSleepValueMin = homeSleepValueMin;
    this.cardBloodOxygen = cardBloodOxygen;
    this.homeBoValue = homeBoValue;
    this.cardTemperature = cardTemperature;
    this.homeBodyTempValue = homeBodyTempValue;
    this.cardBloodPressure = cardBloodPressure;
    this.cardBloodSugar = cardBloodSugar;
    this.cardSport = cardSport;
    this.cardPressure = cardPressure;
    this.cardMenstruation = cardMenstruation;
    this.cardEcg = cardEcg;
    this.cardBodyBattery = cardBodyBattery;
    this.cardMuslim = cardMuslim;
    this.cardBreath = cardBreath;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_healthy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.card_friends;
      LinearLayout cardFriends = ViewBindings.findChildViewById(rootView, id);
      if (cardFriends == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_love_space;
      TextView tvLoveSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvLoveSpace == null) {
        break missingId;
      }

      id = R.id.tv_hour_format;
      TextView tvHourFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvHourFormat == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_home_date;
      TextView tvHomeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDate == null) {
        break missingId;
      }

      id = R.id.card_step;
      LinearLayout cardStep = ViewBindings.findChildViewById(rootView, id);
      if (cardStep == null) {
        break missingId;
      }

      id = R.id.tv_today_steps;
      TextView tvTodaySteps = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaySteps == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_calorie;
      TextView tvCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorie == null) {
        break missingId;
      }

      id = R.id.card_heart;
      LinearLayout cardHeart = ViewBindings.findChildViewById(rootView, id);
      if (cardHeart == null) {
        break missingId;
      }

      id = R.id.home_heart_value;
      TextView homeHeartValue = ViewBindings.findChildViewById(rootView, id);
      if (homeHeartValue == null) {
        break missingId;
      }

      id = R.id.home_heart_date;
      TextView homeHeartDate = ViewBindings.findChildViewById(rootView, id);
      if (homeHeartDate == null) {
        break missingId;
      }

      id = R.id.card_sleep;
      LinearLayout cardSleep = ViewBindings.findChildViewById(rootView, id);
      if (cardSleep == null) {
        break missingId;
      }

      id = R.id.home_sleep_value;
      TextView homeSleepValue = ViewBindings.findChildViewById(rootView, id);
      if (homeSleepValue == null) {
        break missingId;
      }

      id = R.id.home_sleep_value_min;
      TextView homeSleepValueMin = ViewBindings.findChildViewById(rootView, id);
      if (homeSleepValueMin == null) {
        break missingId;
      }

      id = R.id.card_blood_oxygen;
      LinearLayout cardBloodOxygen = ViewBindings.findChildViewById(rootView, id);
      if (cardBloodOxygen == null) {
        break missingId;
      }

      id = R.id.home_bo_value;
      TextView homeBoValue = ViewBindings.findChildViewById(rootView, id);
      if (homeBoValue == null) {
        break missingId;
      }

      id = R.id.card_temperature;
      LinearLayout cardTemperature = ViewBindings.findChildViewById(rootView, id);
      if (cardTemperature == null) {
        break missingId;
      }

      id = R.id.home_body_temp_value;
      TextView homeBodyTempValue = ViewBindings.findChildViewById(rootView, id);
      if (homeBodyTempValue == null) {
        break missingId;
      }

      id = R.id.card_blood_pressure;
      LinearLayout cardBloodPressure = ViewBindings.findChildViewById(rootView, id);
      if (cardBloodPressure == null) {
        break missingId;
      }

      id = R.id.card_blood_sugar;
      LinearLayout cardBloodSugar = ViewBindings.findChildViewById(rootView, id);
      if (cardBloodSugar == null) {
        break missingId;
      }

      id = R.id.card_sport;
      LinearLayout cardSport = ViewBindings.findChildViewById(rootView, id);
      if (cardSport == null) {
        break missingId;
      }

      id = R.id.card_pressure;
      LinearLayout cardPressure = ViewBindings.findChildViewById(rootView, id);
      if (cardPressure == null) {
        break missingId;
      }

      id = R.id.card_menstruation;
      LinearLayout cardMenstruation = ViewBindings.findChildViewById(rootView, id);
      if (cardMenstruation == null) {
        break missingId;
      }

      id = R.id.card_ecg;
      LinearLayout cardEcg = ViewBindings.findChildViewById(rootView, id);
      if (cardEcg == null) {
        break missingId;
      }

      id = R.id.card_body_battery;
      LinearLayout cardBodyBattery = ViewBindings.findChildViewById(rootView, id);
      if (cardBodyBattery == null) {
        break missingId;
      }

      id = R.id.card_muslim;
      LinearLayout cardMuslim = ViewBindings.findChildViewById(rootView, id);
      if (cardMuslim == null) {
        break missingId;
      }

      id = R.id.card_breath;
      LinearLayout cardBreath = ViewBindings.findChildViewById(rootView, id);
      if (cardBreath == null) {
        break missingId;
      }

      return new FragmentHealthyBinding((DrawerLayout) rootView, titleView, cardFriends, tvAvatar, tvLoveSpace, tvHourFormat, tvAbout, refreshLayout, scrollView, tvHomeDate, cardStep, tvTodaySteps, tvDistance, tvDistanceUnit, tvCalorie, cardHeart, homeHeartValue, homeHeartDate, cardSleep, homeSleepValue, homeSleepValueMin, cardBloodOxygen, homeBoValue, cardTemperature, homeBodyTempValue, cardBloodPressure, cardBloodSugar, cardSport, cardPressure, cardMenstruation, cardEcg, cardBodyBattery, cardMuslim, cardBreath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
