/*
 * Shows the user agreement screen. It gives BaseActivity a title, a layout and a background
 * drawable, and leaves the view, data and listener hooks empty.
 */
package com.lanvaren.luckysheep.ui.login.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.weight.TitleBar;

public class AgreementActivity extends BaseActivity {
    /**
     * ButterKnife binds this field, but this class never reads or writes it.
     */
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("小绵羊用户协议");
        // Returning true tells BaseActivity that this screen has set up its own title bar.
        return true;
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

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }
}
