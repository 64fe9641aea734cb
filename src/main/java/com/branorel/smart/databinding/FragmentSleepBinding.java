package com.branorel.smart.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.branorel.smart.ui.base.view.QSwitchButtonView;

/**
 * View binding for fragment_sleep: SleepFragment looks its views up itself (sleepContainer, the
 * day/week/month switch, the title bar) and builds this with them.
 */
public final class FragmentSleepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QSwitchButtonView sleepQsvView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  public FragmentSleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull QSwitchButtonView sleepQsvView, @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.sleepQsvView = sleepQsvView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
