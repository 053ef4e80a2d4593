/*
 * Changes the login password. A click on the save button checks the three trimmed fields in a
 * fixed order and stops at the first problem with a toast. Only when every check passes does
 * changeUserPasswordByPhone send the old password, the token, the new password and its repeat. The
 * loading dialog opened before the request is closed on every outcome.
 */
package com.lanvaren.luckysheep.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

/**
 * 修改登录密码: the old password and the new one twice. The server checks the old password; code
 * "0" closes the screen, any other reply only shows its message.
 */
public class ExchangePasswordActivity extends BaseActivity {

    private EditText loginPassEt;
    private EditText pwdEt;
    private EditText pwdAgainEt;
    private Button saveBt;

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitle2text("修改登录密码");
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
        return R.layout.activity_exchange_password;
    }

    /**
     * No extras are read; the only other input is the user token, taken from SystemParams when the
     * request is sent.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        loginPassEt = findViewById(R.id.login_pass_et);
        pwdEt = findViewById(R.id.pwd_et);
        pwdAgainEt = findViewById(R.id.pwd_again_et);
        saveBt = findViewById(R.id.save_bt);
    }

    @Override
    protected void addListener() {
        saveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values are trimmed, so leading or trailing spaces are never part of
                // the password that is sent.
                String oldPassword = loginPassEt.getText().toString().trim();
                String password = pwdEt.getText().toString().trim();
                String passwordAgain = pwdAgainEt.getText().toString().trim();
                // The order of the checks decides which toast the user sees: old password empty,
                // new password empty, new password length, repeat empty, and then a mismatch.
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.showToast("请输入原登录密码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("请输入新密码");
                    return;
                }
                // Length is counted after trimming: 6 to 18 characters pass. For example, "abcde"
                // (5) is stopped and "abcdef" (6) goes on.
                if (password.length() < 6 || password.length() > 18) {
                    ToastUtils.showToast("请输入6-18位密码");
                    return;
                }
                if (TextUtils.isEmpty(passwordAgain)) {
                    ToastUtils.showToast("请输入确认新密码");
                    return;
                }
                // The comparison is exact and case-sensitive, so when the request is sent
                // passwordAgain always equals password.
                if (!password.equals(passwordAgain)) {
                    ToastUtils.showToast("两次输入密码不一致");
                    return;
                }
                changeUserPasswordByPhone(oldPassword, password, passwordAgain);
            }
        });
    }

    /**
     * Both new values are passed although they are equal by now, because the service call takes
     * the repeat as its own argument.
     */
    private void changeUserPasswordByPhone(String oldPassword, String password, String passwordAgain) {
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService()
                .changeUserPasswordByPhone(oldPassword, SystemParams.getInstance().getToken(), password, passwordAgain)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        showDError(e, null);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // The dialog is closed here and in onFail, so it never stays up after a
                        // reply; only code "0" closes the screen.
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(model.msg);
                        if ("0".equals(model.code)) {
                            finish();
                        }
                    }
                });
    }
}
