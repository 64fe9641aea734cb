/*
 * Binds the activity_forget_pwd layout to ten typed children: four EditTexts, two CheckBoxes,
 * three TextViews and a title bar with its own binding. The one-argument inflate calls the
 * three-argument form with no parent; that form inflates the layout and returns bind's result.
 * bind searches for the ids in the same order the fields are declared, so that order decides which
 * id is named when several are missing.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/**
 * View binding for activity_forget_pwd; every field is non-null once built, and inflate()/bind() fail fast
 * instead of returning a partial binding.
 */
public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnSendCode;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etVerifyCode;

  /**
   * Declared as CheckBox, so the views with ids img_pwd_confirm and img_pwd_new must be CheckBox
   * instances or subclasses, or the lookup's cast in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox imgPwdConfirm;

  @NonNull
  public final CheckBox imgPwdNew;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvError;

  public ActivityForgetPwdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm, @NonNull TextView btnSendCode, @NonNull EditText etAccount, @NonNull EditText etConfirmPassword, @NonNull EditText etPassword, @NonNull EditText etVerifyCode, @NonNull CheckBox imgPwdConfirm, @NonNull CheckBox imgPwdNew, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnSendCode = btnSendCode;
    this.etAccount = etAccount;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.etVerifyCode = etVerifyCode;
    this.imgPwdConfirm = imgPwdConfirm;
    this.imgPwdNew = imgPwdNew;
    this.titleBar = titleBar;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller must place the returned root, for
    // example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflating with attachToParent false, so the inflater
      // returned the layout root rather than the parent. parent must not be null when this runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // The first missing view is named in the error below.
    int id;
    // Each lookup sets id before it searches. If et_password is absent, the first four lookups
    // succeed, the fifth breaks, and id is R.id.et_password when the error is built.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      TextView btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.img_pwd_confirm;
      CheckBox imgPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imgPwdConfirm == null) {
        break missingId;
      }

      id = R.id.img_pwd_new;
      CheckBox imgPwdNew = ViewBindings.findChildViewById(rootView, id);
      if (imgPwdNew == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The nested binding is built before tv_error is checked. If tv_error is then missing, that
      // nested binding is discarded and the exception is thrown.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new ActivityForgetPwdBinding((LinearLayout) rootView, btnConfirm, btnSendCode, etAccount, etConfirmPassword, etPassword, etVerifyCode, imgPwdConfirm, imgPwdNew, titleBar, tvError);
    }
    // Converts the int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
