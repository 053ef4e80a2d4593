package com.lanvaren.luckysheep.ui.home.activity;

import android.os.Bundle;
import android.view.View;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.event.PayFinishEvent;
import com.lanvaren.luckysheep.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown after an order has been paid. It posts PayFinishEvent, so the screens of the order that
 * wait for it (goods details, goods list, collection, order details) close, and leaving this
 * screen goes back past them.
 */
public class PayResultsActivity extends BaseActivity {

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitle2text("支付结果");
        bar.setTitleColor(R.color.color_green_theme);
        bar.setLeftImageResource(R.drawable.icon_white_back);
        return true;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_results;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().post(new PayFinishEvent());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void addListener() {
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
