/*
 * Shows how many coupons the user holds and the price per coupon for a buy-back, updates the
 * buy-back amount as the user types a count, and submits that count when the button is pressed.
 * initView starts two requests. One loads the price into tvEarningsStr. The other refreshes user
 * data and then reruns initData, which reloads the held count tvWoolNum from SystemParams. The
 * text watcher reads both fields on every keystroke, so it works with their "0" defaults until
 * each request returns. A submit reply with code "0" closes the screen.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.login.bean.UserInfoBean;
import com.lanvaren.luckysheep.ui.mine.bean.BuyBackValueBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.MathUtil;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

public class BackBuyActivity extends BaseActivity {
    @BindView(R.id.tv_wool)
    TextView tvWool;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.bt_sure)
    Button btSure;
    @BindView(R.id.tv_can_buy_back_money)
    TextView tvCanBuyBackMoney;
    @BindView(R.id.tv_can_buy_back)
    TextView tvCanBuyBack;
    /**
     * Held coupon count as text. It is the upper limit for the typed count and is parsed with
     * Integer.valueOf on every keystroke.
     */
    private String tvWoolNum = "0";
    /**
     * Per-coupon price as formatted by CommonUtils.doublePrice. It stays "0" until getBuyBackValue
     * succeeds, and it stays "0" if that request fails.
     */
    private String tvEarningsStr="0";

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitle2text("回购");
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_buy;
    }

    @Override
    protected void addListener() {
        // Nine characters keep the typed number within int range. The largest possible value,
        // 999999999, is below 2147483647, so neither the parse in the watcher nor the one in
        // postData overflows.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // If the count is over the held amount, the last character is removed, and
                    // setText fires this watcher again on the shorter text. Example: with 5 held
                    // and "12" typed, 12 > 5 gives "1", and the nested call then shows the amount
                    // for 1.
                    if (Integer.valueOf(s.toString().trim()) > Integer.valueOf(tvWoolNum)){
                        ToastUtils.showToast("请输入不大于自身持有的羊肉券数量");
                        etInput.setText(s.toString().substring(0,s.toString().length()-1));
                        // The nested calls may have shortened the text further, so the cursor
                        // goes to the end of the text as it is now.
                        etInput.setSelection(etInput.getText().length());
                    }else {
                        // The amount is the per-coupon price times the typed count, computed by
                        // MathUtil.multipleStr on the two strings. It is only recomputed when the
                        // text changes, so a price that arrives later shows up only after the next
                        // keystroke.
                        tvCanBuyBack.setText("可回购金额 " + MathUtil.multipleStr(tvEarningsStr, TextUtils.isEmpty(s.toString().trim())?"0":s.toString().trim()) + "元");
                    }

                } else {
                    // Empty or blank input shows a zero amount instead of being parsed.
                    tvCanBuyBack.setText("可回购金额 0.00元");
                }
            }
        });

    }

    @Override
    protected void initView() {
        getBuyBackValue();
        updateUserDataHttp();
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is sent untrimmed; postData only refuses it when it is empty.
                postData(etInput.getText().toString());
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // This method also runs from updateUserDataHttp with a null bundle, so it must not read
        // savedInstanceState.
        tvWoolNum = SystemParams.getInstance().getString("ui_lamb_coupon");
        tvWool.setText("羊肉券：" + tvWoolNum);


    }

    /**
     * Submits a buy-back of the given number of coupons; an empty count is refused before any
     * request. The dialog is closed on every outcome.
     * The screen finishes only on code "0", and the server msg is toasted on every reply.
     */
    private void postData(String count) {
        if (TextUtils.isEmpty(count)) {
            ToastUtils.showToast("请输入回购数量");
            return;
        }
        LoadingDialog.showRoundProcessDialog(this);
        // The count is parsed here, and its size is bounded by the nine-character input filter.
        APPApi.getHttpService().addbuyback(SystemParams.getInstance().getToken(), Integer.valueOf(count)).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();

                        if (baseModel.code.equals("0")) {
                            finish();
                        }
                        ToastUtils.showToast(baseModel.msg);
                    }
                });
    }

    /**
     * 获取回购价格
     */
    @SuppressLint("SetTextI18n")
    public void getBuyBackValue() {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().getBuyBackValue().compose(XApi.<BuyBackValueBean>getApiTransformer())
                .compose(XApi.<BuyBackValueBean>getScheduler())
                .compose(this.<BuyBackValueBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<BuyBackValueBean>() {
                    @Override
                    public void onNext(BuyBackValueBean model) {
                        LoadingDialog.mDialog.cancel();
                        tvEarningsStr = CommonUtils.doublePrice(model.getData());
                        tvCanBuyBackMoney.setText("每张羊肉券可回购"+tvEarningsStr+"元");
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure only the dialog is closed, so the price keeps its previous
                        // value, which is "0" on the first load.
                        LoadingDialog.mDialog.cancel();

                    }
                });
    }

    /**
     * 更新个人信息的方法
     */
    public void updateUserDataHttp() {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().userInfo(SystemParams.getInstance().getToken())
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
                    public void onNext(UserInfoBean loginBean) {
                        LoadingDialog.mDialog.cancel();
                        // initData runs after SystemParams.updateUserData, so its read of
                        // "ui_lamb_coupon" happens after the update.
                        SystemParams.updateUserData(loginBean);
                        initData(null);
                    }
                });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after super.onCreate returns, and the @BindView fields stay null
        // until then.
        ButterKnife.bind(this);
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }
}
