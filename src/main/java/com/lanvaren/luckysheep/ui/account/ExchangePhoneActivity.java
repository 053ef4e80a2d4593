/*
 * Lets a signed-in user move the account to a new phone number. It shows the current number
 * masked, requests a verification code for the typed new number, and submits the new number, the
 * code and the login password together. addListener ties the code field to the save button through
 * codeInput and setInputPhoneStatus, while a successful getCode starts the shared 60-second timer
 * that keeps the code button disabled until onFinish. A successful checkCode stores the new mobile
 * in SystemParams, stops the timer and closes the screen, and onDestroy cancels and clears the
 * timer.
 */
package com.lanvaren.luckysheep.ui.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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

@SuppressLint("NonConstantResourceId")
public class ExchangePhoneActivity extends BaseActivity {


    @BindView(R.id.new_mobile_et)
    EditText newMobileEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    Button getCodeTv;
    @BindView(R.id.save_bt)
    Button saveBt;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.login_password_et)
    EditText loginPasswordEt;




    /**
     * Mirrors whether the code field currently holds any text; it is the only input
     * setInputPhoneStatus reads.
     */
    boolean isCode = false;

    /**
     * Set when a countdown begins and cleared when it finishes or the activity is destroyed.
     */
    boolean isTimerStart = false;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen after super.onCreate and before any use of the bound fields, which
        // would otherwise still be null.
        ButterKnife.bind(this);
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_phone;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitle2text("修改手机号");
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setTitleColor(R.color.color_green_theme);
        return true;
    }

    @Override
    protected void initView() {
        
    }

    @Override
    protected void addListener() {


        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts as entered, even a single digit; code length is not
                // checked here.
                codeInput(!"".equals(s.toString()));
            }
        });

    }


    /**
     * Stores the flag first so the following recompute sees the new value.
     */
    private void codeInput(boolean isCode) {
        this.isCode = isCode;
        setInputPhoneStatus();
    }


    /**
     * Save is enabled exactly when the code field has text; the password and new number are only
     * validated on click by checkNull.
     */
    private synchronized void setInputPhoneStatus() {

        if (isCode) {
            saveBt.setEnabled(true);
        } else {
            saveBt.setEnabled(false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The stored mobile is shown masked and made non-editable, so this field is display-only.
        tvMobile.setText(CommonUtils.returnMaskPhone(SystemParams.getInstance().getMobile()));
        tvMobile.setEnabled(false);
        tvMobile.setFocusable(false);
        // The code button starts enabled whatever the new-number field holds, so the number format
        // is checked on click instead.
        getCodeTv.setEnabled(true);

        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The code field takes a number keyboard and at most 4 characters; a longer paste is cut
        // to the first 4.
        codeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }


    @OnClick({R.id.get_code_tv, R.id.save_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                // Only the trimmed length is checked: a 10-character entry such as 1380013800
                // shows the format toast and returns without any request.
                if(newMobileEt.getText().toString().trim().length()!=11){
                    ToastUtils.showLongToast("请输入正确手机号格式");
                    return;
                }
                getCode();

                break;
            case R.id.save_bt:
                // checkNull tests password, empty number, length 11 and code in that order, stops
                // at the first failure with its toast, so checkCode only runs when all four are
                // filled.
                if (checkNull()) {
                    checkCode();
                }

                break;
        }
    }

    /** Returns true when all inputs are filled in and valid; otherwise shows a hint. */
    private boolean checkNull(){
        if(TextUtils.isEmpty(loginPasswordEt.getText().toString().trim())){
            ToastUtils.showLongToast("请输入登录密码");
            return false;
        }
        if(TextUtils.isEmpty(newMobileEt.getText().toString().trim())){
            ToastUtils.showLongToast("请输入新手机号");
            return false;
        }
        if(newMobileEt.getText().toString().trim().length()!=11){
            ToastUtils.showLongToast("请输入正确手机号格式");
            return false;
        }
        if(TextUtils.isEmpty(codeEt.getText().toString().trim())){
            ToastUtils.showLongToast("请输入验证码");
            return false;
        }
        return true;
    }


    void getCode() {
        // Both callbacks cancel LoadingDialog.mDialog, so the dialog closes on success and on
        // failure.
        LoadingDialog.showRoundProcessDialog(mContext);
        // Sends the trimmed new number with type argument 3; the chain applies XApi's response
        // transformer and scheduler and is disposed with the activity's lifecycle.
        APPApi.getHttpService()
                .getCode(newMobileEt.getText().toString().trim(), "3")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        showDError(e,null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        // The countdown starts only after the server accepts the request; on
                        // failure the button stays enabled so the user can retry.
                        timer.start();
                        getCodeTv.setEnabled(false);
                        isTimerStart = true;
                        ToastUtils.showToast(baseModel.msg);

                    }
                });
    }


    void checkCode() {
        LoadingDialog.showRoundProcessDialog(mContext);
        // Arguments go in the order new number, session token, code, login password.
        APPApi.getHttpService()
                .changPhoneNum(newMobileEt.getText().toString().trim(),SystemParams.getInstance().getToken(),codeEt.getText().toString().trim(),loginPasswordEt.getText().toString().trim())
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        showDError(e,null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        // Only a response code of 0 counts as success; any other code leaves the
                        // screen open, and the server message is shown in both cases.
                        if(baseModel.code.equals("0")){
                            // Persists the new number so later reads of the user's mobile through
                            // SystemParams see it.
                            SystemParams.updateUserData("mobile",newMobileEt.getText().toString().trim());

                            if (timer != null) {
                                timer.cancel();
                            }
                            finish();
                        }
                        ToastUtils.showToast(baseModel.msg);

                    }
                });
    }


    /**
     * Runs 60 000 ms with a tick every 1 000 ms; the label shows whole seconds left, for example
     * 45 500 ms remaining shows 45.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // The null check keeps ticks from touching the button after unbind has cleared the
            // field.
            if (getCodeTv != null) {
                getCodeTv.setText("倒计时(" + millisUntilFinished / 1000 + ")");
                getCodeTv.setTextColor(getResources().getColor(R.color.color_green_theme));
            }
        }

        @Override
        public void onFinish() {
            if (getCodeTv != null) {
                getCodeTv.setText("获取验证码");
                // Re-enables the button regardless of what the new-number field holds; the length
                // check on click still applies.
                getCodeTv.setEnabled(true);
                isTimerStart = false;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, and nulling the field makes the null checks in checkCode
        // and here skip it later.
        if (timer != null) {
            timer.cancel();
            timer = null;
            isTimerStart = false;
        }
    }


}
