/*
 * Binds the lover memorial layout under a ConstraintLayout root: a RecyclerView, a nested title
 * bar and four text views. inflate() inflates without attaching and then calls bind(). bind()
 * checks the RecyclerView first, then the title bar, then the text views, and fails on the first
 * ID not found.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for activity_lover_memorial: the views its screen uses. */
public final class ActivityLoverMemorialBinding implements ViewBinding {
  /**
   * Public, and typed as ConstraintLayout because that is the root class bind() casts to.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a nested binding, made by LayoutTitleBarBinding.bind from the view found at title_bar.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvHer;

  @NonNull
  public final TextView tvLoverDays;

  @NonNull
  public final TextView tvMe;

  @NonNull
  public final TextView tvStartDate;

  /**
   * Public, so it can be called without bind(). The non-null rule then depends on the arguments
   * the caller supplies.
   */
  public ActivityLoverMemorialBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvHer, @NonNull TextView tvLoverDays, @NonNull TextView tvMe, @NonNull TextView tvStartDate) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvHer = tvHer;
    this.tvLoverDays = tvLoverDays;
    this.tvMe = tvMe;
    this.tvStartDate = tvStartDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoverMemorialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoverMemorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind() sees this layout's root. A null parent
    // with attachToParent set to true throws in addView.
    View root = inflater.inflate(R.layout.activity_lover_memorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoverMemorialBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    missingId: {
      // The RecyclerView is checked before the title bar. If both are missing, the error names
      // recyclerView, not title_bar.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Runs before the text view lookups, so the nested bind happens even if tv_her or a later ID
      // is missing.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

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

      id = R.id.tv_me;
      TextView tvMe = ViewBindings.findChildViewById(rootView, id);
      if (tvMe == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted bindings, this cast needs a ConstraintLayout root. Any
      // other root class throws ClassCastException.
      return new ActivityLoverMemorialBinding((ConstraintLayout) rootView, recyclerView, titleBar, tvHer, tvLoverDays, tvMe, tvStartDate);
    }
    // Reached only by a break, with id left on the failed lookup. For example, if tv_start_date is
    // missing, the message ends in id/tv_start_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
