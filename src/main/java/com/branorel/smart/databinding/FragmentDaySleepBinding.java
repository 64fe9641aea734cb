/*
 * Binds the views of the fragment_day_sleep layout to typed final fields so fragment code can
 * reach them without repeated id lookups. inflate builds the view tree through a LayoutInflater
 * and looks up each required child by resource id in a fixed order. If any lookup returns null it
 * stops and throws a NullPointerException naming that id. Otherwise it passes the found views to
 * the constructor, which only copies them into fields. getRoot then hands back the scroll view at
 * the top of the tree, which the caller attaches, because inflate does not attach it to a parent.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.CircularProgressBar;
import com.branorel.smart.ui.base.view.QDateSwitchView;
import com.branorel.smart.ui.base.view.QHeartSleepDetailLineChartView;
import com.branorel.smart.ui.base.view.QSleepAnalysisView;
import com.branorel.smart.ui.base.view.QSleepBarChart;
import com.branorel.smart.ui.base.view.QSleepBloodOxygenLineChartHomeView;
import com.branorel.smart.ui.base.view.QSleepCirclePieDataView;
import com.branorel.smart.ui.base.view.RingSleepHrvChartHomeView;
import com.branorel.smart.ui.base.view.RingSleepTemperatureLineChartView;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Holds one reference per bound view for a single inflated tree; every field is final and set
 * once, so a second inflate call yields a new binding over new views rather than refreshing this
 * one.
 */
public final class FragmentDaySleepBinding implements ViewBinding {
    /**
     * Top of the inflated tree and the value getRoot returns; inflate passes the same
     * NestedScrollView both here and as scrollView, so the two fields refer to one object.
     */
    public final NestedScrollView rootView;
    /**
     * Found by R.id.cls_lunch_sleep; like every field here it is non-null whenever the binding
     * came from inflate, since inflate throws before construction if the id is absent.
     */
    public final ConstraintLayout clsLunchSleep;
    public final ConstraintLayout cs1;
    public final ConstraintLayout cs2;
    /**
     * The ids csl_info_view_1, csl_info_view_bp and csl_info_view_hrv feed these three fields,
     * while csl_info_view, csl_info_view_2 and csl_info_view_heart are looked up in inflate but
     * have no field here.
     */
    public final ConstraintLayout cslInfoView1;
    public final ConstraintLayout cslInfoViewBp;
    public final ConstraintLayout cslInfoViewHrv;
    /**
     * Bound from R.id.day_sleep_bar_view; the constructor receives it under the parameter name
     * dayBarChart, so the field name and the parameter name differ.
     */
    public final QSleepBarChart daySleepBarView;
    /**
     * A ConstraintLayout Group holds no children of its own; visibility or elevation set on it is
     * applied to the views it references in the layout XML, so hide those views through this field
     * rather than one by one.
     */
    public final Group group1;
    public final QSleepCirclePieDataView homeSleepView;
    /**
     * The nine horizontal progress bars come from the zzhorizontalprogressbar library; the
     * constructor takes them as awakeBar1, deepBar1, lightBar1, rapidBar1 and sleepBar1 to
     * sleepBar5, and position alone pairs them with pbAwake1 to pbSleep5.
     */
    public final ZzHorizontalProgressBar pbAwake1;
    public final ZzHorizontalProgressBar pbDeep1;
    public final ZzHorizontalProgressBar pbLight1;
    public final ZzHorizontalProgressBar pbRapid1;
    public final ZzHorizontalProgressBar pbSleep1;
    public final ZzHorizontalProgressBar pbSleep2;
    public final ZzHorizontalProgressBar pbSleep3;
    public final ZzHorizontalProgressBar pbSleep4;
    public final ZzHorizontalProgressBar pbSleep5;
    /**
     * Found by R.id.progress_value; the label tvProgressValue is a separate TextView with its own
     * id, and nothing in this class links the two.
     */
    public final CircularProgressBar progressValue;
    public final QDateSwitchView qcDateChange;
    /**
     * Four QSleepAnalysisView instances; the third is found by R.id.qc_sleep3, with no underscore
     * before the digit, while the other three use qc_sleep_1, qc_sleep_2 and qc_sleep_4.
     */
    public final QSleepAnalysisView qcSleep1;
    public final QSleepAnalysisView qcSleep2;
    public final QSleepAnalysisView qcSleep3;
    public final QSleepAnalysisView qcSleep4;
    /**
     * The binding supplies the RecyclerView only; nothing here sets an adapter or layout manager,
     * so the caller must set both before any rows appear.
     */
    public final RecyclerView rcyLunch;
    /**
     * Not found by id: inflate casts the inflated root itself, so this is the same object as
     * rootView.
     */
    public final NestedScrollView scrollView;
    /**
     * Constructor parameters bloodOxygenView, heartDetailLineChart and hrvView land in
     * sleepBoView, sleepDetailHeartLine and sleepHrvView by position.
     */
    public final QSleepBloodOxygenLineChartHomeView sleepBoView;
    public final QHeartSleepDetailLineChartView sleepDetailHeartLine;
    public final RingSleepHrvChartHomeView sleepHrvView;
    /**
     * Found by R.id.sleep_no_data and passed in as noDataLayout; this class does not set its
     * visibility or that of any other field.
     */
    public final ConstraintLayout sleepNoData;
    /**
     * Found by R.id.sleep_target_rcv and passed in as sleepTargetRecycler; like rcyLunch it starts
     * with no adapter set by this class.
     */
    public final RecyclerView sleepTargetRcv;
    /**
     * Found by R.id.temp_chat_view and passed in as tempChartView; the field keeps the spelling of
     * the id.
     */
    public final RingSleepTemperatureLineChartView tempChatView;
    /**
     * Each TextView field mirrors its snake_case id in camelCase, with underscores before digits
     * dropped: tv_sleep_2_1 becomes tvSleep21 and tv_sleep_awake_1_progress becomes
     * tvSleepAwake1Progress.
     */
    public final TextView tvIng1;
    public final TextView tvIng2;
    public final TextView tvProgressValue;
    public final TextView tvSleep21;
    public final TextView tvSleep31;
    public final TextView tvSleep4;
    public final TextView tvSleep41;
    public final TextView tvSleep51;
    public final TextView tvSleep61;
    public final TextView tvSleepAwake1;
    public final TextView tvSleepAwake1Progress;
    public final TextView tvSleepAwake1Time;
    public final TextView tvSleepAwake2;
    public final TextView tvSleepDeep1;
    public final TextView tvSleepDeep1Progress;
    public final TextView tvSleepDeep1Time;
    public final TextView tvSleepDeep2;
    /**
     * tvSleepH, tvSleepM and tvSleepMin come from tv_sleep_h, tv_sleep_m and tv_sleep_min; the ids
     * tv_sleep_h_unit and tv_sleep_m_unit are also checked in inflate but have no field here.
     */
    public final TextView tvSleepH;
    public final TextView tvSleepLight1;
    public final TextView tvSleepLight1Progress;
    public final TextView tvSleepLight1Time;
    public final TextView tvSleepLight2;
    public final TextView tvSleepM;
    public final TextView tvSleepMin;
    public final TextView tvSleepRange;
    public final TextView tvSleepRapid;
    public final TextView tvSleepRapid1;
    public final TextView tvSleepRapid1Progress;
    public final TextView tvSleepRapid1Time;
    public final TextView tvSleepScore1;
    public final TextView tvSleepScore2;
    /**
     * Field and id both read tv_sleep_time_rang, spelled differently from tvSleepRange just above,
     * which comes from tv_sleep_range; the two are distinct views.
     */
    public final TextView tvSleepTimeRang;
    public final TextView tvSleepTitle;
    public final TextView tvSleepType;
    public final TextView tvTemp;
    public final TextView tvTempHighValue;
    public final TextView tvTempLowValue;
    public final TextView tvTotalSleepTime;
    /**
     * Last constructor argument and last lookup in inflate; it arrives as weekDayRecycler and,
     * like the other RecyclerView fields, carries no adapter from this class.
     */
    public final RecyclerView weekDayRcv;

    /**
     * Takes 71 views in a fixed order and stores them, with no null checks of its own; non-null
     * fields rely on the caller, and inflate only calls it after every lookup has succeeded.
     */
    public FragmentDaySleepBinding(NestedScrollView rootView, ConstraintLayout clsLunchSleep,
            ConstraintLayout cs1, ConstraintLayout cs2, ConstraintLayout cslInfoView1,
            ConstraintLayout cslInfoViewBp, ConstraintLayout cslInfoViewHrv,
            QSleepBarChart dayBarChart, Group group1, QSleepCirclePieDataView homeSleepView,
            ZzHorizontalProgressBar awakeBar1, ZzHorizontalProgressBar deepBar1,
            ZzHorizontalProgressBar lightBar1, ZzHorizontalProgressBar rapidBar1,
            ZzHorizontalProgressBar sleepBar1, ZzHorizontalProgressBar sleepBar2,
            ZzHorizontalProgressBar sleepBar3, ZzHorizontalProgressBar sleepBar4,
            ZzHorizontalProgressBar sleepBar5, CircularProgressBar progressValue,
            QDateSwitchView qcDateChange, QSleepAnalysisView qcSleep1,
            QSleepAnalysisView qcSleep2, QSleepAnalysisView qcSleep3,
            QSleepAnalysisView qcSleep4, RecyclerView lunchRecycler,
            NestedScrollView scrollView, QSleepBloodOxygenLineChartHomeView bloodOxygenView,
            QHeartSleepDetailLineChartView heartDetailLineChart, RingSleepHrvChartHomeView hrvView,
            ConstraintLayout noDataLayout, RecyclerView sleepTargetRecycler,
            RingSleepTemperatureLineChartView tempChartView, TextView tvIng1,
            TextView tvIng2, TextView tvProgressValue, TextView tvSleep21,
            TextView tvSleep31, TextView tvSleep4, TextView tvSleep41,
            TextView tvSleep51, TextView tvSleep61, TextView tvSleepAwake1,
            TextView tvSleepAwake1Progress, TextView tvSleepAwake1Time,
            TextView tvSleepAwake2, TextView tvSleepDeep1,
            TextView tvSleepDeep1Progress, TextView tvSleepDeep1Time,
            TextView tvSleepDeep2, TextView tvSleepH, TextView tvSleepLight1,
            TextView tvSleepLight1Progress, TextView tvSleepLight1Time,
            TextView tvSleepLight2, TextView tvSleepM, TextView tvSleepMin,
            TextView tvSleepRange, TextView tvSleepRapid, TextView tvSleepRapid1,
            TextView tvSleepRapid1Progress, TextView tvSleepRapid1Time,
            TextView tvSleepScore1, TextView tvSleepScore2,
            TextView tvSleepTimeRang, TextView tvSleepTitle, TextView tvSleepType,
            TextView tvTemp, TextView tvTempHighValue, TextView tvTempLowValue,
            TextView tvTotalSleepTime, RecyclerView weekDayRecycler) {
        // Each assignment copies one parameter into the field of the same position; where names
        // differ, as for dayBarChart, awakeBar1 or lunchRecycler, that order is what pairs them.
        this.rootView = rootView;
        this.clsLunchSleep = clsLunchSleep;
        this.cs1 = cs1;
        this.cs2 = cs2;
        this.cslInfoView1 = cslInfoView1;
        this.cslInfoViewBp = cslInfoViewBp;
        this.cslInfoViewHrv = cslInfoViewHrv;
        // Parameter dayBarChart fills daySleepBarView; renaming either side keeps compiling, so
        // only the order keeps them matched.
        this.daySleepBarView = dayBarChart;
        this.group1 = group1;
        this.homeSleepView = homeSleepView;
        // The four stage bars arrive as awakeBar1, deepBar1, lightBar1 and rapidBar1 and are
        // stored as pbAwake1, pbDeep1, pbLight1 and pbRapid1.
        this.pbAwake1 = awakeBar1;
        this.pbDeep1 = deepBar1;
        this.pbLight1 = lightBar1;
        this.pbRapid1 = rapidBar1;
        // sleepBar1 to sleepBar5 map to pbSleep1 to pbSleep5 in ascending order; swapping two
        // arguments at the call site would swap which view each field points at, with no compile
        // error since all share one type.
        this.pbSleep1 = sleepBar1;
        this.pbSleep2 = sleepBar2;
        this.pbSleep3 = sleepBar3;
        this.pbSleep4 = sleepBar4;
        this.pbSleep5 = sleepBar5;
        this.progressValue = progressValue;
        this.qcDateChange = qcDateChange;
        this.qcSleep1 = qcSleep1;
        this.qcSleep2 = qcSleep2;
        this.qcSleep3 = qcSleep3;
        this.qcSleep4 = qcSleep4;
        // lunchRecycler becomes rcyLunch; the id in the layout, R.id.rcyLunch, is camelCase rather
        // than snake_case like the others.
        this.rcyLunch = lunchRecycler;
        // When built by inflate this is the same object as rootView, set two assignments apart
        // from two arguments that carry one reference.
        this.scrollView = scrollView;
        // bloodOxygenView, heartDetailLineChart and hrvView are stored in turn under the shorter
        // field names used by the layout ids.
        this.sleepBoView = bloodOxygenView;
        this.sleepDetailHeartLine = heartDetailLineChart;
        this.sleepHrvView = hrvView;
        // noDataLayout is stored as sleepNoData, and sleepTargetRecycler as sleepTargetRcv, again
        // by position.
        this.sleepNoData = noDataLayout;
        this.sleepTargetRcv = sleepTargetRecycler;
        // tempChartView is stored in tempChatView; the parameter and the field are spelled
        // differently.
        this.tempChatView = tempChartView;
        this.tvIng1 = tvIng1;
        this.tvIng2 = tvIng2;
        this.tvProgressValue = tvProgressValue;
        this.tvSleep21 = tvSleep21;
        this.tvSleep31 = tvSleep31;
        this.tvSleep4 = tvSleep4;
        this.tvSleep41 = tvSleep41;
        this.tvSleep51 = tvSleep51;
        this.tvSleep61 = tvSleep61;
        this.tvSleepAwake1 = tvSleepAwake1;
        this.tvSleepAwake1Progress = tvSleepAwake1Progress;
        this.tvSleepAwake1Time = tvSleepAwake1Time;
        this.tvSleepAwake2 = tvSleepAwake2;
        this.tvSleepDeep1 = tvSleepDeep1;
        this.tvSleepDeep1Progress = tvSleepDeep1Progress;
        this.tvSleepDeep1Time = tvSleepDeep1Time;
        this.tvSleepDeep2 = tvSleepDeep2;
        this.tvSleepH = tvSleepH;
        this.tvSleepLight1 = tvSleepLight1;
        this.tvSleepLight1Progress = tvSleepLight1Progress;
        this.tvSleepLight1Time = tvSleepLight1Time;
        this.tvSleepLight2 = tvSleepLight2;
        this.tvSleepM = tvSleepM;
        this.tvSleepMin = tvSleepMin;
        this.tvSleepRange = tvSleepRange;
        this.tvSleepRapid = tvSleepRapid;
        this.tvSleepRapid1 = tvSleepRapid1;
        this.tvSleepRapid1Progress = tvSleepRapid1Progress;
        this.tvSleepRapid1Time = tvSleepRapid1Time;
        this.tvSleepScore1 = tvSleepScore1;
        this.tvSleepScore2 = tvSleepScore2;
        this.tvSleepTimeRang = tvSleepTimeRang;
        this.tvSleepTitle = tvSleepTitle;
        this.tvSleepType = tvSleepType;
        this.tvTemp = tvTemp;
        this.tvTempHighValue = tvTempHighValue;
        this.tvTempLowValue = tvTempLowValue;
        this.tvTotalSleepTime = tvTotalSleepTime;
        // Last assignment; weekDayRecycler becomes weekDayRcv, closing the list that mirrors the
        // argument order in inflate.
        this.weekDayRcv = weekDayRecycler;
    }

    /**
     * Builds a binding from scratch: inflates the layout, checks every required id in sequence and
     * either returns a full binding or throws naming the first absent id. The inflater's context
     * decides themes and resources for the new views.
     */
    public static FragmentDaySleepBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false returns an unattached tree; layout_
        // attributes on the root element get no LayoutParams from a parent here, so the caller
        // supplies them when adding the view.
        View rootView = inflater.inflate(R.layout.fragment_day_sleep, null, false);
        // Declared outside the labelled block so its last value is still in scope after a break,
        // where the error message reads it.
        int id;
        // Each lookup sets id first so the error below can name the missing view.
        missingId: {
            // First lookup; the order of these lookups decides which id the error names when
            // several are absent, since only the first null is reported.
            id = R.id.cls_lunch_sleep;
            // findChildViewById searches the descendants of rootView and returns null when none
            // has the id; its generic return is cast to the declared type at this assignment, so a
            // view of another class here fails with a ClassCastException instead of the null path.
            ConstraintLayout clsLunchSleep = ViewBindings.findChildViewById(rootView, id);
            if (clsLunchSleep == null) {
                // break leaves the whole labelled block, skipping every later lookup and the
                // return, and continues at the error code below.
                break missingId;
            }

            id = R.id.cs_1;
            ConstraintLayout cs1 = ViewBindings.findChildViewById(rootView, id);
            if (cs1 == null) {
                break missingId;
            }

            id = R.id.cs_2;
            ConstraintLayout cs2 = ViewBindings.findChildViewById(rootView, id);
            if (cs2 == null) {
                break missingId;
            }

            // csl_info_view is not among the constructor arguments, yet because its null check
            // still breaks, a layout without this id makes inflate throw.
            id = R.id.csl_info_view;
            ConstraintLayout cslInfoView = ViewBindings.findChildViewById(rootView, id);
            if (cslInfoView == null) {
                break missingId;
            }

            id = R.id.csl_info_view_1;
            ConstraintLayout cslInfoView1 = ViewBindings.findChildViewById(rootView, id);
            if (cslInfoView1 == null) {
                break missingId;
            }

            // Same as csl_info_view: only its presence is checked, and its absence still aborts
            // inflation.
            id = R.id.csl_info_view_2;
            ConstraintLayout cslInfoView2 = ViewBindings.findChildViewById(rootView, id);
            if (cslInfoView2 == null) {
                break missingId;
            }

            id = R.id.csl_info_view_bp;
            ConstraintLayout cslInfoViewBp = ViewBindings.findChildViewById(rootView, id);
            if (cslInfoViewBp == null) {
                break missingId;
            }

            id = R.id.csl_info_view_heart;
            ConstraintLayout cslInfoViewHeart = ViewBindings.findChildViewById(rootView, id);
            if (cslInfoViewHeart == null) {
                break missingId;
            }

            id = R.id.csl_info_view_hrv;
            ConstraintLayout cslInfoViewHrv = ViewBindings.findChildViewById(rootView, id);
            if (cslInfoViewHrv == null) {
                break missingId;
            }

            id = R.id.csl_pie_view;
            ConstraintLayout cslPieView = ViewBindings.findChildViewById(rootView, id);
            if (cslPieView == null) {
                break missingId;
            }

            // Declared as QSleepBarChart, so the element with day_sleep_bar_view in the layout
            // must be that class or a subclass for the assignment to pass.
            id = R.id.day_sleep_bar_view;
            QSleepBarChart dayBarChart = ViewBindings.findChildViewById(rootView, id);
            if (dayBarChart == null) {
                break missingId;
            }

            // Group lookups work like any other child lookup since a Group is itself a View in the
            // tree.
            id = R.id.group_1;
            Group group1 = ViewBindings.findChildViewById(rootView, id);
            if (group1 == null) {
                break missingId;
            }

            id = R.id.home_sleep_view;
            QSleepCirclePieDataView homeSleepView = ViewBindings.findChildViewById(rootView, id);
            if (homeSleepView == null) {
                break missingId;
            }

            // The four ImageView lookups, image_1, image_2, image_end_1 and image_start_1, each
            // require the id to exist with an ImageView-compatible class.
            id = R.id.image_1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image_2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.image_end_1;
            ImageView imageEnd1 = ViewBindings.findChildViewById(rootView, id);
            if (imageEnd1 == null) {
                break missingId;
            }

            id = R.id.image_start_1;
            ImageView imageStart1 = ViewBindings.findChildViewById(rootView, id);
            if (imageStart1 == null) {
                break missingId;
            }

            id = R.id.line_1;
            // Typed as plain View, so any view class with id line_1 satisfies this check; only
            // presence matters.
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line_2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            // Progress bars are looked up in the same order the constructor lists them, awake,
            // deep, light, rapid, then sleep 1 to 5.
            id = R.id.pb_awake_1;
            ZzHorizontalProgressBar pbAwake1 = ViewBindings.findChildViewById(rootView, id);
            if (pbAwake1 == null) {
                break missingId;
            }

            id = R.id.pb_deep_1;
            ZzHorizontalProgressBar pbDeep1 = ViewBindings.findChildViewById(rootView, id);
            if (pbDeep1 == null) {
                break missingId;
            }

            id = R.id.pb_light_1;
            ZzHorizontalProgressBar pbLight1 = ViewBindings.findChildViewById(rootView, id);
            if (pbLight1 == null) {
                break missingId;
            }

            id = R.id.pb_rapid_1;
            ZzHorizontalProgressBar pbRapid1 = ViewBindings.findChildViewById(rootView, id);
            if (pbRapid1 == null) {
                break missingId;
            }

            id = R.id.pb_sleep_1;
            ZzHorizontalProgressBar pbSleep1 = ViewBindings.findChildViewById(rootView, id);
            if (pbSleep1 == null) {
                break missingId;
            }

            id = R.id.pb_sleep_2;
            ZzHorizontalProgressBar pbSleep2 = ViewBindings.findChildViewById(rootView, id);
            if (pbSleep2 == null) {
                break missingId;
            }

            id = R.id.pb_sleep_3;
            ZzHorizontalProgressBar pbSleep3 = ViewBindings.findChildViewById(rootView, id);
            if (pbSleep3 == null) {
                break missingId;
            }

            id = R.id.pb_sleep_4;
            ZzHorizontalProgressBar pbSleep4 = ViewBindings.findChildViewById(rootView, id);
            if (pbSleep4 == null) {
                break missingId;
            }

            id = R.id.pb_sleep_5;
            ZzHorizontalProgressBar pbSleep5 = ViewBindings.findChildViewById(rootView, id);
            if (pbSleep5 == null) {
                break missingId;
            }

            // This id is looked up as a CircularProgressBar, so a layout element of another type
            // here gives a ClassCastException.
            id = R.id.progress_value;
            CircularProgressBar progressValue = ViewBindings.findChildViewById(rootView, id);
            if (progressValue == null) {
                break missingId;
            }

            id = R.id.qc_date_change;
            QDateSwitchView qcDateChange = ViewBindings.findChildViewById(rootView, id);
            if (qcDateChange == null) {
                break missingId;
            }

            id = R.id.qc_sleep_1;
            QSleepAnalysisView qcSleep1 = ViewBindings.findChildViewById(rootView, id);
            if (qcSleep1 == null) {
                break missingId;
            }

            id = R.id.qc_sleep_2;
            QSleepAnalysisView qcSleep2 = ViewBindings.findChildViewById(rootView, id);
            if (qcSleep2 == null) {
                break missingId;
            }

            // The id is R.id.qc_sleep3, without the underscore the neighbouring ids use; renaming
            // it in the XML requires changing this line, or compilation fails on the missing R
            // field.
            id = R.id.qc_sleep3;
            QSleepAnalysisView qcSleep3 = ViewBindings.findChildViewById(rootView, id);
            if (qcSleep3 == null) {
                break missingId;
            }

            id = R.id.qc_sleep_4;
            QSleepAnalysisView qcSleep4 = ViewBindings.findChildViewById(rootView, id);
            if (qcSleep4 == null) {
                break missingId;
            }

            // Id rcyLunch is camelCase in the layout, unlike the snake_case ids around it; the
            // field keeps the same name.
            id = R.id.rcyLunch;
            RecyclerView rcyLunch = ViewBindings.findChildViewById(rootView, id);
            if (rcyLunch == null) {
                break missingId;
            }

            // No id lookup: the inflated root is cast directly, so the layout's top element must
            // be a NestedScrollView, or this throws ClassCastException, not the missing-view
            // error.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.sleep_bo_view;
            QSleepBloodOxygenLineChartHomeView sleepBoView = ViewBindings.findChildViewById(rootView, id);
            if (sleepBoView == null) {
                break missingId;
            }

            // sleep_ctl is checked for presence only and passes nothing to the constructor.
            id = R.id.sleep_ctl;
            ConstraintLayout sleepCtl = ViewBindings.findChildViewById(rootView, id);
            if (sleepCtl == null) {
                break missingId;
            }

            id = R.id.sleep_detail_heart_line;
            QHeartSleepDetailLineChartView sleepDetailHeartLine = ViewBindings.findChildViewById(rootView, id);
            if (sleepDetailHeartLine == null) {
                break missingId;
            }

            id = R.id.sleep_hrv_view;
            RingSleepHrvChartHomeView sleepHrvView = ViewBindings.findChildViewById(rootView, id);
            if (sleepHrvView == null) {
                break missingId;
            }

            id = R.id.sleep_no_data;
            ConstraintLayout sleepNoData = ViewBindings.findChildViewById(rootView, id);
            if (sleepNoData == null) {
                break missingId;
            }

            // sleep_target_1 is required in the layout although the binding keeps only
            // sleep_target_rcv among the target views.
            id = R.id.sleep_target_1;
            ConstraintLayout sleepTarget1 = ViewBindings.findChildViewById(rootView, id);
            if (sleepTarget1 == null) {
                break missingId;
            }

            id = R.id.sleep_target_rcv;
            RecyclerView sleepTargetRcv = ViewBindings.findChildViewById(rootView, id);
            if (sleepTargetRcv == null) {
                break missingId;
            }

            id = R.id.temp_chat_view;
            RingSleepTemperatureLineChartView tempChatView = ViewBindings.findChildViewById(rootView, id);
            if (tempChatView == null) {
                break missingId;
            }

            // top_bg_1 is looked up as a TextView; the layout element must be TextView-compatible
            // even if styled as a background.
            id = R.id.top_bg_1;
            TextView topBg1 = ViewBindings.findChildViewById(rootView, id);
            if (topBg1 == null) {
                break missingId;
            }

            // tv_1, tv_2 and tv_info_1 follow, each required and each absent from the constructor
            // arguments.
            id = R.id.tv_1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv_info_1;
            TextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo1 == null) {
                break missingId;
            }

            id = R.id.tv_ing_1;
            TextView tvIng1 = ViewBindings.findChildViewById(rootView, id);
            if (tvIng1 == null) {
                break missingId;
            }

            id = R.id.tv_ing_2;
            TextView tvIng2 = ViewBindings.findChildViewById(rootView, id);
            if (tvIng2 == null) {
                break missingId;
            }

            // tv_lunch_desc and tv_lunch_title must exist for inflate to succeed even though only
            // rcyLunch and clsLunchSleep reach the binding.
            id = R.id.tv_lunch_desc;
            TextView tvLunchDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvLunchDesc == null) {
                break missingId;
            }

            id = R.id.tv_lunch_title;
            TextView tvLunchTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLunchTitle == null) {
                break missingId;
            }

            id = R.id.tv_progress_value;
            TextView tvProgressValue = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressValue == null) {
                break missingId;
            }

            // tv_progress_value_unit must also exist even though only tv_progress_value becomes a
            // field.
            id = R.id.tv_progress_value_unit;
            TextView tvProgressValueUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressValueUnit == null) {
                break missingId;
            }

            // The tv_sleep_N and tv_sleep_N_1 pairs alternate; only tvSleep4 from the plain form,
            // plus all the _1 variants, reach the constructor.
            id = R.id.tv_sleep_1;
            TextView tvSleep1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep1 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_2;
            TextView tvSleep2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep2 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_2_1;
            TextView tvSleep21 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep21 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_3;
            TextView tvSleep3 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep3 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_3_1;
            TextView tvSleep31 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep31 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_4;
            TextView tvSleep4 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep4 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_4_1;
            TextView tvSleep41 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep41 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_5;
            TextView tvSleep5 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep5 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_5_1;
            TextView tvSleep51 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep51 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_6;
            TextView tvSleep6 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep6 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_6_1;
            TextView tvSleep61 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep61 == null) {
                break missingId;
            }

            // The awake, deep, light and rapid blocks each check a base id, then _1, _1_progress,
            // _1_time and, except rapid, _2; only the base id of rapid becomes a field.
            id = R.id.tv_sleep_awake;
            TextView tvSleepAwake = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepAwake == null) {
                break missingId;
            }

            id = R.id.tv_sleep_awake_1;
            TextView tvSleepAwake1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepAwake1 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_awake_1_progress;
            TextView tvSleepAwake1Progress = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepAwake1Progress == null) {
                break missingId;
            }

            id = R.id.tv_sleep_awake_1_time;
            TextView tvSleepAwake1Time = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepAwake1Time == null) {
                break missingId;
            }

            id = R.id.tv_sleep_awake_2;
            TextView tvSleepAwake2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepAwake2 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_deep;
            TextView tvSleepDeep = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepDeep == null) {
                break missingId;
            }

            id = R.id.tv_sleep_deep_1;
            TextView tvSleepDeep1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepDeep1 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_deep_1_progress;
            TextView tvSleepDeep1Progress = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepDeep1Progress == null) {
                break missingId;
            }

            id = R.id.tv_sleep_deep_1_time;
            TextView tvSleepDeep1Time = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepDeep1Time == null) {
                break missingId;
            }

            id = R.id.tv_sleep_deep_2;
            TextView tvSleepDeep2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepDeep2 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_h;
            TextView tvSleepH = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepH == null) {
                break missingId;
            }

            id = R.id.tv_sleep_h_unit;
            TextView tvSleepHUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepHUnit == null) {
                break missingId;
            }

            id = R.id.tv_sleep_light;
            TextView tvSleepLight = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepLight == null) {
                break missingId;
            }

            id = R.id.tv_sleep_light_1;
            TextView tvSleepLight1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepLight1 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_light_1_progress;
            TextView tvSleepLight1Progress = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepLight1Progress == null) {
                break missingId;
            }

            id = R.id.tv_sleep_light_1_time;
            TextView tvSleepLight1Time = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepLight1Time == null) {
                break missingId;
            }

            id = R.id.tv_sleep_light_2;
            TextView tvSleepLight2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepLight2 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_m;
            TextView tvSleepM = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepM == null) {
                break missingId;
            }

            id = R.id.tv_sleep_m_unit;
            TextView tvSleepMUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepMUnit == null) {
                break missingId;
            }

            id = R.id.tv_sleep_min;
            TextView tvSleepMin = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepMin == null) {
                break missingId;
            }

            id = R.id.tv_sleep_range;
            TextView tvSleepRange = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepRange == null) {
                break missingId;
            }

            id = R.id.tv_sleep_rapid;
            TextView tvSleepRapid = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepRapid == null) {
                break missingId;
            }

            id = R.id.tv_sleep_rapid_1;
            TextView tvSleepRapid1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepRapid1 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_rapid_1_progress;
            TextView tvSleepRapid1Progress = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepRapid1Progress == null) {
                break missingId;
            }

            id = R.id.tv_sleep_rapid_1_time;
            TextView tvSleepRapid1Time = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepRapid1Time == null) {
                break missingId;
            }

            id = R.id.tv_sleep_score_1;
            TextView tvSleepScore1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepScore1 == null) {
                break missingId;
            }

            // tv_sleep_score_1_title and tv_sleep_score_2_title are required but only the score
            // views tvSleepScore1 and tvSleepScore2 become fields.
            id = R.id.tv_sleep_score_1_title;
            TextView tvSleepScore1Title = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepScore1Title == null) {
                break missingId;
            }

            id = R.id.tv_sleep_score_2;
            TextView tvSleepScore2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepScore2 == null) {
                break missingId;
            }

            id = R.id.tv_sleep_score_2_title;
            TextView tvSleepScore2Title = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepScore2Title == null) {
                break missingId;
            }

            id = R.id.tv_sleep_time_rang;
            TextView tvSleepTimeRang = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepTimeRang == null) {
                break missingId;
            }

            id = R.id.tv_sleep_title;
            TextView tvSleepTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepTitle == null) {
                break missingId;
            }

            id = R.id.tv_sleep_type;
            TextView tvSleepType = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepType == null) {
                break missingId;
            }

            // tv_sleep_unit, like tv_temp_1 and tv_temp_2 below, must exist to avoid the error
            // path without being stored.
            id = R.id.tv_sleep_unit;
            TextView tvSleepUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepUnit == null) {
                break missingId;
            }

            id = R.id.tv_temp;
            TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvTemp == null) {
                break missingId;
            }

            id = R.id.tv_temp_1;
            TextView tvTemp1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTemp1 == null) {
                break missingId;
            }

            id = R.id.tv_temp_2;
            TextView tvTemp2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTemp2 == null) {
                break missingId;
            }

            id = R.id.tv_temp_high_value;
            TextView tvTempHighValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTempHighValue == null) {
                break missingId;
            }

            id = R.id.tv_temp_low_value;
            TextView tvTempLowValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTempLowValue == null) {
                break missingId;
            }

            id = R.id.tv_total_sleep_time;
            TextView tvTotalSleepTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalSleepTime == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all the lookups, and the root cast,
            // succeeded.
            id = R.id.week_day_rcv;
            RecyclerView weekDayRcv = ViewBindings.findChildViewById(rootView, id);
            if (weekDayRcv == null) {
                break missingId;
            }

            // Passes rootView cast to NestedScrollView and scrollView, the same object, then the
            // found views in constructor order; the arguments are positional, so any reordering
            // among same-typed views compiles and misbinds fields.
            return new FragmentDaySleepBinding((NestedScrollView) rootView, clsLunchSleep, cs1, cs2, cslInfoView1,
                    cslInfoViewBp, cslInfoViewHrv, dayBarChart, group1, homeSleepView, pbAwake1, pbDeep1, pbLight1,
                    pbRapid1, pbSleep1, pbSleep2, pbSleep3, pbSleep4, pbSleep5, progressValue, qcDateChange, qcSleep1,
                    qcSleep2, qcSleep3, qcSleep4, rcyLunch, scrollView, sleepBoView, sleepDetailHeartLine, sleepHrvView,
                    sleepNoData, sleepTargetRcv, tempChatView, tvIng1, tvIng2, tvProgressValue, tvSleep21, tvSleep31,
                    tvSleep4, tvSleep41, tvSleep51, tvSleep61, tvSleepAwake1, tvSleepAwake1Progress, tvSleepAwake1Time,
                    tvSleepAwake2, tvSleepDeep1, tvSleepDeep1Progress, tvSleepDeep1Time, tvSleepDeep2, tvSleepH,
                    tvSleepLight1, tvSleepLight1Progress, tvSleepLight1Time, tvSleepLight2, tvSleepM, tvSleepMin,
                    tvSleepRange, tvSleepRapid, tvSleepRapid1, tvSleepRapid1Progress, tvSleepRapid1Time, tvSleepScore1,
                    tvSleepScore2, tvSleepTimeRang, tvSleepTitle, tvSleepType, tvTemp, tvTempHighValue, tvTempLowValue,
                    tvTotalSleepTime, weekDayRcv);
        }
        // Only reached through a break; missingId is a local String, allowed because Java keeps
        // labels and variables in separate namespaces. getResourceName returns the form
        // package:type/entry, for example the app package then :id/pb_deep_1 when pb_deep_1 is
        // absent, and it throws Resources.NotFoundException if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // With the example above the message reads Missing required view with ID: followed by the
        // package and :id/pb_deep_1, naming only the first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Fulfils the ViewBinding contract so generic code can fetch the root without knowing this
     * class.
     */
    @Override
    public final View getRoot() {
        // Returns the NestedScrollView from inflate, or whatever root the constructor was given
        // when called directly.
        return rootView;
    }
}
