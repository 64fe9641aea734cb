/*
 * Gives the activity_anla_name screen typed references to its title bar and two ConstraintLayout
 * containers. Both inflate overloads end in bind, which finds title_bar, cls_anla_name and
 * cls_anla_collection in that order and returns a binding only when all three exist. The first
 * missing id stops the search and becomes the exception message.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_anla_name; every field is non-null once built, and a missing view fails fast
 * with its id.
 */
public final class ActivityAnlaNameBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts it to LinearLayout only after the three children are
   * found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final ConstraintLayout clsAnlaName;

  @NonNull
  public final ConstraintLayout clsAnlaCollection;

  /**
   * Private; bind is the only caller, and it passes only views it has checked for null.
   */
  private ActivityAnlaNameBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull ConstraintLayout clsAnlaName, @NonNull ConstraintLayout clsAnlaCollection) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.clsAnlaName = clsAnlaName;
    this.clsAnlaCollection = clsAnlaCollection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnlaNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnlaNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root rather than parent; parent only
    // provides LayoutParams.
    View root = inflater.inflate(R.layout.activity_anla_name, parent, false);
    // With attachToParent true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnlaNameBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed, and the code after the block reports that
    // id.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // A failure inside LayoutTitleBarBinding.bind escapes here, before either container is
      // checked.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.cls_anla_name;
      ConstraintLayout clsAnlaName = ViewBindings.findChildViewById(rootView, id);
      if (clsAnlaName == null) {
        break missingId;
      }

      id = R.id.cls_anla_collection;
      ConstraintLayout clsAnlaCollection = ViewBindings.findChildViewById(rootView, id);
      if (clsAnlaCollection == null) {
        break missingId;
      }

      return new ActivityAnlaNameBinding((LinearLayout) rootView, binding_titleBar, clsAnlaName, clsAnlaCollection);
    }
    // Example: if cls_anla_collection is absent, id is R.id.cls_anla_collection when the block
    // exits, and the message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
