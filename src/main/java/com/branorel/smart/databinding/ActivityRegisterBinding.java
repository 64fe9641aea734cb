/*
 * Gives typed access to the twelve required views of the activity_register layout: three
 * EditTexts, three CheckBoxes, five TextViews and a Button. inflate builds the view tree and hands
 * its root to bind. bind resolves each id in declaration order and either returns a complete
 * binding or throws, naming the first id that was not found. A partly filled binding never exists,
 * because the constructor is private and is called only after every lookup has succeeded.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** Typed handles to the views of layout/activity_register.xml. */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText userEmail;

  @NonNull
  public final EditText userPwd;

  /**
   * Declared as CheckBox, so the view at R.id.img_pwd must be a CheckBox or a subclass, or the
   * assignment in bind fails.
   */
  @NonNull
  public final CheckBox imgPwd;

  @NonNull
  public final EditText userPwdAgain;

  @NonNull
  public final CheckBox imgPwdEye;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final CheckBox ppmCheckbox;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView userPrivacyEn;

  /**
   * Every field is final and set once here, so the binding cannot be pointed at other views after
   * construction.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull EditText userEmail, @NonNull EditText userPwd, @NonNull CheckBox imgPwd, @NonNull EditText userPwdAgain, @NonNull CheckBox imgPwdEye, @NonNull TextView tvError, @NonNull Button btnRegister, @NonNull TextView tvLogin, @NonNull CheckBox ppmCheckbox, @NonNull TextView agreeText, @NonNull TextView userAgreement, @NonNull TextView userPrivacyEn) {
    this.rootView = rootView;
    this.userEmail = userEmail;
    this.userPwd = userPwd;
    this.imgPwd = imgPwd;
    this.userPwdAgain = userPwdAgain;
    this.imgPwdEye = imgPwdEye;
    this.tvError = tvError;
    this.btnRegister = btnRegister;
    this.tvLogin = tvLogin;
    this.ppmCheckbox = ppmCheckbox;
    this.agreeText = agreeText;
    this.userAgreement = userAgreement;
    this.userPrivacyEn = userPrivacyEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. With true the inflater would
    // return parent instead, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so breaking out of this labeled block leaves id naming the
    // view that was missing.
    missingId: {
      id = R.id.user_email;
      // findChildViewById is generic, so the declared local type acts as a cast. A view of another
      // class under this id throws ClassCastException rather than returning null.
      EditText userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_pwd;
      EditText userPwd = ViewBindings.findChildViewById(rootView, id);
      if (userPwd == null) {
        break missingId;
      }

      id = R.id.img_pwd;
      CheckBox imgPwd = ViewBindings.findChildViewById(rootView, id);
      if (imgPwd == null) {
        break missingId;
      }

      id = R.id.user_pwd_again;
      EditText userPwdAgain = ViewBindings.findChildViewById(rootView, id);
      if (userPwdAgain == null) {
        break missingId;
      }

      id = R.id.img_pwd_eye;
      CheckBox imgPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (imgPwdEye == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.ppm_checkbox;
      CheckBox ppmCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ppmCheckbox == null) {
        break missingId;
      }

      id = R.id.agree_text;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.user_privacy_en;
      TextView userPrivacyEn = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyEn == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; the cast throws otherwise.
      return new ActivityRegisterBinding((LinearLayout) rootView, userEmail, userPwd, imgPwd, userPwdAgain, imgPwdEye, tvError, btnRegister, tvLogin, ppmCheckbox, agreeText, userAgreement, userPrivacyEn);
    }
    // Example: if every view up to btn_register is found but tv_login is absent, id is
    // R.id.tv_login and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
