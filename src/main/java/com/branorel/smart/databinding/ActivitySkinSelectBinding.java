/*
 * Binds the activity_skin_select layout: a LinearLayout root with a title bar include and the
 * RecyclerView rcv_skin. The constructor is private, so a binding only comes from inflate() or
 * bind(). bind() checks title_bar first and wraps it in LayoutTitleBarBinding, then checks
 * rcv_skin. It throws a NullPointerException naming whichever id was not found first.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** View binding for activity_skin_select: the title bar and the skin samples. */
public final class ActivitySkinSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView rcvSkin;

  private ActivitySkinSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull RecyclerView rcvSkin) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.rcvSkin = rcvSkin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkinSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkinSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_skin_select, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkinSelectBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built before rcv_skin is checked; if rcv_skin is missing, the nested
      // binding is discarded along with the exception.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.rcv_skin;
      RecyclerView rcvSkin = ViewBindings.findChildViewById(rootView, id);
      if (rcvSkin == null) {
        break missingId;
      }

      return new ActivitySkinSelectBinding((LinearLayout) rootView, binding_titleBar, rcvSkin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
