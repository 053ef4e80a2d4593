/*
 * Account security screen: a titled page with three rows, each opening its own screen to change
 * the login password, the bound phone number or the withdrawal account. The base class drives
 * setup through the overridden hooks. This screen needs no view, data or listener work of its own,
 * because the companion binding class wires its clicks.
 */
package com.lanvaren.luckysheep.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.weight.TitleBar;

//账号安全
public class AccountSafeActivity extends BaseActivity {
    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("账号安全");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void addListener() {

    }

    /**
     * One handler serves all three rows. The clicked view's id picks which screen to start, and
     * any other id does nothing.
     */
    @OnClick({R.id.set_login_psw, R.id.set_phone, R.id.set_withdrawal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_login_psw:
                startActivity(new Intent(AccountSafeActivity.this,ExchangePasswordActivity.class));
                break;
            case R.id.set_phone:
                startActivity(new Intent(AccountSafeActivity.this,ExchangePhoneActivity.class));
                break;
            case R.id.set_withdrawal:
                startActivity(new Intent(AccountSafeActivity.this,ExchangeWithdrawalActivity.class));
                break;
        }
    }
}
