/*
 * Binds the fragment_muslim_detail layout to typed fields: a QDateSwitchView, four text views and
 * a RecyclerView under a LinearLayout root. inflate builds the view tree from
 * R.layout.fragment_muslim_detail and hands the root to bind. bind checks each id in turn and
 * either returns a binding holding all of them or throws NullPointerException naming the first
 * missing id, so a partly filled binding never exists.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QDateSwitchView;

/**
 * View binding for fragment_muslim_detail: the views its screen uses, found by id once the layout is inflated.
 */
public final class FragmentMuslimDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as QDateSwitchView, unlike the month bindings' QDateMonthSwitchView, though all of them
   * use the id qc_date_change. In each layout, the view under that id must match the type its
   * binding expects.
   */
  @NonNull
  public final QDateSwitchView qcDateChange;

  @NonNull
  public final TextView tvNextWorshipName;

  @NonNull
  public final TextView tvNextWorshipTime;

  @NonNull
  public final TextView tvWorshipCountdown;

  @NonNull
  public final TextView tvMuslimTimeCount;

  @NonNull
  public final RecyclerView rcyMuslim;

  private FragmentMuslimDetailBinding(@NonNull LinearLayout rootView, @NonNull QDateSwitchView qcDateChange, @NonNull TextView tvNextWorshipName, @NonNull TextView tvNextWorshipTime, @NonNull TextView tvWorshipCountdown, @NonNull TextView tvMuslimTimeCount, @NonNull RecyclerView rcyMuslim) {
    this.rootView = rootView;
    this.qcDateChange = qcDateChange;
    this.tvNextWorshipName = tvNextWorshipName;
    this.tvNextWorshipTime = tvNextWorshipTime;
    this.tvWorshipCountdown = tvWorshipCountdown;
    this.tvMuslimTimeCount = tvMuslimTimeCount;
    this.rcyMuslim = rcyMuslim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMuslimDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMuslimDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns this layout's root rather than
    // parent. bind needs that root to search and to cast.
    View root = inflater.inflate(R.layout.fragment_muslim_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMuslimDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id and then breaks on null, so leaving this block without returning means id
    // names the absent view.
    missingId: {
      id = R.id.qc_date_change;
      QDateSwitchView qcDateChange = ViewBindings.findChildViewById(rootView, id);
      if (qcDateChange == null) {
        break missingId;
      }

      id = R.id.tv_next_worship_name;
      TextView tvNextWorshipName = ViewBindings.findChildViewById(rootView, id);
      if (tvNextWorshipName == null) {
        break missingId;
      }

      id = R.id.tv_next_worship_time;
      TextView tvNextWorshipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextWorshipTime == null) {
        break missingId;
      }

      id = R.id.tv_worship_countdown;
      TextView tvWorshipCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvWorshipCountdown == null) {
        break missingId;
      }

      id = R.id.tv_muslim_time_count;
      TextView tvMuslimTimeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMuslimTimeCount == null) {
        break missingId;
      }

      id = R.id.rcy_muslim;
      RecyclerView rcyMuslim = ViewBindings.findChildViewById(rootView, id);
      if (rcyMuslim == null) {
        break missingId;
      }

      // All six lookups have succeeded here. rootView is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentMuslimDetailBinding((LinearLayout) rootView, qcDateChange, tvNextWorshipName, tvNextWorshipTime, tvWorshipCountdown, tvMuslimTimeCount, rcyMuslim);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name so that the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
