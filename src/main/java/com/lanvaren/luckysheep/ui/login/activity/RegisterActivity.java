/*
 * Screen that collects a phone number, an SMS code, a password entered twice and an optional
 * invitation code, then submits them to either register or bind a phone, depending on the isBind
 * extra. initData reads that extra and sets input filters, and buildTitle and initView choose the
 * title and button text from it. All clicks go through onViewClicked. The get-code button calls
 * getCode, which records the number, requests a code and starts a 60-second countdown on success.
 * The register button runs a chain of checks and then calls register. That request sends the
 * number recorded by getCode, so getCode must have succeeded for the number still shown. On
 * success, register stores the user data, binds a push alias and returns the account and password
 * to the caller.
 */
package com.lanvaren.luckysheep.ui.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.util.Log;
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
import com.lanvaren.luckysheep.ui.home.activity.BaseWebContentActivity;
import com.lanvaren.luckysheep.ui.login.bean.UserInfoBean;
import com.lanvaren.luckysheep.utils.RegexUtils;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

public class RegisterActivity extends BaseActivity {

    private static final String TAG = "RegisterActivity";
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
    /**
     * Not annotated, so it stays null until initView assigns it with findViewById.
     */
    TitleBar titleBar;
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
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    /**
     * Holds the number captured by the last getCode call and stays empty until then, so the
     * register check at the phone comparison refuses submission until a code has been requested.
     */
    private String phone = "";
    /**
     * True while the code countdown runs. phoneInput reads it so that a valid phone number does
     * not re-enable the get-code button mid-countdown.
     */
    boolean isTimerStart = false;
    /**
     * These four flags are combined by setInputPhoneStatus, and each is set by its matching input
     * method.
     */
    boolean isPhone = false;
    boolean isCode = false;
    boolean isInputPassword = false;
    boolean isInputAgainPassword = false;
    boolean isCheck = false;
    /**
     * Read from the launching Intent in initData. "0" selects the register texts, and any other
     * value selects the bind texts.
     */
    private String isBind;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        // TextUtils.isEmpty also covers null, so if isBind has not been read yet the title and
        // button text are left unchanged here.
        if (!TextUtils.isEmpty(isBind)) {
            if (isBind.equals("0")) {
                titleBar.setTitleText("注册");
                registerBt.setText("注册");
            } else {
                titleBar.setTitleText("绑定手机号");
                registerBt.setText("立即绑定");
            }
        }
        titleBar.goneBottomView();
        titleBar.getTopView();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked, so those view fields are null before
        // this call.
        ButterKnife.bind(this);
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void addListener() {
        //手机号
        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //验证码
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //输入密码
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //再次输入密码
        pwdAgainEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //设置密码显示和隐藏
        imgFirstPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // HideReturnsTransformationMethod shows the characters, while
                    // PasswordTransformationMethod masks them.
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        //设置第二次输入密码隐藏和显示
        imgCheckPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pwdAgainEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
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

    //检查手机是否正确输入
    private void phoneInput(boolean isPhone) {
        // While the countdown runs the button stays disabled whatever the input; onFinish enables
        // it again.
        if (!isTimerStart) {
            getCodeTv.setEnabled(isPhone);
        }
        this.isPhone = isPhone;
        setInputPhoneStatus();
    }

    //检查验证码
    private void codeInput(boolean isCode) {
        this.isCode = isCode;
        setInputPhoneStatus();
    }

    //检查密码
    private void passwordInput(boolean isInputPassword) {
        this.isInputPassword = isInputPassword;
        setInputPhoneStatus();
    }

    //检查密码
    private void passwordAgainInput(boolean isInputAgainPassword) {
        this.isInputAgainPassword = isInputAgainPassword;
        setInputPhoneStatus();
    }

    //是否可以点击注册按钮
    private synchronized void setInputPhoneStatus() {
        // All four flags must be true. For example, a valid phone and code with only the first
        // password field filled keeps the button disabled.
        if (isPhone && isInputPassword && isInputAgainPassword && isCode) {
            registerBt.setEnabled((true));
        } else {
            registerBt.setEnabled((false));
        }
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        // Calls equals directly, so isBind must already have been read from the Intent by initData
        // when this runs.
        if (isBind.equals("0")) {
            titleBar.setTitleText("注册");
            registerBt.setText("注册");
        } else {
            titleBar.setTitleText("绑定手机号");
            registerBt.setText("立即绑定");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further onTick or onFinish callbacks after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
            isTimerStart = false;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Log.i(TAG, "isBind: " + getIntent().getStringExtra("isBind"));
        isBind = getIntent().getStringExtra("isBind");
        mobileEt.setInputType(InputType.TYPE_CLASS_PHONE);
        // Phone input is capped at 11 characters and the code at 4. Both password fields use
        // filter plus an 18-character cap.
        mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        pwdEt.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(18)});
        pwdAgainEt.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(18)});
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }

    /**
     * Counts down 60000 ms, ticking every 1000 ms. onTick receives the remaining milliseconds, so
     * l/1000 gives whole seconds; for example, 45000 shows 45.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long l) {
            if (getCodeTv!=null) {
                getCodeTv.setText("倒计时("+l/1000+")");
            }
        }

        @Override
        public void onFinish() {
            if (getCodeTv!=null) {
                getCodeTv.setText("获取验证码");
                getCodeTv.setEnabled(true);
                isTimerStart = false;
            }
        }
    };

    @OnClick({R.id.get_code_tv, R.id.register_bt, R.id.img_first_password, R.id.img_check_password, R.id.ll_check,
            R.id.tv_read, R.id.tv_user, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in this order and stop at the first failure with a toast: empty phone,
            // phone format, empty password, length outside 6 to 18, empty confirmation, mismatch,
            // empty code, number changed since the code was requested, and agreement unchecked.
            case R.id.register_bt:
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
                // length() counts the field's untrimmed characters. For example, 5 characters
                // fails and 6 passes.
                if (pwdEt.length()<6 || pwdEt.length()>18) {
                    ToastUtils.showToast("请输入6-18位密码");
                    return;
                }
                if (TextUtils.isEmpty(pwdAgainEt.getText().toString())) {
                    ToastUtils.showToast("请再次输入密码");
                    return;
                }
                if (!pwdEt.getText().toString().equals(pwdAgainEt.getText().toString())) {
                    ToastUtils.showToast("两次输入密码不一致");
                    return;
                }

                if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                // phone is the number from the last getCode call. If a code was requested for one
                // number and the field was then edited to another, submission is refused.
                if (!phone.equals(mobileEt.getText().toString().trim())) {
                    ToastUtils.showToast("请重新输入获取验证码");
                    return;
                }
                if (!cbAgreement.isChecked()){
                    ToastUtils.showToast("请阅读并勾选用户协议和隐私政策");
                    return;
                }

                register();
                break;
            case R.id.get_code_tv:
                // Only emptiness is checked here; the number's format is left to the server.
                if (TextUtils.isEmpty(mobileEt.getText().toString().trim())) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                getCode();
                break;
            case R.id.ll_check:
                break;
            case R.id.img_check_password:
                break;
            case R.id.img_first_password:
                break;
            case R.id.tv_user:
                // Both links open the same web screen and differ only in the webType extra.
                startActivity(new Intent(this, BaseWebContentActivity.class).putExtra("webType", "0"));
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(this, BaseWebContentActivity.class).putExtra("webType", "5"));
                break;
            case R.id.tv_read:
                break;
        }
    }

    void getCode() {
        // Records the trimmed number now, because register sends this value rather than the
        // field's later text.
        phone = mobileEt.getText().toString().trim();
        LoadingDialog.showRoundProcessDialog(mContext);
        // The request passes through the API transformer and then the scheduler, and
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        APPApi.getHttpService().getCode(phone, "1")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The loading dialog is dismissed on both the failure and the response
                        // path.
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        // Only code "0" starts the countdown and locks the button, but the server
                        // message is shown whatever the code.
                        if (baseModel.code.equals("0")) {
                            timer.start();
                            getCodeTv.setEnabled(false);
                            isTimerStart = true;
                        }
                        ToastUtils.showToast(baseModel.msg);
                    }
                });
    }

    void register() {
        LoadingDialog.showRoundProcessDialog(mContext);
        // Sends the number captured by getCode together with the trimmed password, code,
        // invitation and confirmation.
        APPApi.getHttpService().register(phone,
                pwdEt.getText().toString().trim(),
                codeEt.getText().toString().trim(),
                invitationEt.getText().toString().trim(), pwdAgainEt.getText().toString().trim())
                .compose(XApi.<UserInfoBean>getApiTransformer())
                .compose(XApi.<UserInfoBean>getScheduler())
                .compose(this.<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(userInfoBean.msg);
                        // For any other code only the toast appears and the screen stays open.
                        if (userInfoBean.code.equals("0")) {
                            SystemParams.updateUserData(userInfoBean);

                            // The alias is bound only when push is on, using the ui_id value read
                            // from SystemParams after updateUserData.
                            if(PushManager.getInstance().isPushTurnedOn(RegisterActivity.this.getApplicationContext())){
                                PushManager.getInstance().bindAlias(RegisterActivity.this.getApplicationContext(), SystemParams.getInstance().getString("ui_id"));
                            }
                            // Adds the account and password to the launching Intent and returns it
                            // as the result, so the caller can read both once this screen
                            // finishes.
                            setResult(RESULT_OK, getIntent()
                                    .putExtra("account", phone)
                                    .putExtra("pwd", pwdEt.getText().toString().trim()));
                            finish();
                        }
                    }
                });
    }

    //剔除空格和换行
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";

            return null;
        }
    };
}
