/*
 * Withdrawal result screen: a titled page whose result text is set to a success message when data
 * is initialised. The icon and failure text views are bound but left as the layout defines them.
 */
package com.lanvaren.luckysheep.ui.account;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.weight.TitleBar;

//提现成功
public class ApplyResultActivity extends BaseActivity {
    @BindView(R.id.result_iv)
    ImageView resultIv;
    @BindView(R.id.result_tv)
    TextView resultTv;
    @BindView(R.id.failure_tv)
    TextView failureTv;

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("提现成功");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_result;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The message is fixed; nothing from the caller's intent changes it.
        resultTv.setText("申请提现成功");
    }

    @Override
    protected void addListener() {

    }
}
