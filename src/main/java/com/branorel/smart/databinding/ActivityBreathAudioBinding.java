/*
 * Binds the activity_breath_audio layout's root, title bar and two RecyclerViews, recyclerBuiltin
 * and recyclerDownload, into one object. inflate() creates the views from the layout resource, and
 * bind() fetches them by id in a fixed order. A missing id throws at once with its resource name,
 * so the constructor is reached only when all references are non-null.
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

/**
 * View binding for activity_breath_audio: the views its screen uses, found by id once the layout is inflated.
 */
public final class ActivityBreathAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView recyclerBuiltin;

  @NonNull
  public final RecyclerView recyclerDownload;

  /**
   * Private; reached only from bind(), and only once every lookup has succeeded.
   */
  private ActivityBreathAudioBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull RecyclerView recyclerBuiltin, @NonNull RecyclerView recyclerDownload) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerBuiltin = recyclerBuiltin;
    this.recyclerDownload = recyclerDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreathAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted, so bind() gets the layout root.
    // addView then attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_breath_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreathAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.recycler_builtin;
      // Typed by the assignment: a view under recycler_builtin that is not a RecyclerView throws
      // ClassCastException, not the missing-id error.
      RecyclerView recyclerBuiltin = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBuiltin == null) {
        break missingId;
      }

      id = R.id.recycler_download;
      RecyclerView recyclerDownload = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDownload == null) {
        break missingId;
      }

      return new ActivityBreathAudioBinding((LinearLayout) rootView, binding_titleBar, recyclerBuiltin, recyclerDownload);
    }
    // id still holds the value set just before the failed lookup, so it is one of title_bar,
    // recycler_builtin or recycler_download.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
