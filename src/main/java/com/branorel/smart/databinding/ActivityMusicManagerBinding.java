/*
 * Holds direct references to the views of the activity_music_manager layout so a screen can reach
 * them without doing its own lookups. The static inflate builds the layout with no parent, then
 * looks up each required child by id in a fixed order inside a labelled block. The first lookup
 * that returns null breaks out, and the method throws a NullPointerException naming that id, so a
 * binding that is returned never has a null field. The nested title bar is wrapped in its own
 * LayoutTitleBarBinding through bind. Every field is final and set once, by the constructor.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

/**
 * Each field is a view found in the inflated layout; the object only holds the references and does
 * no work on the views itself.
 */
public final class ActivityMusicManagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddMusic;

  @NonNull
  public final ConstraintLayout cs3Layout;

  @NonNull
  public final ConstraintLayout cs4Layout;

  @NonNull
  public final ConstraintLayout ctlProgress;

  @NonNull
  public final ConstraintLayout noMusic;

  @NonNull
  public final RecyclerView rcvDeviceMusicList;

  @NonNull
  public final RecyclerView rcvMyMusicList;

  /**
   * The title bar held as a LayoutTitleBarBinding made from the child with id titleBar, rather
   * than as a raw View.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvAddMusic;

  @NonNull
  public final TextView tvAddMyMusic;

  @NonNull
  public final TextView tvMusicAll;

  @NonNull
  public final TextView tvMusicDelete;

  @NonNull
  public final TextView tvMusicLyrics;

  @NonNull
  public final TextView tvTextIndex;

  @NonNull
  public final TextView tvTextProgress;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Stores the given views as they are, with no null checks of its own; the non-null guarantee
   * comes from inflate, which calls this only after every lookup has succeeded.
   */
  public ActivityMusicManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddMusic, @NonNull ConstraintLayout cs3Layout,
      @NonNull ConstraintLayout cs4Layout, @NonNull ConstraintLayout ctlProgress,
      @NonNull ConstraintLayout noMusic, @NonNull RecyclerView rcvDeviceMusicList,
      @NonNull RecyclerView rcvMyMusicList, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView tvAddMusic, @NonNull TextView tvAddMyMusic, @NonNull TextView tvMusicAll,
      @NonNull TextView tvMusicDelete, @NonNull TextView tvMusicLyrics,
      @NonNull TextView tvTextIndex, @NonNull TextView tvTextProgress, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.btnAddMusic = btnAddMusic;
    this.cs3Layout = cs3Layout;
    this.cs4Layout = cs4Layout;
    this.ctlProgress = ctlProgress;
    this.noMusic = noMusic;
    this.rcvDeviceMusicList = rcvDeviceMusicList;
    this.rcvMyMusicList = rcvMyMusicList;
    this.titleBar = titleBar;
    this.tvAddMusic = tvAddMusic;
    this.tvAddMyMusic = tvAddMyMusic;
    this.tvMusicAll = tvMusicAll;
    this.tvMusicDelete = tvMusicDelete;
    this.tvMusicLyrics = tvMusicLyrics;
    this.tvTextIndex = tvTextIndex;
    this.tvTextProgress = tvTextProgress;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Same object as rootView, typed as View to meet the ViewBinding contract.
    return rootView;
  }

  @NonNull
  public static ActivityMusicManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root comes back detached, and the
    // caller is left to attach it.
    View rootView = inflater.inflate(R.layout.activity_music_manager, null, false);
    // Each required child view is looked up in turn; the first missing one ends in an
    // exception naming its id.
    int id;
    // id is overwritten before each lookup, so when the block is left by break it still holds the
    // id that failed.
    missingId: {
      id = R.id.btn_add_music;
      TextView btnAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMusic == null) {
        break missingId;
      }

      // The layout must contain cs_1 and cs_2 as ConstraintLayouts; a missing one ends inflate
      // here, and a view of another type fails the generic assignment with a ClassCastException.
      id = R.id.cs_1;
      ConstraintLayout cs1 = ViewBindings.findChildViewById(rootView, id);
      if (cs1 == null) {
        break missingId;
      }

      id = R.id.cs_2;
      ConstraintLayout cs2 = ViewBindings.findChildViewById(rootView, id);
      if (cs2 == null) {
        break missingId;
      }

      id = R.id.cs_3;
      ConstraintLayout cs3Layout = ViewBindings.findChildViewById(rootView, id);
      if (cs3Layout == null) {
        break missingId;
      }

      id = R.id.cs_4;
      ConstraintLayout cs4Layout = ViewBindings.findChildViewById(rootView, id);
      if (cs4Layout == null) {
        break missingId;
      }

      id = R.id.ctl_progress;
      ConstraintLayout ctlProgress = ViewBindings.findChildViewById(rootView, id);
      if (ctlProgress == null) {
        break missingId;
      }

      id = R.id.no_music;
      ConstraintLayout noMusic = ViewBindings.findChildViewById(rootView, id);
      if (noMusic == null) {
        break missingId;
      }

      id = R.id.rcv_device_music_list;
      RecyclerView rcvDeviceMusicList = ViewBindings.findChildViewById(rootView, id);
      if (rcvDeviceMusicList == null) {
        break missingId;
      }

      id = R.id.rcv_my_music_list;
      RecyclerView rcvMyMusicList = ViewBindings.findChildViewById(rootView, id);
      if (rcvMyMusicList == null) {
        break missingId;
      }

      // Fetched as a plain View and then passed to LayoutTitleBarBinding.bind, which deals with
      // the title bar's own children.
      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_add_music;
      TextView tvAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMusic == null) {
        break missingId;
      }

      id = R.id.tv_add_my_music;
      TextView tvAddMyMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMyMusic == null) {
        break missingId;
      }

      id = R.id.tv_music_all;
      TextView tvMusicAll = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicAll == null) {
        break missingId;
      }

      id = R.id.tv_music_delete;
      TextView tvMusicDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicDelete == null) {
        break missingId;
      }

      id = R.id.tv_music_lyrics;
      TextView tvMusicLyrics = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicLyrics == null) {
        break missingId;
      }

      // tv_text_1 is required in the same way: without it inflate throws at this step.
      id = R.id.tv_text_1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_text_index;
      TextView tvTextIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvTextIndex == null) {
        break missingId;
      }

      id = R.id.tv_text_progress;
      TextView tvTextProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTextProgress == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Reached only when every lookup above has found its view. The arguments must follow the
      // constructor's parameter order, because many of them share the type TextView, and a swap
      // between them would still compile.
      return new ActivityMusicManagerBinding((ConstraintLayout) rootView, btnAddMusic, cs3Layout,
          cs4Layout, ctlProgress, noMusic, rcvDeviceMusicList, rcvMyMusicList, binding_titleBar,
          tvAddMusic, tvAddMyMusic, tvMusicAll, tvMusicDelete, tvMusicLyrics, tvTextIndex,
          tvTextProgress, tvTitle1, tvTitle2);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails as soon as the binding is built, not later when
    // that view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
