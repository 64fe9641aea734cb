/*
 * Gives typed access to the fragment_gender layout: a LinearLayout root, a next button, and male,
 * female and other options that each have a plain image, a selected-state image and a label.
 * inflate creates the views and hands them to bind, which resolves ten children by id before
 * calling the constructor. The first absent id ends the lookup with an exception that names it.
 * The root field and the constructor here are public, so other code can build an instance from
 * views it already holds without any lookup.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for fragment_gender; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class FragmentGenderBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot, which widens it to View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView imageBoy;

  @NonNull
  public final ImageView imageBoySelect;

  @NonNull
  public final ImageView imageGirl;

  @NonNull
  public final ImageView imageGirlSelect;

  @NonNull
  public final ImageView imageOthers;

  @NonNull
  public final ImageView imageOthersSelect;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvOthers;

  /**
   * Public and does no checking of its own; the non-null guarantee comes from bind or from the
   * caller.
   */
  public FragmentGenderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext, @NonNull ImageView imageBoy, @NonNull ImageView imageBoySelect, @NonNull ImageView imageGirl, @NonNull ImageView imageGirlSelect, @NonNull ImageView imageOthers, @NonNull ImageView imageOthersSelect, @NonNull TextView tvFemale, @NonNull TextView tvMale, @NonNull TextView tvOthers) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imageBoy = imageBoy;
    this.imageBoySelect = imageBoySelect;
    this.imageGirl = imageGirl;
    this.imageGirlSelect = imageGirlSelect;
    this.imageOthers = imageOthers;
    this.imageOthersSelect = imageOthersSelect;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvOthers = tvOthers;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent and no attaching, so the root gets no layout parameters from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only for layout parameters, and the false there keeps the
   * inflater from attaching. addView attaches once when attachToParent is true, which then
   * requires parent to be non-null.
   */
  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    // Labeled block: each lookup records its id before searching, and a break skips the
    // constructor and lands on the error path with that id still set.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.image_boy;
      ImageView imageBoy = ViewBindings.findChildViewById(rootView, id);
      if (imageBoy == null) {
        break missingId;
      }

      id = R.id.image_boy_select;
      ImageView imageBoySelect = ViewBindings.findChildViewById(rootView, id);
      if (imageBoySelect == null) {
        break missingId;
      }

      id = R.id.image_girl;
      ImageView imageGirl = ViewBindings.findChildViewById(rootView, id);
      if (imageGirl == null) {
        break missingId;
      }

      id = R.id.image_girl_select;
      ImageView imageGirlSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlSelect == null) {
        break missingId;
      }

      id = R.id.image_others;
      ImageView imageOthers = ViewBindings.findChildViewById(rootView, id);
      if (imageOthers == null) {
        break missingId;
      }

      id = R.id.image_others_select;
      ImageView imageOthersSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageOthersSelect == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_others;
      TextView tvOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvOthers == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentGenderBinding((LinearLayout) rootView, btnNext, imageBoy, imageBoySelect, imageGirl, imageGirlSelect, imageOthers, imageOthersSelect, tvFemale, tvMale, tvOthers);
    }
    // For example, if image_girl_select is absent, btn_next through image_girl are found and the
    // exception reports the resource name of image_girl_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
