/*
 * Password-reset screen: the user enters a phone number, requests a verification code, types a new
 * password twice and submits it. A tap on get_code_tv runs getCode, which sends the number and, on
 * success, starts a 60-second countdown that disables that button. A tap on register_bt runs a
 * chain of input checks and then updatePassword, which closes the screen only when the server
 * answers with code "0". The two checkboxes show or hide the two password fields, and initData
 * sets each field's allowed characters and maximum length.
 */
package com.lanvaren.luckysheep.ui.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

/**
 * 修改密码
 */

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    Button getCodeTv;
    @BindView(R.id.img_setting_pass)
    ImageView imgSettingPass;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.img_first_password)
    CheckBox imgFirstPassword;
    @BindView(R.id.img_pass)
    ImageView imgPass;
    @BindView(R.id.pwd_again_et)
    EditText pwdAgainEt;
    @BindView(R.id.img_check_password)
    CheckBox imgCheckPassword;
    @BindView(R.id.register_bt)
    Button registerBt;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("重置登录密码");
        titleBar.goneBottomView();
        return true;
    }

    @Override
    protected void addListener() {
        // Each checkbox controls only its own field, so one password can be visible while the
        // other stays masked.
        imgFirstPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//选择状态 显示明文--设置为可见的密码
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//默认状态显示密码
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        imgCheckPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//选择状态 显示明文--设置为可见的密码
                    pwdAgainEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//默认状态显示密码
                    pwdAgainEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // LengthFilter drops typed or pasted characters past the 11th, so the number can never be
        // longer than 11 characters.
        mobileEt.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // setFilters replaces any earlier filters; filter runs first and rejects a single space or
        // newline, then LengthFilter caps the field at 18 characters.
        pwdEt.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(18)});
        pwdAgainEt.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(18)});

        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Together with the length check on submit, the code must have 3 or 4 digits: "12" is
        // rejected with a toast, and "123" or "1234" passes.
        codeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the click handlers; each field is null until this
        // returns.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    /**
     * Called through the binding class's debounced click listeners for the two buttons only.
     */
    @OnClick({R.id.get_code_tv, R.id.register_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.register_bt:
                // The first failing check shows a toast and returns, so only one message appears
                // per tap. Example: "abc123" and "abc124" both have 6 characters and reach the
                // final equality check, which shows the mismatch toast.
                if (TextUtils.isEmpty(mobileEt.getText().toString())) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                } else if (codeEt.getText().toString().length() < 3) {
                    ToastUtils.showToast("验证码格式不正确");
                    return;
                } else if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                } else if (pwdEt.getText().toString().length() < 6) {
                    ToastUtils.showToast("请输入至少6位新密码");
                    return;
                } else if (TextUtils.isEmpty(pwdEt.getText().toString())) {
                    ToastUtils.showToast("请输入新密码");
                    return;
                } else if (TextUtils.isEmpty(pwdAgainEt.getText().toString())) {
                    ToastUtils.showToast("请输入确认新密码");
                    return;
                } else if (pwdAgainEt.getText().toString().length() < 6) {
                    ToastUtils.showToast("请输入至少6位确认新密码");
                    return;
                } else if (!pwdEt.getText().toString().equals(pwdAgainEt.getText().toString())) {
                    ToastUtils.showToast("两次密码不一致");
                    return;
                }
                updatePassword();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void updatePassword() {
        LoadingDialog.showRoundProcessDialog(mContext);
        // All four values are trimmed before sending; bindToLifecycle ties the request to this
        // activity's lifecycle.
        APPApi.getHttpService().forgetPassword(mobileEt.getText().toString().trim(),
                codeEt.getText().toString().trim(), pwdEt.getText().toString().trim(), pwdAgainEt.getText().toString().trim())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel bean) {
                        // The loading dialog is dismissed on both paths; any code other than "0"
                        // shows the server message and keeps the screen open for another try.
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showLongToast(bean.msg);
                        if ("0".equals(bean.code)) {
                            finish();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }
                });
    }

    // 过滤空格和换行
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            // Rejects only a source that is exactly one space or one newline by returning an empty
            // string; pasted text such as "a b" is kept whole, and returning null accepts the
            // source unchanged.
            if (charSequence.toString().equals(" ") || charSequence.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    /**
     * True from a successful code request until the countdown finishes or the activity is
     * destroyed.
     */
    boolean isTimerStart = false;
    //获取验证码
    void getCode() {
        LoadingDialog.showRoundProcessDialog(mContext);
        // Sends the trimmed phone number with the literal "2" as the second argument.
        APPApi.getHttpService().getCode(mobileEt.getText().toString().trim(), "2")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        LoadingDialog.mDialog.cancel();
                        // The button is disabled only after the server accepts the request; on
                        // failure it stays enabled so the user can retry at once.
                        timer.start();
                        getCodeTv.setEnabled(false);
                        isTimerStart = true;
                        ToastUtils.showToast(data.msg);
                    }
                });
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms; integer division shows whole seconds, so 59400 ms
     * left gives "倒计时(59)".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // getCodeTv becomes null after unbind, so a tick that arrives after the views are
            // cleared changes nothing.
            if (null != getCodeTv) {
                getCodeTv.setText("倒计时(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            // Re-enables the button only while the view is still bound.
            if (null != getCodeTv) {
                getCodeTv.setText("获取验证码");
                getCodeTv.setEnabled(true);
                isTimerStart = false;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending ticks, and the null check protects the cancel call because
        // the field is set to null right after.
        if (null != timer) {
            timer.cancel();
            timer = null;
            isTimerStart = false;
        }
    }
}
