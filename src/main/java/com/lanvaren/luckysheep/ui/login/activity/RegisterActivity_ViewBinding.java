/*
 * Connects RegisterActivity's view fields and its click handler to the views of its layout. The
 * constructor looks up each id under a root view, casts the view to the field's type and assigns
 * it. Eight clickable views also get a listener that forwards to onViewClicked, and those views
 * are kept in fields. unbind uses those fields to detach the listeners and clear the activity's
 * fields, and it may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private RegisterActivity target;

  /**
   * This and the view fields below are kept only so that unbind can remove their click listeners.
   */
  private View getCodeTvView;

  private View registerBtView;

  private View imgFirstPasswordView;

  private View imgCheckPasswordView;

  private View llCheckView;

  private View tvReadView;

  private View tvUserView;

  private View tvPrivacyView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under the root or the view has another type. The description
    // string names the field in that error.
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // The description names both the field and the method, because this view supplies a field and
    // a click target.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", Button.class);
    getCodeTvView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
    // re-enable post, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.pwdAgainEt = Utils.findRequiredViewAsType(source, R.id.pwd_again_et, "field 'pwdAgainEt'", EditText.class);
    // The invitation field is only read when register builds its request, so it gets no listener.
    target.invitationEt = Utils.findRequiredViewAsType(source, R.id.invitation_et, "field 'invitationEt'", EditText.class);
    // The register button is wired the same way, so a fast double tap cannot start two submissions
    // through this listener.
    view = Utils.findRequiredView(source, R.id.register_bt, "field 'registerBt' and method 'onViewClicked'");
    target.registerBt = Utils.castView(view, R.id.register_bt, "field 'registerBt'", Button.class);
    registerBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password checkboxes get this click listener in addition to the change listeners from
    // addListener. onViewClicked takes no action for them, so toggling relies on the change
    // listeners.
    view = Utils.findRequiredView(source, R.id.img_first_password, "field 'imgFirstPassword' and method 'onViewClicked'");
    target.imgFirstPassword = Utils.castView(view, R.id.img_first_password, "field 'imgFirstPassword'", CheckBox.class);
    imgFirstPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_check_password, "field 'imgCheckPassword' and method 'onViewClicked'");
    target.imgCheckPassword = Utils.castView(view, R.id.img_check_password, "field 'imgCheckPassword'", CheckBox.class);
    imgCheckPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, because onViewClicked only reads its isChecked state.
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'llCheck' and method 'onViewClicked'");
    target.llCheck = Utils.castView(view, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onViewClicked'");
    target.tvRead = Utils.castView(view, R.id.tv_read, "field 'tvRead'", TextView.class);
    tvReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onViewClicked'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    tvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a failure part-way still marks the bindings as released.
    this.target = null;

    // Nulling these means any use of the views after unbind reaches null rather than a stale view.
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
    target.tvUser = null;
    target.tvPrivacy = null;

    // Removing each listener drops the view's reference to the activity held by the anonymous
    // listener.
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
    tvUserView.setOnClickListener(null);
    tvUserView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
  }
}
