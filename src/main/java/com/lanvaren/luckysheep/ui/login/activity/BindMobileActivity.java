/*
 * Binds a phone number to the account named by the intent's ui_wx_union_id. The user enters a
 * phone number, an SMS code, a password twice and an optional invitation code. Tapping register
 * runs local checks, then chains three requests, each started from the success callback of the one
 * before: mobileIsRepeat, then bindPhone, then gameRegister. One shared loading dialog opens at
 * the start of the chain and is closed by whichever callback ends it. A 60-second countdown blocks
 * the code button after a code is sent. On success the activity stores the user data, sets result
 * 2019 and finishes.
 */
package com.lanvaren.luckysheep.ui.login.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.activity.WebViewActivity;
import com.lanvaren.luckysheep.ui.login.bean.UserInfoBean;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.RegexUtils;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.MyDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

public class BindMobileActivity extends BaseActivity {


    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    Button getCodeTv;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.pwd_again_et)
    EditText pwdAgainEt;
    @BindView(R.id.invitation_et)
    EditText invitationEt;
    @BindView(R.id.register_bt)
    Button registerBt;
    @BindView(R.id.img_first_password)
    CheckBox imgFirstPassword;
    @BindView(R.id.img_check_password)
    CheckBox imgCheckPassword;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.tv_read)
    TextView tvRead;
    /**
     * Read from the intent in initData; this class does nothing else with it.
     */
    private String isBind;
    private String ui_invitation_code;
    private String ui_wx_union_id;
    /**
     * Holds the trimmed number that getCode last requested a code for.
     */
    private String phone = "";
    /**
     * True while the countdown runs; phoneInput checks it so typing can't re-enable the code
     * button mid-countdown.
     */
    boolean isTimerStart = false;
    /**
     * isPhone, isCode, isInputPassword and isInputAgainPassword must all be true for
     * setInputPhoneStatus to enable the register button.
     */
    boolean isPhone = false;
    boolean isCode = false;
    boolean isInputPassword = false;
    boolean isInputAgainPassword = false;
    boolean isCheck = false;
    /**
     * Kept in a field so the confirm handler built in getMobileRepeat can cancel the dialog it
     * belongs to.
     */
    private MyDialog myDialog;

    /**
     * Runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds through integer
     * division, so 42300 ms left reads 倒计时(42).
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // The binding's unbind sets the views to null, so a tick that arrives after that must
            // not touch the button.
            if (getCodeTv != null) {
                getCodeTv.setText("倒计时(" + (millisUntilFinished / 1000) + ")");
            }

        }

        @Override
        public void onFinish() {
            if (getCodeTv != null) {
                getCodeTv.setText("获取验证码");
                getCodeTv.setEnabled(true);
                // Clearing the flag here lets phoneInput control the button again once the
                // countdown ends.
                isTimerStart = false;
            }
        }
    };

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("绑定手机号");
        titleBar.goneBottomView();
        titleBar.getTopView();
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void addListener() {
        // The four text watchers have empty bodies, so the input flags and the register button
        // state stay as they are while the user types.
        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        pwdAgainEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // The two password toggles change the fields only through these listeners; their cases in
        // onViewClicked do nothing.
        imgFirstPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码

                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });

        imgCheckPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    pwdAgainEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    pwdAgainEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });

        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    /**
     * Only enables or disables the code button when no countdown is running, then re-checks the
     * register button.
     */
    private void phoneInput(boolean isInput) {
        if (!isTimerStart) {
            getCodeTv.setEnabled(isInput);
        }
        isPhone = isInput;
        setInputPhoneStatus();
    }

    private void codeInput(boolean isInput) {
        isCode = isInput;
        setInputPhoneStatus();
    }

    private void passwordInput(boolean isInput) {
        isInputPassword = isInput;
        setInputPhoneStatus();
    }

    private void passwordAgainInput(boolean isInput) {
        isInputAgainPassword = isInput;
        setInputPhoneStatus();
    }

    /**
     * Requires all four input flags before the register button is enabled; if any one is false,
     * the button is disabled.
     */
    private synchronized void setInputPhoneStatus() {
        if (isPhone && isInputPassword && isInputAgainPassword && isCode) {
            registerBt.setEnabled(true);
        } else {
            registerBt.setEnabled(false);
        }
    }

    // Drops spaces and line breaks typed into the password fields
    private InputFilter filter = new InputFilter() {
        // Returning "" throws away the typed chunk, and returning null keeps it. The whole chunk
        // is compared, so typing a single space removes it, but pasting "a b" keeps its space.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            } else {
                return null;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks after the activity is destroyed. Setting timer to null makes a
        // second call skip this block.
        if (timer != null) {
            timer.cancel();
            timer = null;
            isTimerStart = false;
        }
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each extra is null if the launching intent didn't supply it. ui_wx_union_id goes to
        // bindPhone, and ui_invitation_code goes to gameRegister.
        isBind = getIntent().getStringExtra("isBind");
        ui_invitation_code = getIntent().getStringExtra("ui_invitation_code");
        ui_wx_union_id = getIntent().getStringExtra("ui_wx_union_id");
        mobileEt.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps the phone field at 11 characters.
        mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Each password field runs the space filter first, then an 18-character cap. That cap is
        // the upper bound that onViewClicked checks again.
        pwdEt.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(18)});
        pwdAgainEt.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(18)});
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the code at 4 characters; the register path only checks that it isn't empty.
        codeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }

    @OnClick({R.id.get_code_tv, R.id.register_bt, R.id.img_first_password, R.id.img_check_password, R.id.ll_check, R.id.tv_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                // Asking for a code only requires a non-blank number; the number's format is
                // checked only on register.
                if (TextUtils.isEmpty(mobileEt.getText().toString().trim())) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                getCode();
                break;
            case R.id.register_bt:
                // This check doesn't trim, so a field of only spaces gets past it. It then fails
                // isMobile, which gets the trimmed empty string.
                if (TextUtils.isEmpty(mobileEt.getText().toString())) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobile(mobileEt.getText().toString().trim())) {
                    ToastUtils.showToast("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwdEt.getText().toString())) {
                    ToastUtils.showToast("请输入密码");
                    return;
                }
                // Counts the raw characters in the field. For example, "abc12" has 5 characters
                // and gets the 6-18 message.
                if (pwdEt.length() < 6 || pwdEt.length() > 18) {
                    ToastUtils.showToast("请输入6-18位密码");
                    return;
                }
                if (TextUtils.isEmpty(pwdAgainEt.getText().toString())) {
                    ToastUtils.showToast("请再次输入密码");
                    return;
                }
                // Compares the untrimmed texts, while bindPhone later sends trimmed values.
                if (!pwdEt.getText().toString().equals(pwdAgainEt.getText().toString())) {
                    ToastUtils.showToast("两次输入密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                // The server is contacted only after every local check above has passed, in that
                // order.
                getMobileRepeat();
                break;
            case R.id.img_first_password:
                break;
            case R.id.img_check_password:
                break;
            case R.id.ll_check:
                break;
            case R.id.tv_read:
                WebViewActivity.startUrl(BindMobileActivity.this, "http://agreement.example/service.html", "隐私协议");
                break;
        }
    }

    /**
     * Shows the loading dialog and asks the server to send a code to the trimmed number. The
     * countdown starts only in onNext, so a failed request leaves the button enabled for another
     * try.
     */
    void getCode() {
        phone = mobileEt.getText().toString().trim();
        LoadingDialog.showRoundProcessDialog(mContext);
        // bindToLifecycle ties the request to this activity's lifecycle, so its callbacks stop
        // once the activity ends.
        APPApi.getHttpService()
                .getCode(phone, "3")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        LoadingDialog.mDialog.cancel();
                        // Starting the timer, disabling the button and setting isTimerStart
                        // together keep the button disabled until onFinish.
                        timer.start();
                        getCodeTv.setEnabled(false);
                        isTimerStart = true;
                        ToastUtils.showToast(model.msg);
                    }
                });
    }

    /**
     * Checks the number with the server before binding. Code "0" goes straight to bindPhone and
     * leaves the loading dialog open. Code "-5" closes the dialog and asks the user to confirm
     * with the server's message, binding only on confirm. Code "-6" closes the dialog and shows
     * the message.
     */
    private void getMobileRepeat() {
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService()
                .mobileIsRepeat(mobileEt.getText().toString().trim())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        switch (model.code) {
                            case "0":
                                bindPhone();
                                break;
                            case "-5":
                                LoadingDialog.mDialog.cancel();
                                // Confirming calls bindPhone without reopening the loading dialog.
                                myDialog = DialogBuilder.select(mContext, v -> {
                                    myDialog.cancel();
                                    bindPhone();
                                }, model.msg);
                                break;
                            case "-6":
                                LoadingDialog.mDialog.cancel();
                                ToastUtils.showToast(model.msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Reads every field again when it is called, not when register was tapped. Text edited while
     * the "-5" confirm dialog is open is what gets sent. On code "0" it continues to gameRegister
     * with the loading dialog still open; any other code closes the dialog and shows the server's
     * message.
     */
    void bindPhone() {
        APPApi.getHttpService()
                .bindPhone(ui_wx_union_id, mobileEt.getText().toString().trim(), codeEt.getText().toString().trim(),
                        pwdEt.getText().toString().trim(), pwdAgainEt.getText().toString().trim(), invitationEt.getText().toString().trim())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.code.equals("0")) {
                            gameRegister();
                        } else {
                            LoadingDialog.mDialog.cancel();
                            ToastUtils.showToast(model.msg);
                        }
                    }
                });
    }

    /**
     * The last step of the chain; both callbacks close the loading dialog. A failed request closes
     * it without a message. In onNext, the server's message is shown whether or not the code is
     * "0".
     */
    private void gameRegister() {
        APPApi.getHttpService()
                .gameRegister(ui_invitation_code, mobileEt.getText().toString().trim())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                    }

                    @Override
                    public void onNext(UserInfoBean bean) {
                        LoadingDialog.mDialog.cancel();
                        if (bean.code.equals("0")) {
                            SystemParams.updateUserData(bean);
                            // The push alias is bound only when push is on. It reads ui_id after
                            // updateUserData has run.
                            if (PushManager.getInstance().isPushTurnedOn(getApplicationContext())) {
                                PushManager.getInstance().bindAlias(getApplicationContext(), SystemParams.getInstance().getString("ui_id"));
                            }
                            // The launching activity receives 2019 as the result code in
                            // onActivityResult.
                            setResult(2019);
                            finish();
                        }
                        ToastUtils.showToast(bean.msg);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks up the @OnClick handler through
        // BindMobileActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
