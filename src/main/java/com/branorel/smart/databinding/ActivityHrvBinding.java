/*
 * Binds the activity_hrv layout without a labeled block. The private constructor takes the root
 * and fills each field through find(), which throws naming the id of the first missing view, so
 * construction either completes or stops with no instance returned. The aliased fields are copied
 * from fields already found instead of being looked up. inflate() takes no parent, and bind()
 * simply calls the constructor.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QDateSwitchView;
import com.branorel.smart.ui.base.view.QExpandTextView;
import com.branorel.smart.ui.base.view.QHrvLineChartView;
import com.branorel.smart.ui.base.view.QSettingItem;
import com.branorel.smart.ui.base.view.QSettingItemWithClick;
import com.branorel.smart.ui.base.view.QTemperatureCircleView;

/**
 * Typed references into the activity_hrv layout (HrvActivity): the day switch (dateView is the
 * same view), the day's HRV line chart with the selected point's time and value, the latest-time
 * row, the day's average, minimum and maximum, the range ring and its four shares, the HRV
 * monitoring switch, today's measurement (heart image and value: ivMeasureAnim and tvHrvValue are
 * the same views as ivHeart and tvScore) and the day's manual measurements.
 */
public final class ActivityHrvBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LayoutTitleBarBinding titleBar;
  @NonNull public final QDateSwitchView dateSwitch;
  @NonNull public final QDateSwitchView dateView;
  @NonNull public final QExpandTextView tvValue;
  @NonNull public final TextView tvTime;
  @NonNull public final QHrvLineChartView heartChart;
  @NonNull public final QSettingItem titleItem;
  @NonNull public final TextView avgText;
  @NonNull public final TextView minText;
  @NonNull public final TextView maxText;
  @NonNull public final QTemperatureCircleView pie;
  @NonNull public final TextView percent1;
  @NonNull public final TextView percent2;
  @NonNull public final TextView percent3;
  @NonNull public final TextView percent4;
  @NonNull public final QSettingItemWithClick hrvSwitch;
  @NonNull public final View todayDivider;
  @NonNull public final LinearLayout todayLayout;
  @NonNull public final ImageView ivHeart;
  @NonNull public final ImageView ivMeasureAnim;
  @NonNull public final TextView tvScore;
  @NonNull public final TextView tvHrvValue;
  @NonNull public final TextView tvUnit;
  @NonNull public final TextView tvResultDesc;
  @NonNull public final TextView btnMeasure;
  @NonNull public final TextView measureHint;
  @NonNull public final TextView manualTitle;
  @NonNull public final RecyclerView manualList;
  @NonNull public final TextView emptyView;

  /**
   * Field assignments run top to bottom, so lookup order is the order of these lines. The
   * LinearLayout cast runs first and throws ClassCastException before any lookup if the root is
   * another type.
   */
  private ActivityHrvBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.titleBar = LayoutTitleBarBinding.bind(find(root, R.id.title_bar));
    this.dateSwitch = find(root, R.id.date_switch);
    // Copies a reference already found, so the layout needs no separate id for dateView. The line
    // must stay below the dateSwitch assignment, because reading a blank final field before it is
    // assigned does not compile.
    this.dateView = dateSwitch;
    this.tvValue = find(root, R.id.tv_value);
    this.tvTime = find(root, R.id.tv_time);
    this.heartChart = find(root, R.id.heart_chart);
    this.titleItem = find(root, R.id.title_item);
    this.avgText = find(root, R.id.avg_text);
    this.minText = find(root, R.id.min_text);
    this.maxText = find(root, R.id.max_text);
    this.pie = find(root, R.id.pie);
    this.percent1 = find(root, R.id.percent1);
    this.percent2 = find(root, R.id.percent2);
    this.percent3 = find(root, R.id.percent3);
    this.percent4 = find(root, R.id.percent4);
    this.hrvSwitch = find(root, R.id.hrv_switch);
    this.todayDivider = find(root, R.id.today_divider);
    this.todayLayout = find(root, R.id.today_layout);
    this.ivHeart = find(root, R.id.iv_heart);
    // Same aliasing as dateView. Only iv_heart is looked up, and this line must stay after ivHeart
    // is assigned; the same holds for tvHrvValue and tvScore below.
    this.ivMeasureAnim = ivHeart;
    this.tvScore = find(root, R.id.tv_score);
    this.tvHrvValue = tvScore;
    this.tvUnit = find(root, R.id.tv_unit);
    this.tvResultDesc = find(root, R.id.tv_result_desc);
    this.btnMeasure = find(root, R.id.btn_measure);
    this.measureHint = find(root, R.id.measure_hint);
    this.manualTitle = find(root, R.id.manual_title);
    this.manualList = find(root, R.id.manual_list);
    this.emptyView = find(root, R.id.empty_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHrvBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's own layout_ attributes are not turned into
    // LayoutParams, and there is no attach option. The caller places the returned root itself.
    View root = inflater.inflate(R.layout.activity_hrv, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityHrvBinding bind(@NonNull View rootView) {
    // Delegates to the constructor, so a missing view surfaces as the NullPointerException thrown
    // by find() inside it.
    return new ActivityHrvBinding(rootView);
  }

  /** The view of that id; a missing one fails naming it. */
  private static <T extends View> T find(View root, int id) {
    // The generic return lets each assignment infer its own type. A view of the wrong class at
    // that id fails with ClassCastException at the caller's assignment, not here.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // Resolves the int id to its resource name so the message says which view is missing, e.g.
      // the pie id rather than its number.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
