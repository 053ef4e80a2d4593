/*
 * Sets the withdrawal password. The stored mobile number is shown masked and read-only, a
 * verification code is requested for it, and the code plus a password typed twice are sent to the
 * server. Each text watcher updates one readiness flag and then recomputes whether the save button
 * is enabled, so the button works only when the code and both password fields are filled.
 * Requesting a code starts a 120-second countdown that keeps the code button disabled until it
 * ends. A server reply with code "0" saves the password into user data, sets result 10011 and
 * closes the screen.
 */
package com.lanvaren.luckysheep.ui.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

public class ExchangeWithdrawalActivity extends BaseActivity {

  @BindView(R.id.mobile_et)
  EditText mobileEt;
  @BindView(R.id.login_pass_et)
  EditText codeEt;
  @BindView(R.id.get_code_tv)
  Button getCodeTv;
  @BindView(R.id.pwd_et)
  EditText pwdEt;
  @BindView(R.id.pwd_again_et)
  EditText pwdAgainEt;
  @BindView(R.id.save_bt)
  Button saveBt;
  /**
   * Readiness flags that setInputPhoneStatus combines; isPhone is set true in initData because the
   * number comes from stored params and is never typed here.
   */
  boolean isTimerStart = false;
  boolean isPhone = false;
  boolean isCode = false;
  boolean isInputPassword = false;
  boolean isInputAgainPassword = false;
  private static final String TAG = "ExchangeWithdrawalActivity";

  private InputFilter filter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
      if (source.equals(" ") || source.toString().contentEquals("\n"))
        return "";
      return null;
    }
  };
  /**
   * Counts down 120000 ms in 1000 ms ticks, and each tick shows whole seconds left, e.g. 45300 ms
   * left shows 45. Finishing restores the label, re-enables the code button and clears
   * isTimerStart.
   */
  private CountDownTimer timer = new CountDownTimer(120000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      // getCodeTv becomes null once the view binding's unbind clears it, so a late tick skips the
      // update.
      if (getCodeTv != null) {
        getCodeTv.setText("倒计时(" + (millisUntilFinished / 1000) + ")");
      }

    }

    @Override
    public void onFinish() {
      if (getCodeTv != null) {
        getCodeTv.setText("获取验证码");
        getCodeTv.setEnabled(true);
        isTimerStart = false;
      }
    }
  };
  @Override
  protected boolean buildTitle(TitleBar bar) {
    bar.setTitle2text("设置提现密码");
    bar.setTitleColor(R.color.color_green_theme);
    bar.goneBottomView();
    bar.setLeftImageResource(R.drawable.icon_white_back);
    return true;
  }

  @Override
  protected int getActivityBg() {
    return R.drawable.title_white_bg;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_exchange_withdrawal;
  }

  @Override
  protected void initView() {

  }

  /**
   * Only the code field and the two password fields are watched; the mobile field is filled and
   * locked in initData, so its flag is not changed by typing.
   */
  @Override
  protected void addListener() {
    codeEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


      }

      @Override
      public void afterTextChanged(Editable editable) {
        // An empty field clears the flag and any text sets it; the content itself is not checked
        // until save is pressed.
        if ("".equals(editable.toString())) {
          codeInput(false);
        } else {
          codeInput(true);
        }

      }
    });
    pwdEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


      }

      @Override
      public void afterTextChanged(Editable editable) {
        if ("".equals(editable.toString())) {
          passwordInput(false);
        } else {
          passwordInput(true);
        }

      }
    });
    pwdAgainEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


      }

      @Override
      public void afterTextChanged(Editable editable) {
        if ("".equals(editable.toString())) {
          passwordAgainInput(false);
        } else {
          passwordAgainInput(true);
        }

      }
    });
  }

  @Override
  protected void initData(Bundle bundle) {
    // The field shows only the masked number; getCode sends the unmasked number, read again from
    // SystemParams.
    mobileEt.setText(CommonUtils.returnMaskPhone(SystemParams.getInstance().getMobile()));
    isPhone = true;
    mobileEt.setEnabled(false);
    mobileEt.setFocusable(false);
    getCodeTv.setEnabled(true);
//限制最多输入6位
    pwdEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    pwdAgainEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
  }

  private void phoneInput(boolean isPhone) {
    if (!isTimerStart){
      getCodeTv.setEnabled(isPhone);
    }
    this.isPhone = isPhone;
    setInputPhoneStatus();
  }

  private void codeInput(boolean isCode) {
    this.isCode = isCode;
    setInputPhoneStatus();
  }

  private void passwordInput(boolean isInputPassword) {
    this.isInputPassword = isInputPassword;
    setInputPhoneStatus();
  }

  private void passwordAgainInput(boolean isInputAgainPassword) {
    this.isInputAgainPassword = isInputAgainPassword;
    setInputPhoneStatus();
  }

  /**
   * Save is enabled only when all four flags are true, so any one false disables it; e.g. clearing
   * the repeat password after typing it turns save off again.
   */
  private synchronized void setInputPhoneStatus() {
    if (isPhone && isInputPassword && isInputAgainPassword && isCode) {
      saveBt.setEnabled(true);
    } else {
      saveBt.setEnabled(false);
    }
  }

  @OnClick({R.id.get_code_tv, R.id.save_bt})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.get_code_tv:
        getCode();
        break;
      case R.id.save_bt:
        // Checks run in this order and stop at the first failure with a toast: code present,
        // password present, password exactly six characters, repeat present, and both passwords
        // equal. The length filter caps input at six, so a short entry such as "1234" is what the
        // length check catches.
        if (TextUtils.isEmpty(codeEt.getText().toString())) {
          ToastUtils.showToast("请输入验证码");
          return;
        }
        if (TextUtils.isEmpty(pwdEt.getText().toString())) {
          ToastUtils.showToast("请输入密码");
          return;
        }
        if(pwdEt.length()!=6) {
          ToastUtils.showToast("请输入6位提现密码");
          return;
        }
        if (TextUtils.isEmpty(pwdAgainEt.getText().toString())) {
          ToastUtils.showToast( "请再次输入提现密码");
          return;
        }
        if (!pwdEt.getText().toString().equals( pwdAgainEt.getText().toString())){
          ToastUtils.showToast("两次输入密码不一致");
          return;
        }
        changeWithdrawPassword();
        break;
    }
  }

  /**
   * Requests a verification code for the stored mobile number with type "4". The countdown starts
   * and the button locks only on success, so a failed request leaves the button clickable.
   */
  void getCode() {
    showDialog();
    APPApi.getHttpService()
        .getCode(SystemParams.getInstance().getMobile(), "4")
        .compose(XApi.getApiTransformer())
        .compose(XApi.getScheduler())
        .compose(bindToLifecycle())
        .subscribe(new ApiSubscriber<BaseModel>() {
          @Override
          protected void onFail(NetError e) {
            hideDialog();
            showDError(e, null);
          }

          @Override
          public void onNext(BaseModel model) {
            hideDialog();
            timer.start();
            getCodeTv.setEnabled(false);
            isTimerStart = true;
            ToastUtils.showToast(model.msg);
          }
        });
  }
  /**
   * Cancels any dialog still held by LoadingDialog before showing a new one, so back-to-back
   * requests do not stack dialogs.
   */
  private void showDialog(){
    if (LoadingDialog.mDialog != null){
      hideDialog();
    }
    LoadingDialog.showRoundProcessDialog(mContext);
  }

  private void hideDialog(){
    LoadingDialog.mDialog.cancel();
  }
  /**
   * Sends the trimmed code, password and repeated password along with the session token. The
   * server's msg is always toasted, but only code "0" stores the password under "ui_pay_password",
   * sets result 10011 for the caller and closes the screen.
   */
  @SuppressLint("LongLogTag")
  private void changeWithdrawPassword() {
    Log.i(TAG, "changeWithdrawPassword");
    showDialog();
    APPApi.getHttpService()
            .changeWithdrawPassword(codeEt.getText().toString().trim(),pwdEt.getText().toString().trim(), SystemParams.getInstance().getToken(),pwdAgainEt.getText().toString().trim())
            .compose(XApi.getApiTransformer())
            .compose(XApi.getScheduler())
            .compose(bindToLifecycle())
            .subscribe(new ApiSubscriber<BaseModel>() {
              @Override
              protected void onFail(NetError e) {
                hideDialog();
                showDError(e, null);
              }

              @Override
              public void onNext(BaseModel model) {
                hideDialog();
                ToastUtils.showToast(model.msg);
                if (model.code.equals("0")){
                  SystemParams.updateUserData("ui_pay_password", pwdEt.getText().toString().trim());
                  setResult(10011);
                  finish();
                }
              }
            });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops further ticks and the onFinish callback once the activity is destroyed.
    if (timer != null) {
      timer.cancel();
      timer = null;
      isTimerStart = false;
    }

  }
}
