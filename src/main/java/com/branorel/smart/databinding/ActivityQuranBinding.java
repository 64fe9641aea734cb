/*
 * Binds the activity_quran layout into a nested title bar and three ConstraintLayout children
 * under a LinearLayout root. inflate inflates the layout without attaching it, optionally adds it
 * to the parent, and then calls bind. bind looks up the ids in a fixed order and builds the
 * binding only when all four are found. With a private constructor, bind is the only way to create
 * an instance.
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
 * View binding for activity_quran; every field is non-null once built, and a missing view fails fast
 * with its id.
 */
public final class ActivityQuranBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding produced from the view found under title_bar.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * All three containers are ConstraintLayouts, looked up in the order chapter, volume,
   * collection.
   */
  @NonNull
  public final ConstraintLayout clsChapter;

  @NonNull
  public final ConstraintLayout clsVolume;

  @NonNull
  public final ConstraintLayout clsCollection;

  private ActivityQuranBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull ConstraintLayout clsChapter, @NonNull ConstraintLayout clsVolume, @NonNull ConstraintLayout clsCollection) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.clsChapter = clsChapter;
    this.clsVolume = clsVolume;
    this.clsCollection = clsCollection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuranBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false this returns the inflated layout root, which bind needs.
    View root = inflater.inflate(R.layout.activity_quran, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuranBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built right after title_bar is found; if a later lookup fails, the binding is dropped
      // before the throw.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.cls_chapter;
      // Each container lookup uses the ConstraintLayout target type, and a null result ends the
      // block.
      ConstraintLayout clsChapter = ViewBindings.findChildViewById(rootView, id);
      if (clsChapter == null) {
        break missingId;
      }

      id = R.id.cls_volume;
      ConstraintLayout clsVolume = ViewBindings.findChildViewById(rootView, id);
      if (clsVolume == null) {
        break missingId;
      }

      id = R.id.cls_collection;
      ConstraintLayout clsCollection = ViewBindings.findChildViewById(rootView, id);
      if (clsCollection == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityQuranBinding((LinearLayout) rootView, binding_titleBar, clsChapter, clsVolume, clsCollection);
    }
    // Names the missing view by resource name rather than by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
