/*
 * Binds the registration screen's views to RegisterActivity fields and attaches their click
 * handlers. inject looks up each id in the source through the Finder. It throws
 * IllegalStateException as soon as one view is missing, casts each view to its field type, and
 * gives four of the views a listener that calls back into the activity. reset nulls the same eight
 * fields, so the activity must not touch them after reset until inject runs again.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.mimenix.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class RegisterActivity$$ViewInjector {
  /**
   * The first missing id stops binding part way. Fields bound before it stay set and later ones
   * are left untouched. The single view variable is reused for every lookup.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.mimenix.ui.activity.RegisterActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.et_register_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296399' for field 'mPhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout holds a different widget type under this
    // id.
    target.phoneInput = (EditText) view;
    view = finder.findById(source, R.id.et_register_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296396' for field 'mCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.codeInput = (EditText) view;
    view = finder.findById(source, R.id.et_register_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296397' for field 'mName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nameInput = (EditText) view;
    view = finder.findById(source, R.id.et_register_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296398' for field 'mPassWord' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordInput = (EditText) view;
    view = finder.findById(source, R.id.btn_request_register);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296326' for field 'mBtnRegister' and method 'requestRegister' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.registerButton = (Button) view;
    // The listener captures target, so every tap on this button calls register on this activity
    // instance, which validates the inputs before any request is made.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.register();
        }
      });
    view = finder.findById(source, R.id.btn_send_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296328' for field 'mSendCode' and method 'sendCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sendCodeView = (TextView) view;
    // A tap on the send-code view runs requestSendCode, which passes this same view to the
    // countdown timer.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.requestSendCode();
        }
      });
    view = finder.findById(source, R.id.tv_left);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296741' for field 'mCancle' and method 'doCancele' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cancelView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.cancel();
        }
      });
    view = finder.findById(source, R.id.tv_right);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296760' for field 'mRight' and method 'login' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loginView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.goToLogin();
        }
      });
  }

  /**
   * Only the fields are cleared here; the click listeners set in inject stay attached to the
   * views.
   */
  public static void reset(cn.com.mimenix.ui.activity.RegisterActivity target) {
    target.phoneInput = null;
    target.codeInput = null;
    target.nameInput = null;
    target.passwordInput = null;
    target.registerButton = null;
    target.sendCodeView = null;
    target.cancelView = null;
    target.loginView = null;
  }
}
