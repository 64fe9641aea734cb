/*
 * Binds the activity_login layout to eleven typed views: a close image, email and password inputs,
 * the img_pwd CheckBox, an error text, the login Button, the tv_forget_pws and tv_register texts,
 * the ppm_checkbox CheckBox, and texts with ids user_agreement and user_privacy_en. inflate()
 * creates the hierarchy and passes its root to bind(). bind() resolves each id in field order. It
 * returns a binding with every field set, or throws with the name of the first id it could not
 * find.
 */
package com.branorel.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branorel.smart.R;

/** Typed handles to the views of layout/activity_login.xml. */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloseLogin;

  @NonNull
  public final EditText userEmail;

  @NonNull
  public final EditText userPwd;

  /**
   * Typed as CheckBox despite the img_ prefix of its id. The layout must declare a CheckBox or a
   * subclass there, or the assignment in bind() throws ClassCastException.
   */
  @NonNull
  public final CheckBox imgPwd;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView tvForgetPws;

  @NonNull
  public final TextView tvRegister;

  /**
   * Second CheckBox on the screen; only the id distinguishes it from imgPwd.
   */
  @NonNull
  public final CheckBox ppmCheckbox;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView userPrivacyEn;

  /**
   * Private, so instances come only from bind(). Many parameters share TextView, so the argument
   * order in bind() must follow this list exactly.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCloseLogin, @NonNull EditText userEmail, @NonNull EditText userPwd, @NonNull CheckBox imgPwd, @NonNull TextView tvError, @NonNull Button btnLogin, @NonNull TextView tvForgetPws, @NonNull TextView tvRegister, @NonNull CheckBox ppmCheckbox, @NonNull TextView userAgreement, @NonNull TextView userPrivacyEn) {
    this.rootView = rootView;
    this.ivCloseLogin = ivCloseLogin;
    this.userEmail = userEmail;
    this.userPwd = userPwd;
    this.imgPwd = imgPwd;
    this.tvError = tvError;
    this.btnLogin = btnLogin;
    this.tvForgetPws = tvForgetPws;
    this.tvRegister = tvRegister;
    this.ppmCheckbox = ppmCheckbox;
    this.userAgreement = userAgreement;
    this.userPrivacyEn = userPrivacyEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns the inflated root rather than the parent. The manual
    // addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so it still names the failing view after the labeled
    // block is left.
    int id;
    // Example: if every view up to btn_login exists but tv_forget_pws does not, id is
    // R.id.tv_forget_pws at the break, and the constructor and the four later lookups are skipped.
    missingId: {
      id = R.id.iv_close_login;
      ImageView ivCloseLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseLogin == null) {
        break missingId;
      }

      id = R.id.user_email;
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

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.tv_forget_pws;
      TextView tvForgetPws = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPws == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.ppm_checkbox;
      CheckBox ppmCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ppmCheckbox == null) {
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

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // before the binding is created.
      return new ActivityLoginBinding((LinearLayout) rootView, ivCloseLogin, userEmail, userPwd, imgPwd, tvError, btnLogin, tvForgetPws, tvRegister, ppmCheckbox, userAgreement, userPrivacyEn);
    }
    // Turns the failing int id into its resource name, so the NullPointerException message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
