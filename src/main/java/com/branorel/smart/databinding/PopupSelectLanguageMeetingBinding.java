/*
 * Inflates the language-selection popup layout and collects typed references to its
 * ConstraintLayout root, search field, checked icon, language RecyclerView and two text views.
 * Both inflate overloads share one path: inflate without attaching, optionally add the view to the
 * parent, then verify each required child ID in order and build the binding, or throw an exception
 * naming the first missing one. Fields are filled from IDs with different names, such as
 * searchInput from et_search and languageList from rcy_language.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branorel.smart.R;

public final class PopupSelectLanguageMeetingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout closeTranslate;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView checkedIcon;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final TextView selectHint;

  @NonNull
  public final TextView title;

  public PopupSelectLanguageMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout closeTranslate, @NonNull EditText searchInput,
      @NonNull ImageView checkedIcon, @NonNull RecyclerView languageList,
      @NonNull TextView selectHint, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeTranslate = closeTranslate;
    this.searchInput = searchInput;
    this.checkedIcon = checkedIcon;
    this.languageList = languageList;
    this.selectHint = selectHint;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with attachToParent false, so the returned root is
   * never added to parent.
   */
  @NonNull
  public static PopupSelectLanguageMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static PopupSelectLanguageMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null; with attachToParent false it only supplies layout params and the
    // caller decides where the view is added.
    View rootView = inflater.inflate(R.layout.popup_select_language_meeting, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it;
    // attaching happens before the lookups, so if a child is missing the inflated view has already
    // been added to parent.
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // id is set before each search, so on break it holds the ID of the first view not found; with
    // et_search absent, both cls checks pass and the message names et_search.
    missingId: {
      id = R.id.cls_close_translate;
      ConstraintLayout clsCloseTranslate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clsCloseTranslate == null) {
        break missingId;
      }

      id = R.id.cls_content;
      ConstraintLayout clsContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clsContent == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView ivChecked = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.rcy_language;
      RecyclerView rcyLanguage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcyLanguage == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_select_hint;
      TextView tvSelectHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top-level element must be one, or
      // this throws ClassCastException.
      return new PopupSelectLanguageMeetingBinding((ConstraintLayout) rootView, clsCloseTranslate,
          etSearch, ivChecked, rcyLanguage, tvSelectHint, tvTitle);
    }
    // getResourceName turns the numeric ID back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
