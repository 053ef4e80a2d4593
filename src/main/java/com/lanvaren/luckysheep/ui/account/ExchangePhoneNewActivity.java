/*
 * Change-number screen that enables its code button only when the typed number passes
 * RegexUtils.isMobile, and its save button only when that number is valid and a code is entered.
 * Requesting a code copies the number into phoneNew, and save is refused if the field no longer
 * matches that copy, so the submitted code was requested for the submitted number. A 120-second
 * timer keeps the code button disabled, and updateUserInfo sends token, number and code as a map,
 * then stores the number and closes on any reply that reaches onNext.
 */
package com.lanvaren.luckysheep.ui.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.lanvaren.luckysheep.utils.RegexUtils;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class ExchangePhoneNewActivity extends BaseActivity {

    @BindView(R.id.mobile_et_new)
    EditText mobileEtNew;
    @BindView(R.id.get_code_tv_new)
    Button getCodeTvNew;
    @BindView(R.id.code_et_new)
    EditText codeEtNew;
    @BindView(R.id.save_bt)
    Button saveBt;
    /**
     * Empty until the first code request; a save before any request therefore never matches a
     * valid number and shows the re-request toast.
     */
    private String phoneNew = "";

    boolean isPhoneNew = false;
    boolean isCodeNew = false;
    /**
     * Read by phoneInputNew so that editing the number during a countdown cannot re-enable the
     * code button.
     */
    boolean isTimerStartNew = false;

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_phone_new;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("修改手机号");
        return true;
    }

    @Override
    protected void initView() {
        
    }

    @Override
    protected void addListener() {
        mobileEtNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validity is recomputed on every edit, so deleting one digit immediately disables
                // both buttons.
                phoneInputNew(RegexUtils.isMobile(s.toString()));
            }
        });

        codeEtNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                codeInputNew(!"".equals(s.toString()));
            }
        });
    }

    private void phoneInputNew(boolean flag) {
        // During a countdown the button stays disabled, but isPhoneNew is still updated so
        // onFinish can decide whether to re-enable it.
        if (!isTimerStartNew) {
            getCodeTvNew.setEnabled(flag);
        }
        this.isPhoneNew = flag;
        setInputPhoneStatus();
    }


    private void codeInputNew(boolean isCodeNew) {
        this.isCodeNew = isCodeNew;
        setInputPhoneStatus();
    }


    private synchronized void setInputPhoneStatus() {

        // Save needs both a valid number and a non-empty code.
        if (isPhoneNew && isCodeNew) {
            saveBt.setEnabled(true);
        } else {
            saveBt.setEnabled(false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mobileEtNew.setInputType(InputType.TYPE_CLASS_PHONE);
        // Phone keyboard and at most 11 characters for the new number.
        mobileEtNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        codeEtNew.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEtNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }


    @OnClick({R.id.get_code_tv_new, R.id.save_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv_new:
                // Snapshot of the number the code is requested for; save compares against this
                // value.
                phoneNew = mobileEtNew.getText().toString().trim();
                getCodeNew();
                break;
            case R.id.save_bt:
                // Example: a code is requested for number A, then the field is changed to valid
                // number B; save stays enabled but this check shows the toast and sends nothing.
                if(!phoneNew.equals(mobileEtNew.getText().toString().trim())){
                    ToastUtils.showToast("请输入重新获取新手机验证码");
                    return;
                }
                updateUserInfo(phoneNew);

                break;
        }
    }

    void getCodeNew() {
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService()
                .getCode(phoneNew, "1")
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
                        timerNew.start();
                        getCodeTvNew.setEnabled(false);
                        isTimerStartNew = true;
                        ToastUtils.showToast(baseModel.msg);

                    }
                });
    }

    /**
     * Runs 120 000 ms with 1 000 ms ticks; the label shows whole seconds left.
     */
    private CountDownTimer timerNew = new CountDownTimer(120 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (getCodeTvNew != null) {
                getCodeTvNew.setText("倒计时(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            if (getCodeTvNew != null) {
                getCodeTvNew.setText("获取验证码");
                // Re-enables the button only if the number currently typed is valid.
                getCodeTvNew.setEnabled(isPhoneNew);
                isTimerStartNew = false;
            }
        }
    };


    private void updateUserInfo(String phone) {
        LoadingDialog.showRoundProcessDialog(mContext);
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns each value into a String, so a null token is
        // sent as the text null.
        map.put("USER_TOKEN", "" + SystemParams.getInstance().getToken());
        map.put("uiPhone", "" + phone);
        map.put("code", "" + codeEtNew.getText().toString().trim());

        APPApi.getHttpService().updateUserInfo(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        showDError(e,null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // No response code is inspected here: any reply that reaches onNext stores
                        // the number and closes the screen.
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(baseModel.msg + "");
                        // Stores the number through setMobile on the SystemParams instance rather
                        // than updateUserData.
                        SystemParams.getInstance().setMobile(phone);
                        if (timerNew != null) {
                            timerNew.cancel();
                        }
                        finish();


                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks; timerNew is nulled so the check in updateUserInfo skips it
        // afterwards.
        if (timerNew != null) {
            timerNew.cancel();
            timerNew = null;
            isTimerStartNew = false;
        }
    }

}
