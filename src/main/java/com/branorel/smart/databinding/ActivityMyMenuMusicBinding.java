/*
 * Wraps the activity_my_menu_music layout in a binding with a music-specific title bar, an
 * empty-state text view and a RecyclerView. inflate inflates the layout detached, optionally
 * attaches it, and then delegates to bind. bind resolves three ids in order and either constructs
 * the binding or throws naming the first missing id.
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

/** View binding for activity_my_menu_music. */
public final class ActivityMyMenuMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its type is LayoutMusicTitleBarBinding, not the LayoutTitleBarBinding used by the other
   * screens, so this include must match that binding's layout.
   */
  @NonNull
  public final LayoutMusicTitleBarBinding titleBar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final RecyclerView rcvMusic;

  private ActivityMyMenuMusicBinding(@NonNull LinearLayout rootView, @NonNull LayoutMusicTitleBarBinding titleBar, @NonNull TextView tvEmpty, @NonNull RecyclerView rcvMusic) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
    this.rcvMusic = rcvMusic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMenuMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the view without a parent; the caller is expected to place
    // it, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMenuMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself; attaching is
    // done separately on the next lines.
    View root = inflater.inflate(R.layout.activity_my_menu_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMenuMusicBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that came back null.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      // Each one-line check jumps straight to the throw; lookups after a failure do not run.
      if (titleBar == null) break missingId;
      LayoutMusicTitleBarBinding binding_titleBar = LayoutMusicTitleBarBinding.bind(titleBar);

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) break missingId;

      id = R.id.rcv_music;
      RecyclerView rcvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rcvMusic == null) break missingId;

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMyMenuMusicBinding((LinearLayout) rootView, binding_titleBar, tvEmpty, rcvMusic);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
