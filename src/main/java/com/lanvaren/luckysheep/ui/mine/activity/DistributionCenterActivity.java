/*
 * Shows the user's distribution earnings and invitation counts. Each time the screen resumes,
 * getNetData posts the stored token and session cookie to the server, parses the reply into a
 * DistributonBean kept in bean, and setData copies its figures into the bound text views. The
 * views are filled by ButterKnife in onCreate, so setData only works after binding. onViewClicked
 * opens the detail screens and reads the same bean to pass withdrawal figures on. A reply with
 * code "99" sends the user to LoginActivity and closes this screen.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.account.WithdrawalActivity;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.ui.mine.bean.DistributonBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 分销中心
 */
public class DistributionCenterActivity extends BaseActivity {


    @BindView(R.id.tv_current_fillet)
    TextView tvCurrentFillet;
    @BindView(R.id.tv_yesterday_customer)
    TextView tvYesterdayCustomer;
    @BindView(R.id.tv_withdraw_num)
    TextView tvWithdrawNum;
    @BindView(R.id.tv_promptly_withdraw)
    TextView tvPromptlyWithdraw;
    @BindView(R.id.tv_cumulative_invitation)
    TextView tvCumulativeInvitation;
    @BindView(R.id.tv_cumulative_customer)
    TextView tvCumulativeCustomer;
    @BindView(R.id.tv_extension_order)
    TextView tvExtensionOrder;
    @BindView(R.id.tv_mine_invitation_code)
    TextView tvMineInvitationCode;
    @BindView(R.id.tv_fillet_detail)
    TextView tvFilletDetail;
    @BindView(R.id.tv_last_day_income)
    TextView tvLastDayIncome;
    @BindView(R.id.tv_share_txt)
    TextView tvShareTxt;
    @BindView(R.id.tv_indirect_customer)
    TextView tvIndirectCustomer;
    @BindView(R.id.tv_fillet_money)
    TextView tvFilletMoney;
    @BindView(R.id.ly_cumulative_invited)
    LinearLayout lyCumulativeInvited;
    @BindView(R.id.ly_direct_customer)
    LinearLayout lyDirectCustomer;
    /**
     * Last parsed server reply. It stays null until the first successful response, so the withdraw
     * button checks it before reading from it.
     */
    private DistributonBean bean;
    private String invitationCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution_center;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        invitationCode = getIntent().getStringExtra("invitation_code");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitle2text("分销中心");
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.goneBottomView();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in initView asks for the figures again every time the screen
        // comes back to the front, for example after returning from WithdrawalActivity.
        getNetData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, which is where the layout is expected to be in place.
        // The binding looks every required id up in the window's decor view and throws if one is
        // missing.
        ButterKnife.bind(DistributionCenterActivity.this);
    }

    private boolean isFirst = true;

    /**
     * 分销
     */
    private void getNetData() {
        // The dialog opened here is closed through the shared LoadingDialog.mDialog in both
        // callbacks, so the request dismisses it whether it fails or succeeds.
        LoadingDialog.showRoundProcessDialog(mContext);
        OkHttpUtils.post().url("https://shop.example/app/server/searchDistributionInfo")
                .addParams("ui_token", SystemParams.getInstance().getToken())
                .addHeader("Cookie", SystemParams.getInstance().getString("SessionId") != null ?
                        SystemParams.getInstance().getString("SessionId") : "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LoadingDialog.mDialog.cancel();
                Log.i("分销失败", "e: " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LoadingDialog.mDialog.cancel();
                Log.i("分销", "onResponse: " + response);
                bean = JSON.parseObject(response, DistributonBean.class);
                if (bean != null) {
                    // The code check comes before the data check, so a "99" reply never reaches
                    // setData even if it carries data. Finishing removes this screen from the back
                    // stack, so going back from the login screen does not land here.
                    if (bean.getCode().equals("99")) {
                        startActivity(new Intent(DistributionCenterActivity.this, LoginActivity.class));
                        DistributionCenterActivity.this.finish();
                        return;
                    }
                    // A reply without data leaves the views showing what they held before, such as
                    // the values from the previous resume.
                    if (bean.getData() != null) {
                        setData(bean);
                    }
                }
            }
        });
    }

    /**
     * Five views route here through the binding's debouncing listeners, and the switch picks the
     * next screen by view id.
     */
    @OnClick({R.id.ly_cumulative_invited, R.id.ly_direct_customer, R.id.tv_promptly_withdraw,
            R.id.tv_fillet_detail, R.id.tv_mine_invitation_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_cumulative_invited://累计邀请
                // Both invitation rows open the same screen; the "invitedType" extra, "0" here and
                // "1" for the direct-customer row, is the only difference between the two
                // launches.
                startActivity(new Intent(DistributionCenterActivity.this, InvitedUserActivity.class)
                .putExtra("invitedType", "0"));
                break;
            case R.id.ly_direct_customer://直属客户
                startActivity(new Intent(DistributionCenterActivity.this, InvitedUserActivity.class)
                .putExtra("invitedType", "1"));
                break;
            case R.id.tv_promptly_withdraw://立即提现
                // data not loaded yet
                if (bean == null || bean.getData() == null) {
                    break;
                }
                // The withdrawal amount, flags and limits come straight from the last successful
                // load; nothing is fetched again before starting the withdrawal screen.
                startActivity(new Intent(DistributionCenterActivity.this, WithdrawalActivity.class)
                .putExtra("withdrawalMoney", bean.getData().getUiMoney())
                .putExtra("isHaveWidPwd", bean.getData().getIsHaveWidPwd())
                .putExtra("uiWithdrawFirst", bean.getData().getUiWithdrawFirst())
                .putExtra("withdrawFirstMoney", bean.getData().getWithdrawFirstMoney())
                .putExtra("withdrawOtherMoney", bean.getData().getWithdrawOtherMoney()));
                break;
            case R.id.tv_fillet_detail://收益明细
                startActivity(new Intent(DistributionCenterActivity.this, ProfitDetailActivity.class));
                break;
            case R.id.tv_mine_invitation_code://邀请码
                startActivity(new Intent(DistributionCenterActivity.this, MineCodeActivity.class));
                break;
        }
    }

    /**
     * Every update reads data.getData(), which the caller has already checked is non-null. Amounts
     * guarded by TextUtils.isEmpty are skipped when empty and keep their old text, while the count
     * fields are set unconditionally.
     */
    @SuppressLint("SetTextI18n")
    private void setData(DistributonBean data) {
        //当前佣金
        if (!TextUtils.isEmpty(data.getData().getIncomeAll())) {
            tvCurrentFillet.setText(CommonUtils.double2Price(Double.valueOf(data.getData().getIncomeAll())));
        }
        //昨日新增客户
        tvYesterdayCustomer.setText(data.getData().getNewUserLastDay());
        //昨日收益
        if (!TextUtils.isEmpty(data.getData().getIncomeLastDay())) {
            // Yesterday's income, the withdrawable amount and the estimated earnings go through
            // Integer.valueOf, so they must be whole-number strings such as "1250". incomeAll and
            // disparityMoney use Double.valueOf and may carry a fraction such as "12.5".
            tvLastDayIncome.setText(CommonUtils.doublePrice(Integer.valueOf(data.getData().getIncomeLastDay())));
        }
        //可提现金额
        if (!TextUtils.isEmpty(data.getData().getUiMoney())) {
            tvWithdrawNum.setText(CommonUtils.doublePrice(Integer.valueOf(data.getData().getUiMoney())));
        }
        //累计邀请
        tvCumulativeInvitation.setText(data.getData().getInvitationAll());
        //累计客户
        tvCumulativeCustomer.setText(data.getData().getInvitationCost());
        //推广订单
        tvExtensionOrder.setText(data.getData().getInvitationOrderAll());
        //间接客户
        tvIndirectCustomer.setText(data.getData().getInvitationNext());
        //预估收益
        if (!TextUtils.isEmpty(data.getData().getExpectedEarnings())) {
            // Wraps the formatted amount in a sentence: "1250" yields "包含预估收益" followed by
            // doublePrice(1250) and then "元".
            tvFilletMoney.setText("包含预估收益" + CommonUtils.doublePrice(Integer.valueOf(data.getData().getExpectedEarnings())) + "元");
        }
        // An isShare of "0" gives the invitation-code button its active background and lets it
        // take clicks. Any other value shows the remaining spend when present and disables the
        // button, so onViewClicked never sees its id and MineCodeActivity cannot be opened.
        if (data.getData().getIsShare().equals("0")) {
            tvShareTxt.setText("快去分享给小伙伴们赚取收益吧");
            tvMineInvitationCode.setBackgroundResource(R.drawable.btn_mine_code_bg);
            tvMineInvitationCode.setClickable(true);
        } else {
            if (!TextUtils.isEmpty(data.getData().getDisparityMoney())) {
                tvShareTxt.setText("距离获得分销资格还需在绵羊牧场消费"
                        + CommonUtils.double2Price(Double.valueOf(data.getData().getDisparityMoney()))
                        + "元");
            }
            tvMineInvitationCode.setBackgroundResource(R.drawable.btn_mine_no_code_bg);
            tvMineInvitationCode.setClickable(false);
        }
    }
}
