/*
 * Wraps the activity_qc_chat layout into ten final fields: the root, a nested title bar, a message
 * RecyclerView, an input row and a LinearLayout holding two more text views. inflate inflates the
 * layout detached, optionally adds it to the parent, and hands the root to bind. bind resolves
 * nine ids in a fixed order and stops at the first missing one. It constructs the binding only
 * when every lookup succeeds. The constructor is private, but rootView is public as well as
 * returned by getRoot.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_qc_chat (the support chat); every field is non-null once built, and
 * inflate()/bind() fail fast instead of returning a partial binding.
 */
public final class ActivityQcChatBinding implements ViewBinding {
  /**
   * Public, so callers can read the root directly as well as through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding built from the title_bar view, not the raw view.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * The first lookup after the title bar; the remaining lookups follow the order of the
   * constructor's parameters.
   */
  @NonNull
  public final RecyclerView messagesList;

  /**
   * menuButton and sendButton are TextViews; moreButton is the only ImageView among the buttons.
   */
  @NonNull
  public final TextView menuButton;

  /**
   * The only EditText in this binding; bind's generic lookup returns it with that type.
   */
  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final ImageView moreButton;

  /**
   * A LinearLayout looked up before tvAlbum and tvCamera, which are bound as separate fields
   * rather than through it.
   */
  @NonNull
  public final LinearLayout csvPicture;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvCamera;

  /**
   * Private, so instances come only from bind once all nine lookups have succeeded.
   */
  private ActivityQcChatBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull RecyclerView messagesList, @NonNull TextView menuButton, @NonNull EditText inputEditText, @NonNull TextView sendButton, @NonNull ImageView moreButton, @NonNull LinearLayout csvPicture, @NonNull TextView tvAlbum, @NonNull TextView tvCamera) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.messagesList = messagesList;
    this.menuButton = menuButton;
    this.inputEditText = inputEditText;
    this.sendButton = sendButton;
    this.moreButton = moreButton;
    this.csvPicture = csvPicture;
    this.tvAlbum = tvAlbum;
    this.tvCamera = tvCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQcChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQcChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument is false so the inflated root is returned; a non-null parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.activity_qc_chat, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQcChatBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The title-bar binding is created before the other eight lookups, so it is discarded if any
      // of them fails.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.messages_list;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.menu_button;
      TextView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      // A missing input_edit_text leaves id set to that value, and the message names it.
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.csv_picture;
      LinearLayout csvPicture = ViewBindings.findChildViewById(rootView, id);
      if (csvPicture == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and the arguments must match the constructor's
      // order.
      return new ActivityQcChatBinding((LinearLayout) rootView, titleBar, messagesList, menuButton, inputEditText, sendButton, moreButton, csvPicture, tvAlbum, tvCamera);
    }
    // Converts the failing id into a resource name, for example one ending in id/tv_camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
