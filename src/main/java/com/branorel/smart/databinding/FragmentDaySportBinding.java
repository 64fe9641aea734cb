/*
 * Gives typed references to the fragment_day_sport layout: a LinearLayout root holding a
 * QDateSwitchView, a RecyclerView and a TextView. inflate creates the layout and hands its root to
 * bind, which finds the three views by id in that order and builds the binding only when all
 * exist. Otherwise bind throws NullPointerException naming the first missing id.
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
 * Typed references into the fragment_day_sport layout (DaySportFragment): the day switch, the list of the day's sport records and the text shown when there is none.
 */
public final class FragmentDaySportBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so a layout root of another type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QDateSwitchView qcDateChange;

  @NonNull
  public final RecyclerView rcvSport;

  @NonNull
  public final TextView tvNoData;

  private FragmentDaySportBinding(@NonNull LinearLayout rootView, @NonNull QDateSwitchView qcDateChange, @NonNull RecyclerView rcvSport, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.qcDateChange = qcDateChange;
    this.rcvSport = rcvSport;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDaySportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDaySportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the call returns the layout root, then attached by hand; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_day_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDaySportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qc_date_change;
      QDateSwitchView qcDateChange = ViewBindings.findChildViewById(rootView, id);
      if (qcDateChange == null) {
        break missingId;
      }

      id = R.id.rcv_sport;
      RecyclerView rcvSport = ViewBindings.findChildViewById(rootView, id);
      if (rcvSport == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view.
      return new FragmentDaySportBinding((LinearLayout) rootView, qcDateChange, rcvSport, tvNoData);
    }
    // Runs only after a break; id still holds the id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
