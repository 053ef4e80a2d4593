/*
 * Connects the withdrawal password activity to its layout. The constructor looks up the six
 * required views in the given root view and casts them into the activity's fields. It also sends
 * clicks on the code and save buttons to onViewClicked through debouncing listeners. unbind
 * reverses this by nulling the activity's fields and detaching both listeners, and it can run only
 * once.
 */
package com.lanvaren.luckysheep.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class ExchangeWithdrawalActivity_ViewBinding implements Unbinder {
  private ExchangeWithdrawalActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity's
   * fields have been cleared.
   */
  private View getCodeTvView;
  private View saveBtView;

  @UiThread
  public ExchangeWithdrawalActivity_ViewBinding(ExchangeWithdrawalActivity target) {
    // When no root view is given, the activity's decor view is searched, and it contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeWithdrawalActivity_ViewBinding(final ExchangeWithdrawalActivity target,
      View source) {
    this.target = target;

    View view;
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.login_pass_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", Button.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.pwdAgainEt = Utils.findRequiredViewAsType(source, R.id.pwd_again_et, "field 'pwdAgainEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_bt, "field 'saveBt' and method 'onViewClicked'");
    target.saveBt = Utils.castView(view, R.id.save_bt, "field 'saveBt'", Button.class);
    saveBtView = view;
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
    ExchangeWithdrawalActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.pwdEt = null;
    target.pwdAgainEt = null;
    target.saveBt = null;

    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    saveBtView.setOnClickListener(null);
    saveBtView = null;
  }
}
