/*
 * Inflates fragment_guide3_page1 and binds its ConstraintLayout root and the TextView with ID
 * textView. The inflate overloads build the tree and pass it to bind, which performs the single
 * lookup. The constructor is public, so callers holding both views can also build a binding
 * without that check.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for fragment_guide3_page1; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class FragmentGuide3Page1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  public FragmentGuide3Page1Binding(@NonNull ConstraintLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuide3Page1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuide3Page1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this page's root for bind, while a given parent
    // still shapes its layout params. attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guide3_page1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuide3Page1Binding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casting the root assumes a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentGuide3Page1Binding((ConstraintLayout) rootView, textView);
    }
    // getResourceName gives the full name, of the form package:id/textView, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
