/*
 * Binds the activity_touch layout: a nested title-bar binding plus seven views (two LinearLayouts,
 * two TextViews, an ImageView, a plain View and a RecyclerView). inflate creates the tree, and
 * bind resolves the eight ids one by one in declaration order. It returns a binding only when
 * every one is found and otherwise throws naming the first id that failed. Every field of a built
 * instance is therefore non-null.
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

/** View binding for activity_touch. */
public final class ActivityTouchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textMin;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LinearLayout clickView;

  /**
   * Typed as plain View, so any view class placed under select_view satisfies the lookup.
   */
  @NonNull
  public final View selectView;

  @NonNull
  public final RecyclerView rcvFunction;

  private ActivityTouchBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull LinearLayout layout1, @NonNull TextView textName, @NonNull TextView textMin, @NonNull ImageView imageRight, @NonNull LinearLayout clickView, @NonNull View selectView, @NonNull RecyclerView rcvFunction) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layout1 = layout1;
    this.textName = textName;
    this.textMin = textMin;
    this.imageRight = imageRight;
    this.clickView = clickView;
    this.selectView = selectView;
    this.rcvFunction = rcvFunction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot is false so the inflated root, not
    // the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_touch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchBinding bind(@NonNull View rootView) {
    int id;
    // Each single-line if breaks out of this block, and id, set just before the search, then names
    // the missing view. For example, with text_min absent, layout_1 and text_name pass, the break
    // fires with id equal to R.id.text_min, and image_right onward is never searched.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      // Built from the found subtree only after the null check, so LayoutTitleBarBinding.bind is
      // never handed null here.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.layout_1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) break missingId;

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) break missingId;

      id = R.id.text_min;
      TextView textMin = ViewBindings.findChildViewById(rootView, id);
      if (textMin == null) break missingId;

      id = R.id.image_right;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) break missingId;

      id = R.id.click_view;
      LinearLayout clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) break missingId;

      id = R.id.select_view;
      View selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) break missingId;

      id = R.id.rcv_function;
      RecyclerView rcvFunction = ViewBindings.findChildViewById(rootView, id);
      if (rcvFunction == null) break missingId;

      // ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityTouchBinding((LinearLayout) rootView, binding_titleBar, layout1, textName, textMin, imageRight, clickView, selectView, rcvFunction);
    }
    // The full resource name, of the form package:id/text_min, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
