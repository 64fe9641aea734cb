/*
 * Holds direct references to the views of the activity_blood_sugar layout, so callers need no
 * findViewById calls of their own. inflate() builds the view tree from the layout and hands its
 * root to bind(). bind() looks up the twenty child ids in a fixed order and calls the private
 * constructor only after all of them are found, so a binding never exists with a view missing. The
 * title bar is an included layout, so bind() wraps its root in a LayoutTitleBarBinding rather than
 * storing the bare view. getRoot() returns the top LinearLayout of the tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QBloodSugarLineChartView;
import com.branorel.smart.ui.base.view.QDateSwitchView;

/**
 * View binding for activity_blood_sugar: inflate() looks up every view and fails on the first one missing.
 */
public final class ActivityBloodSugarBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; it is private and reached only through getRoot(), which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included title bar layout; views inside the title bar are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final QDateSwitchView dateSwitchView;

  @NonNull
  public final LinearLayout todayPanel;

  @NonNull
  public final ImageView llValue;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView tvImport;

  @NonNull
  public final TextView todayAction;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView averageText;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final QBloodSugarLineChartView sugarChart;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView manualHeader;

  @NonNull
  public final TextView manualEmptyView;

  @NonNull
  public final RecyclerView manualContent;

  @NonNull
  public final TextView timeText;

  private ActivityBloodSugarBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull QDateSwitchView dateSwitchView, @NonNull LinearLayout todayPanel, @NonNull ImageView llValue, @NonNull TextView valueText, @NonNull TextView dateText, @NonNull TextView tvImport, @NonNull TextView todayAction, @NonNull TextView minText, @NonNull TextView averageText, @NonNull TextView maxText, @NonNull TextView rangeText, @NonNull QBloodSugarLineChartView sugarChart, @NonNull TextView tvCalendar, @NonNull TextView tvDetail, @NonNull TextView tvGuide, @NonNull TextView manualHeader, @NonNull TextView manualEmptyView, @NonNull RecyclerView manualContent, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.dateSwitchView = dateSwitchView;
    this.todayPanel = todayPanel;
    this.llValue = llValue;
    this.valueText = valueText;
    this.dateText = dateText;
    this.tvImport = tvImport;
    this.todayAction = todayAction;
    this.minText = minText;
    this.averageText = averageText;
    this.maxText = maxText;
    this.rangeText = rangeText;
    this.sugarChart = sugarChart;
    this.tvCalendar = tvCalendar;
    this.tvDetail = tvDetail;
    this.tvGuide = tvGuide;
    this.manualHeader = manualHeader;
    this.manualEmptyView = manualEmptyView;
    this.manualContent = manualContent;
    this.timeText = timeText;
  }

  /**
   * Returns the same view that was passed to bind(), typed as the LinearLayout it was cast to
   * there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); it suits a root that the caller places itself,
   * for example through setContentView.
   */
  @NonNull
  public static ActivityBloodSugarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only lets the inflater build layout params for the root; attachToRoot
   * is passed as false so the call returns the layout's own root rather than the parent, which is
   * the view bind() must receive.
   */
  @NonNull
  public static ActivityBloodSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blood_sugar, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it directly
    // and a null parent throws before any view is looked up.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodSugarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null and breaks out of
    // this block, id still names the view that was absent. The checks run in field order, so only
    // the first missing id is reported and the later ids are not checked.
    missingId: {
      id = R.id.title_bar;
      View titleBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRoot == null) {
        break missingId;
      }
      // Only the included layout's root is checked here; it is then wrapped in its own binding
      // type instead of being kept as a plain View.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarRoot);

      id = R.id.date_switch_view;
      QDateSwitchView dateSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (dateSwitchView == null) {
        break missingId;
      }

      id = R.id.today_panel;
      LinearLayout todayPanel = ViewBindings.findChildViewById(rootView, id);
      if (todayPanel == null) {
        break missingId;
      }

      id = R.id.ll_value;
      ImageView llValue = ViewBindings.findChildViewById(rootView, id);
      if (llValue == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_import;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      id = R.id.today_action;
      TextView todayAction = ViewBindings.findChildViewById(rootView, id);
      if (todayAction == null) {
        break missingId;
      }

      id = R.id.min_text;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.average_text;
      TextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.max_text;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.range_text;
      TextView rangeText = ViewBindings.findChildViewById(rootView, id);
      if (rangeText == null) {
        break missingId;
      }

      id = R.id.sugar_chart;
      QBloodSugarLineChartView sugarChart = ViewBindings.findChildViewById(rootView, id);
      if (sugarChart == null) {
        break missingId;
      }

      id = R.id.tv_calendar;
      TextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.manual_header;
      TextView manualHeader = ViewBindings.findChildViewById(rootView, id);
      if (manualHeader == null) {
        break missingId;
      }

      id = R.id.manual_empty_view;
      TextView manualEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (manualEmptyView == null) {
        break missingId;
      }

      id = R.id.manual_content;
      RecyclerView manualContent = ViewBindings.findChildViewById(rootView, id);
      if (manualContent == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast requires the layout's top element
      // to be a LinearLayout and throws ClassCastException otherwise.
      return new ActivityBloodSugarBinding((LinearLayout) rootView, titleBar, dateSwitchView, todayPanel, llValue, valueText, dateText, tvImport, todayAction, minText, averageText, maxText, rangeText, sugarChart, tvCalendar, tvDetail, tvGuide, manualHeader, manualEmptyView, manualContent, timeText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a layout without the chart reports the sugar_chart id by name
    // instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means inflate() and bind() never hand back a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
