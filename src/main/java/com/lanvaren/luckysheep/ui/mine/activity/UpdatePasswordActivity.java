/*
 * Shows the change-password screen's title bar with a back icon and themed title color; the other
 * hooks are empty and return 0 for both the background and the layout id.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.os.Bundle;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.weight.TitleBar;

/**
 * 类：修改密码页面
 */
public class UpdatePasswordActivity extends BaseActivity {
    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitle2text("修改登录密码");
        bar.setTitleColor(R.color.color_green_theme);
        bar.setLeftImageResource(R.drawable.icon_white_back);
        return true;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


}
