/*
 * Drives a login screen that offers password login and SMS-code login on the same two input
 * fields, plus a WX login started through WXUtils. Text watchers on the account and password
 * fields keep isPhone and isInputPassword current, and setInputPhoneStatus enables the login
 * button only when both are true. The two tab rows flip isPassword, which picks the login type
 * sent to the server and decides whether the typed number must match the one a code was requested
 * for. The WX flow has two steps: WXUtils starts it, and the code comes back as a WXLoginEvent on
 * EventBus, which runs wxlogin. On a successful login the user data is stored through
 * SystemParams, a push alias is bound, and the screen closes.
 */
package com.lanvaren.luckysheep.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.event.WXLoginEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.net.XLog;
import com.lanvaren.luckysheep.ui.home.activity.MainActivity;
import com.lanvaren.luckysheep.ui.home.activity.WebViewActivity;
import com.lanvaren.luckysheep.ui.login.bean.UserInfoBean;
import com.lanvaren.luckysheep.ui.mine.bean.BasicInfoBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.RegexUtils;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.lanvaren.luckysheep.wxapi.WXUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.w_login_iv)
    ImageView wLoginIv;
    @BindView(R.id.tv_login_type)
    TextView tv_login_type;
    @BindView(R.id.get_code_tv)
    Button getCodeTv;
    @BindView(R.id.login_bt)
    Button loginBt;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Number captured when a code was last requested; SMS login is refused unless the field still
     * holds this same trimmed value. Empty until getCode runs.
     */
    private String phone = "";
    LinearLayout llPhoneLogin;
    LinearLayout llShortMessageLogin;

    TextView tvPhoneLogin;
    TextView tvCodeLogin;

    View viewPhone;
    View viewCode;
    /**
     * true selects password login (the default tab), false selects SMS-code login; set by the two
     * tab click handlers and read by login and onViewClicked.
     */
    boolean isPassword = true;

    String passwordInputStr = "";
    String codeInpputStr = "";
    /**
     * true while the 60 s countdown runs, so that phoneInput leaves the code button disabled even
     * for a valid number.
     */
    boolean isTimerStart = false;
    /**
     * Validity flags fed by the two text watchers; the login button is enabled only while both are
     * true.
     */
    boolean isPhone = false;
    boolean isInputPassword = false;
    private int LOGINTYPE = 1;

    /**
     * Launches the screen from any Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        // The shared title bar is hidden here; img_back handles going back instead.
        titleBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    protected void addListener() {
        // Re-checks the number on every edit, and RegexUtils.isMobile decides whether the code
        // button may be enabled and feeds the login-button check.
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneInput(RegexUtils.isMobile(editable.toString()));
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
                // Any non-empty text counts as input in either mode; its length and content are
                // not checked here.
                passwordInput(!"".equals(editable.toString()));
            }
        });
    }

    /**
     * Drops an inserted chunk only when it is exactly one space or one newline; returning null
     * keeps the source as typed. A pasted "a b" passes through whole, since only a lone space
     * matches.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };


    private void passwordInput(boolean inputPassword) {
        // Reinstalls the filter plus an 18-character cap on each edit; both tabs share this field,
        // so the cap also applies to SMS codes.
        pwdEt.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(18)});

        isInputPassword = inputPassword;
        setInputPhoneStatus();
    }

    private void phoneInput(boolean phone) {
        // While the countdown runs, the code button stays disabled even for a valid number.
        // onFinish then enables it if the number is valid.
        if (!isTimerStart) {
            getCodeTv.setEnabled(phone);
        }
        isPhone = phone;
        setInputPhoneStatus();
    }


    private synchronized void setInputPhoneStatus() {
        // Login needs a valid mobile number together with a non-empty second field; a valid
        // 11-digit number with an empty second field leaves the button disabled.
        if (isPhone && isInputPassword) {
            loginBt.setEnabled(true);
        } else {
            loginBt.setEnabled(false);
        }
    }


    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected void initView() {
        // Phone keypad and an 11-character cap on the account field.
        accountEt.setInputType(InputType.TYPE_CLASS_PHONE);
        accountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard stops a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The other-login area and the WX button are shown only when the WX app is installed;
        // otherwise the layout's own visibility is kept.
        if (WXUtils.getInstance().isWXAppInstalled()) {
            findViewById(R.id.rl_other_login).setVisibility(View.VISIBLE);
            findViewById(R.id.w_login_iv).setVisibility(View.VISIBLE);
        }
        // These views are looked up by hand rather than bound, so they are set only after this
        // runs.
        llPhoneLogin = findViewById(R.id.phone_login);
        llShortMessageLogin = findViewById(R.id.short_message_login);
        tvPhoneLogin = findViewById(R.id.tv_phone_login);
        tvCodeLogin = findViewById(R.id.tv_code_login);
        viewCode = findViewById(R.id.view_code);
        viewPhone = findViewById(R.id.view_phone);

        // Password tab: highlight it, hide the code button and set isPassword to true. Field
        // contents and the login-button state are left as they were.
        llPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPhoneLogin.setTextColor(getResources().getColor(R.color.color_green_theme));
                viewPhone.setBackgroundResource(R.color.color_green_theme);
                tvCodeLogin.setTextColor(getResources().getColor(R.color.color_gray_c8));
                viewCode.setBackgroundResource(R.color.color_gray_c8);
                getCodeTv.setVisibility(View.GONE);
                pwdEt.setHint(R.string.input_password);
                isPassword = true;
            }
        });

        // SMS tab: shows the code button and reuses pwdEt for the code.
        llShortMessageLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPhoneLogin.setTextColor(getResources().getColor(R.color.color_gray_c8));
                viewPhone.setBackgroundResource(R.color.color_gray_c8);
                tvCodeLogin.setTextColor(getResources().getColor(R.color.color_green_theme));
                viewCode.setBackgroundResource(R.color.color_green_theme);
                getCodeTv.setVisibility(View.VISIBLE);
                pwdEt.setHint(R.string.input_code);
                isPassword = false;
            }
        });
    }

    /**
     * Receives the authorization code posted after the WX step and runs the server login on the
     * main thread. This overload takes an event and does not close the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(WXLoginEvent event) {
        String code = event.getCode();
        XLog.e("code-", code + "");
        wxlogin(code);
    }

    /**
     * Single click handler for every view bound in LoginActivity_ViewBinding; each click is routed
     * by view id.
     */
    @OnClick({R.id.register_tv, R.id.w_login_iv, R.id.tv_agreement, R.id.img_back, R.id.login_bt, R.id.get_code_tv, R.id.tv_login_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_tv:
                // Request code 100; onActivityResult closes this screen when the register screen
                // returns RESULT_OK.
                startActivityForResult(new Intent(this, RegisterActivity.class).putExtra("isBind", "0"), 100);
                break;
            case R.id.w_login_iv:
                if (!WXUtils.getInstance().isWXAppInstalled()) {
                    ToastUtils.showToast("请安装微信客户端");
                    return;
                }
                WXUtils.getInstance().weChatLogin(this);
                break;
            case R.id.tv_agreement:
                loadBasicInfoData();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_login_type:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.get_code_tv:
                // Only emptiness is checked here; the button itself is enabled only for a valid
                // number.
                if (TextUtils.isEmpty(accountEt.getText())) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                getCode();
                break;
            case R.id.login_bt:
                // For SMS login the code must belong to the number in the field: requesting a code
                // for one number and then editing the field to another blocks login until a new
                // code is requested.
                if (!isPassword && !phone.equals(accountEt.getText().toString().trim())) {
                    ToastUtils.showToast("请输入重新获取验证码");
                    return;
                }
                login();
                break;
        }
    }

    /**
     * Sends the account, the second field's text and a type flag, "1" for password or "0" for
     * code; bindToLifecycle ties the request to the activity. A loading dialog is shown first and
     * cancelled in both callbacks.
     */
    private void login() {
        Log.i("LoginActivity", "isPassword: " + isPassword);

        LoadingDialog.showRoundProcessDialog(mContext);

        APPApi.getHttpService()
                .login(
                        accountEt.getText().toString().trim(),
                        !isPassword ? pwdEt.getText().toString().trim() : pwdEt.getText().toString().trim(),
                        isPassword ? "1" : "0"
                )
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(UserInfoBean bean) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(bean.msg);
                        // Only code "0" counts as success; any other code just shows the message
                        // and keeps the screen open. Old user data is cleared before the new data
                        // is saved.
                        if (bean.code.equals("0")) {
                            SystemParams.clearUserAllData();
                            //请求成功
                            saveUserData(bean);
                            Log.i("GeTuiPushService", "别名: " + SystemParams.getInstance().getString("ui_id"));
                            //设置别名id
                            if (PushManager.getInstance().isPushTurnedOn(LoginActivity.this.getApplicationContext())) {
                                //设置别名（单个设置）
                                PushManager.getInstance().bindAlias(LoginActivity.this.getApplicationContext(), SystemParams.getInstance().getString("ui_id"));
                            }
                            // The keyboard is hidden before the screen closes.
                            CommonUtils.hideSoftKeyboard(LoginActivity.this);

                            finish();
                        }
                    }
                });
    }

    /**
     * 微信登录
     *
     * @param code
     */
    private void wxlogin(String code) {
        Log.i("LoginActivity", "wxlogin: code-->" + code);

        // Posts the code with the stored session id as the Cookie header, sending an empty header
        // when none is stored; the response is parsed here with fastjson instead of through
        // APPApi.
        LoadingDialog.showRoundProcessDialog(mContext);

        String sessionId = SystemParams.getInstance().getString("SessionId");
        Log.i("LoginActivity", "sessionId: " + (sessionId == null ? "null" : "***"));
        OkHttpUtils
                .post()
                .url("https://api.example/app/wxAppLogin")
                .addParams("code", code)
                .addHeader("Cookie", sessionId == null ? "" : sessionId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialog.mDialog.cancel();
                        Log.i("LoginActivity", "onError: " + e);
                        ToastUtils.showToast("登录失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadingDialog.mDialog.cancel();
                        XLog.e("微信登录返回：" + response);
                        UserInfoBean loginBean = JSON.parseObject(response, UserInfoBean.class);
                        //登录成功
                        if ("0".equals(loginBean.code)) {
                            saveUserData(loginBean);
                            //设置别名id
                            if (PushManager.getInstance().isPushTurnedOn(LoginActivity.this.getApplicationContext())) {
                                //设置别名（单个设置）
                                PushManager.getInstance().bindAlias(LoginActivity.this.getApplicationContext(), SystemParams.getInstance().getString("ui_id"));
                            }
                            Log.i("GeTuiPushService", "别名: " + SystemParams.getInstance().getString("ui_id"));
                            //没有绑定手机号
                            if ("0".equals(loginBean.data.ui_phone) || TextUtils.isEmpty(loginBean.data.ui_phone)) {
                                startActivityForResult(new Intent(mContext, BindMobileActivity.class)
                                        .putExtra("ui_wx_union_id", loginBean.data.ui_wx_union_id)
                                        .putExtra("ui_invitation_code", loginBean.data.ui_invitation_code)
                                        .putExtra("unionId", loginBean.data.ui_wx_union_id), 2019);
                            } else {
                                ToastUtils.showToast(loginBean.msg);
                                // With a phone already linked, go straight to MainActivity and
                                // close the login screen.
                                MainActivity.start(mContext);
                                finish();
                            }
                        } else {
                            ToastUtils.showToast(loginBean.msg + "");
                        }
                    }
                });
    }

    /**
     * Both login paths persist their result through this method.
     */
    private void saveUserData(UserInfoBean loginBean) {
        SystemParams.updateUserData(loginBean);


    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen whatever the request code, and request 2019 closes it
        // whatever the result.
        if (resultCode == RESULT_OK) {
            finish();

            accountEt.setText(data.getStringExtra("account"));
            pwdEt.setText(data.getStringExtra("pwd"));
        }
        if (requestCode == 2019) {
            finish();
        }
    }

    private void getCode() {
        // The number is captured at request time so that login can later compare against it.
        phone = accountEt.getText().toString().trim();

        LoadingDialog.showRoundProcessDialog(mContext);

        APPApi.getHttpService().getCode(phone, "0")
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
                    public void onNext(BaseModel model) {
                        LoadingDialog.mDialog.cancel();
                        // The countdown starts only on success code "0"; the server message is
                        // shown in every case.
                        if (model.code.equals("0")) {
                            timer.start();
                            isTimerStart = true;
                            getCodeTv.setEnabled(false);
                        }
                        ToastUtils.showToast(model.msg);
                    }
                });
    }

    /**
     * 60 s countdown ticking every second; onTick shows the whole seconds left, so 59999 ms shows
     * 59, and onFinish restores the label and re-enables the button only if the current number is
     * valid.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // Both callbacks check the view for null, since unbind sets getCodeTv to null.
            if (getCodeTv != null) {
                getCodeTv.setBackgroundResource(R.drawable.bg_get_code_green);
                getCodeTv.setText("倒计时(" + l / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            if (getCodeTv != null) {
                getCodeTv.setText("获取验证码");
                getCodeTv.setEnabled(isPhone);
                isTimerStart = false;
                getCodeTv.setBackgroundResource(R.drawable.bg_get_code);
            }
        }
    };

    /**
     * 加载用户协议
     */
    private void loadBasicInfoData() {
        LoadingDialog.showRoundProcessDialog(mContext);
        // Requests info of type 0; only the first item's content is opened in a web view, and an
        // empty list shows nothing.
        APPApi.getHttpService().typeinfo(0)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BasicInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BasicInfoBean bean) {
                        LoadingDialog.mDialog.cancel();
                        if (bean.data.size() > 0) {
                            WebViewActivity.startContent(LoginActivity.this, bean.data.get(0).bi_content + "", "小绵羊用户协议");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the screen is gone; nulling the field makes a
        // repeated call skip this block.
        if (timer != null) {
            timer.cancel();
            timer = null;
            isTimerStart = false;
        }
    }
}
