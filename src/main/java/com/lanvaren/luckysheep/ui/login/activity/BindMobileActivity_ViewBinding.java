/*
 * Wires BindMobileActivity's views. The constructor finds each required view by id under the
 * source view, casts it to the field's type and stores it in the activity. Six of those views get
 * a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this: it sets the
 * activity's fields to null and removes the listeners, and can run only once per instance. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * is set.
 */
package com.lanvaren.luckysheep.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind to mark the bindings as cleared.
   */
  private BindMobileActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the
   * activity's fields are null.
   */
  private View getCodeTvView;

  private View registerBtView;

  private View imgFirstPasswordView;

  private View imgCheckPasswordView;

  private View llCheckView;

  private View tvReadView;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Using the decor view means the lookups search the whole window of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // description text names the field in that error.
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // The view is looked up once and used for both the field and the listener, so its description
    // names the field and the method.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", Button.class);
    getCodeTvView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, which helps
    // keep a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.pwdAgainEt = Utils.findRequiredViewAsType(source, R.id.pwd_again_et, "field 'pwdAgainEt'", EditText.class);
    target.invitationEt = Utils.findRequiredViewAsType(source, R.id.invitation_et, "field 'invitationEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_bt, "field 'registerBt' and method 'onViewClicked'");
    target.registerBt = Utils.castView(view, R.id.register_bt, "field 'registerBt'", Button.class);
    registerBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_first_password, "field 'imgFirstPassword' and method 'onViewClicked'");
    target.imgFirstPassword = Utils.castView(view, R.id.img_first_password, "field 'imgFirstPassword'", CheckBox.class);
    imgFirstPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_check_password, "field 'imgCheckPassword' and method 'onViewClicked'");
    target.imgCheckPassword = Utils.castView(view, R.id.img_check_password, "field 'imgCheckPassword'", CheckBox.class);
    imgCheckPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // cbAgreement only gets a field; its clicks are handled by its own listener in the activity.
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'llCheck' and method 'onViewClicked'");
    target.llCheck = Utils.castView(view, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onViewClicked'");
    target.tvRead = Utils.castView(view, R.id.tv_read, "field 'tvRead'", TextView.class);
    tvReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a repeat call fails even if this one stops partway.
    this.target = null;

    // After this the activity's views are null, which is why the timer callbacks check getCodeTv
    // first.
    target.mobileEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.pwdEt = null;
    target.pwdAgainEt = null;
    target.invitationEt = null;
    target.registerBt = null;
    target.imgFirstPassword = null;
    target.imgCheckPassword = null;
    target.cbAgreement = null;
    target.llCheck = null;
    target.tvRead = null;

    // Removing the listeners means these views no longer point to the activity through the
    // anonymous listeners.
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    registerBtView.setOnClickListener(null);
    registerBtView = null;
    imgFirstPasswordView.setOnClickListener(null);
    imgFirstPasswordView = null;
    imgCheckPasswordView.setOnClickListener(null);
    imgCheckPasswordView = null;
    llCheckView.setOnClickListener(null);
    llCheckView = null;
    tvReadView.setOnClickListener(null);
    tvReadView = null;
  }
}
