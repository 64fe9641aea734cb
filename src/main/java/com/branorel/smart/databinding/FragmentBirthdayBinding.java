/*
 * Binds the LinearLayout root of fragment_birthday and three children, the btnNext text and the
 * wheelViewMonth and wheelViewYear wheels, to final fields. inflate creates the tree and always
 * finishes in bind. bind searches the children in order and either returns the binding or throws,
 * naming the first id it could not find.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;
import com.contrarywind.view.WheelView;

/**
 * View binding for fragment_birthday; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class FragmentBirthdayBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot, which widens its type to View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final WheelView wheelViewMonth;

  @NonNull
  public final WheelView wheelViewYear;

  /**
   * The constructor is public, so unlike bind it does not check that the views belong to one
   * layout; callers using it must pass non-null views themselves.
   */
  public FragmentBirthdayBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext, @NonNull WheelView wheelViewMonth, @NonNull WheelView wheelViewYear) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.wheelViewMonth = wheelViewMonth;
    this.wheelViewYear = wheelViewYear;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form gives the root no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root is returned; when attachToParent is true it is
    // added via addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthdayBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    // id is set before each search, so a break exits with the missing id; a missing wheelViewYear,
    // for example, reaches the throw with R.id.wheelViewYear after both earlier views were found.
    missingId: {
      id = R.id.btn_next;
      // The generic result is cast to the declared type on assignment, so a view of another type
      // here throws ClassCastException.
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.wheelViewMonth;
      WheelView wheelViewMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewMonth == null) {
        break missingId;
      }

      id = R.id.wheelViewYear;
      WheelView wheelViewYear = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewYear == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast throws if the layout root is
      // not a LinearLayout.
      return new FragmentBirthdayBinding((LinearLayout) rootView, btnNext, wheelViewMonth, wheelViewYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
