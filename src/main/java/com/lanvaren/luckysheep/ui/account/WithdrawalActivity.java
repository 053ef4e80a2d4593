/*
 * Runs the withdrawal screen. The balance, the first-withdrawal flag, both minimum amounts and the
 * password-set flag arrive as string extras in initData. onResume shows the balance, prefills the
 * amount field and picks which minimum to show. The user picks a payout way in SelectWayActivity,
 * and its returned name sets wiType in onActivityResult. Submitting runs a chain of checks in
 * onViewClicked, then a password dialog, then getNetDataWX, which sends token, password, amount
 * and wiType and closes the screen when the server answers code "0".
 */
package com.lanvaren.luckysheep.ui.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.dialog.PayPasswordDialog;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.utils.CashierInputFilter;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.iv_way_icon)
    ImageView iv_way_icon;
    /**
     * Index 0 goes with wiType "1" and index 1 with "2"; onActivityResult sets the type and the
     * icon together.
     */
    int[] wayIcons = {R.drawable.txfs_weixin_icon,R.drawable.zfdd_zhifubao_icon};
    @BindView(R.id.way_tv)
    TextView wayTv;
    @BindView(R.id.money_et)
    EditText moneyEt;
    @BindView(R.id.usable_money)
    TextView usableMoney;
    @BindView(R.id.tv_low_money)
    TextView tvLowMoney;
    /**
     * Stays empty until a way is picked, and submit refuses with a toast while it is empty.
     */
    String wiType = "";
    /**
     * Must hold a whole number, because Integer.valueOf parses it for display while
     * Double.parseDouble parses it for the checks.
     */
    String wiMoney = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitle2text("提现");

        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.goneBottomView();
        //提现明细页面
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, BanlanceActivity.class));
            }
        });
        return true;
    }

    @Override
    protected void addListener() {
        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text is left alone, and only text without a decimal point gets the length
                // check. Text with a dot passes through here untouched.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    String temp = s.toString();
                    String dot = ".";
                    int posDot = temp.indexOf(dot);
                    int selectionIndex = moneyEt.getSelectionStart();
                    //没有小数点时整数部分最多8位
                    if (posDot < 0) {
                        if (temp.length() <= 8) {
                            return;
                        } else {
                            // Removes the character just before the cursor, the one just typed.
                            // Typing a ninth digit at the end of "12345678" gives length 9 with
                            // the cursor at 9, so index 8 is deleted. The deletion fires this
                            // watcher again, which then sees 8 characters and returns.
                            s.delete(selectionIndex - 1, selectionIndex);
                            return;
                        }
                    }
                }
            }

        });

        moneyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // The hint is cleared for good, because losing focus does not restore it.
                    moneyEt.setHint("");
                }
            }
        });
    }

    @Override
    protected void initView() {

        // setFilters replaces any filters the layout declared, so this filter, built with 2, is
        // the only one on the field.
        InputFilter[] filters = {new CashierInputFilter(2)};
        moneyEt.setFilters(filters);
    }
    private String isHaveWidPwd,uiWithdrawFirst,withdrawFirstMoney,withdrawOtherMoney;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Replaces wiMoney's default "0". An absent extra gives null, which the isEmpty check in
        // onResume skips.
        wiMoney = getIntent().getStringExtra("withdrawalMoney");
        isHaveWidPwd = getIntent().getStringExtra("isHaveWidPwd");
        uiWithdrawFirst = getIntent().getStringExtra("uiWithdrawFirst");
        withdrawFirstMoney = getIntent().getStringExtra("withdrawFirstMoney");
        withdrawOtherMoney = getIntent().getStringExtra("withdrawOtherMoney");
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
        if("".equals(SystemParams.getInstance().getString("ui_money"))){
        }
        // Runs on every resume, including the return from SelectWayActivity or the password
        // screen, so the amount field is reset to the full balance each time.
        if (!TextUtils.isEmpty(wiMoney)){
            usableMoney.setText("可用余额:" + CommonUtils.doublePrice(Integer.valueOf(wiMoney)));
            moneyEt.setText(CommonUtils.doublePrice(Integer.valueOf(wiMoney)));
        }
        // uiWithdrawFirst "0" selects withdrawFirstMoney as the minimum shown, and any other value
        // selects withdrawOtherMoney. The submit check uses the same rule.
        if (uiWithdrawFirst.equals("0")){
            tvLowMoney.setText("提现金额(本次最低提现金额" + CommonUtils.doublePrice(Integer.valueOf(withdrawFirstMoney)) + ")");
        }else {
            tvLowMoney.setText("提现金额(本次最低提现金额" + CommonUtils.doublePrice(Integer.valueOf(withdrawOtherMoney)) + ")");
        }

    }

    private String withdrawType = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }
    @OnClick({R.id.way_rl, R.id.all_withdrawal, R.id.immediately_withdrawal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.way_rl:
                // Picking a way needs a login token. Without one, the login screen opens and
                // nothing else happens.
                if (TextUtils.isEmpty(SystemParams.getInstance().getToken())){
                    LoginActivity.start(this);
                    return;
                }
                // Request code 101 is not checked on return, because onActivityResult acts on
                // resultCode alone.
                startActivityForResult(new Intent(mContext, SelectWayActivity.class).putExtra("type", "1"), 101);
                break;
            case R.id.all_withdrawal:
                // Fills the field with the balance in yuan, capped at 99999999.99 (8 integer
                // digits and 2 decimals). A zero or negative balance leaves the field unchanged.
                if (Double.parseDouble(wiMoney) <= 99999999.99 && Double.parseDouble(wiMoney) > 0) {
                    moneyEt.setText(CommonUtils.doublePrice(Integer.valueOf(wiMoney)));
                    // Moves the cursor to the end of the new text so that further typing appends.
                    moneyEt.setSelection(moneyEt.getText().toString().trim().length());
                } else {
                    if (Double.parseDouble(wiMoney) > 0) {
                        moneyEt.setText("99999999.99");
                        moneyEt.setSelection(moneyEt.getText().toString().trim().length());
                    }
                }
                break;
            case R.id.immediately_withdrawal:
                // The checks run in this order, and the first one that fails shows its toast and
                // stops: way chosen, amount entered, password set, amount at least 1, balance
                // positive, amount not above the formatted balance, then the minimum. For example,
                // with a way chosen and "0.5" typed, the fourth check stops it.
                if (TextUtils.isEmpty(wiType)) {
                    ToastUtils.showToast("请选择提现方式");
                } else if (TextUtils.isEmpty(moneyEt.getText().toString().trim())) {
                    ToastUtils.showToast("请输入提现金额");
                } else if (!TextUtils.isEmpty(isHaveWidPwd) && isHaveWidPwd.equals("1")) {
                    ToastUtils.showToast("请先设置提现密码");
                    startActivityForResult(new Intent(this, ExchangeWithdrawalActivity.class), 10011);
                } else if (Double.parseDouble(moneyEt.getText().toString().trim()) < 1) {
                    ToastUtils.showToast("请输入大于1的金额");
                } else if (Double.parseDouble(wiMoney) <= 0) {
                    ToastUtils.showToast("提现金额不足");
                } else if (Double.parseDouble(moneyEt.getText().toString().trim()) > Double.parseDouble(CommonUtils.doublePrice(Integer.valueOf(wiMoney)))) {
                    ToastUtils.showToast("请输入小于提现" + CommonUtils.doublePrice(Integer.valueOf(wiMoney)) + "的金额");
                } else {

                    // An amount equal to the minimum passes, since only a strictly larger minimum
                    // is refused. For example, a minimum formatted as 10.00 accepts "10" but
                    // refuses "9.99".
                    if (uiWithdrawFirst.equals("0")){
                        if (Double.parseDouble(CommonUtils.doublePrice(Integer.valueOf(withdrawFirstMoney))) > Double.parseDouble(moneyEt.getText().toString())){
                            ToastUtils.showToast("本次提现金额需要高于提现额度");
                            return;
                        }
                    }else {
                        if (Double.parseDouble(CommonUtils.doublePrice(Integer.valueOf(withdrawOtherMoney))) > Double.parseDouble(moneyEt.getText().toString())){
                            ToastUtils.showToast("本次提现金额需要高于提现额度");
                            return;
                        }
                    }

                    //弹窗输入密码
                    new PayPasswordDialog.Builder(this)
                            .setTitle("请输入提现密码")
                            .setListener(new PayPasswordDialog.OnListener() {
                                @Override
                                public void onCompleted(Dialog dialog, String password) {
                                    // Runs once the dialog delivers the entered password, and
                                    // reads the amount again from the field at that moment.
                                    if (wiType.equals("2")) {
                                        getNetDataWX(wiType, moneyEt.getText().toString().trim(), password);
                                    } else {
                                        getNetDataWX(wiType, moneyEt.getText().toString().trim(), password);
                                    }
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * Sends the same request as getNetDataWX. It shows failures through showDError and toasts the
     * server message whether or not the code is "0"; code "0" also closes the screen.
     */
    private void postData(String widType, String amount, String widPwd) {
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService()
                .getWithdrawWX(SystemParams.getInstance().getToken(), widPwd, amount + "", widType + "")
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(WithdrawalActivity.this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // mDialog is the static dialog that showRoundProcessDialog opened above.
                        // Both callbacks cancel it so the spinner does not stay up after the
                        // request ends.
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        if (baseModel.code.equals("0")){
                            ToastUtils.showToast(baseModel.msg);
                            finish();
                        }else {
                            ToastUtils.showToast(baseModel.msg);
                        }
                    }
                });
    }
    //微信提现
    private void getNetDataWX(final String wiType, String wiMoney, String widepassword) {
        // The parameters shadow the fields of the same name, so wiMoney here is the trimmed amount
        // text, not the balance. The server message is shown on success and on failure. A network
        // failure shows a toast only for an auth error.
        LoadingDialog.showRoundProcessDialog(mContext);
        // Passes the amount text and the type straight through; wiType is "1" or "2" as set in
        // onActivityResult.
        APPApi.getHttpService()
                .getWithdrawWX(SystemParams.getInstance().getToken(), widepassword, wiMoney, wiType)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(WithdrawalActivity.this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        //成功后关闭当前页面，注意失败时不予关闭当前页面、
                       if (baseModel.code.equals("0")){
                           finish();
                       }

                        ToastUtils.showToast(baseModel.msg);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        if (error.getType() == NetError.AuthError) {
                            ToastUtils.showToast(error.getMessage());
                        }
                    }
                });
    }


    //处理选择提现方式和设置提现密码的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK carries the chosen way's name. The text and the icon's visibility update for
        // any name, but wiType and the icon image change only for the two known names, so an
        // unknown name keeps the previous wiType.
        if (resultCode == RESULT_OK) {
            wayTv.setText(data.getStringExtra("name"));
            iv_way_icon.setVisibility(View.VISIBLE);
            if ("微信".equals(data.getStringExtra("name"))) {
                wiType = "1";
                iv_way_icon.setImageResource(wayIcons[0]);
            } else if ("支付宝".equals(data.getStringExtra("name"))) {

                wiType = "2";
                iv_way_icon.setImageResource(wayIcons[1]);
            }
        }

        // 10011 is compared with the result code, not the request code, so the password screen
        // must finish with that code for the flag to become "0".
        if (resultCode == 10011) {
            isHaveWidPwd = "0";
        }
    }

}
