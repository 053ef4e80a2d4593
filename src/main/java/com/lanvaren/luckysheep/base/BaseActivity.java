package com.lanvaren.luckysheep.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. onCreate makes the status bar transparent, puts the screen's layout
 * (getLayoutId) under a TitleBar (id titleBar), binds the ButterKnife views, and then calls, in
 * this order: buildTitle (false hides the bar), initData, initView, addListener.
 *
 * bindToLifecycle() comes from RxAppCompatActivity.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /** This activity; set before any of the hooks runs. */
    protected Activity mContext;
    protected TitleBar mTitleBar;
    /** Height of the status bar in px; the content is drawn under it. */
    protected int statusBarHeight1;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setStatusBarFullTransparent();
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight1 = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;

        setContentView(R.layout.activity_base);
        if (getActivityBg() != 0) {
            findViewById(R.id.base_root).setBackgroundResource(getActivityBg());
        }
        if (getLayoutId() != 0) {
            getLayoutInflater().inflate(getLayoutId(), findViewById(R.id.base_content), true);
        }
        unbinder = ButterKnife.bind(this);

        mTitleBar = findViewById(R.id.titleBar);
        if (!buildTitle(mTitleBar)) {
            mTitleBar.setVisibility(View.GONE);
        }
        initData(savedInstanceState);
        initView();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Screens register themselves in initData and leave the unregistering to the base.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Lets the layout reach under the status bar and makes the status bar transparent.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Background of the screen, a drawable or colour resource; 0 keeps the theme's.
     */
    protected int getActivityBg() {
        return 0;
    }

    /**
     * Shows the message of a failed request; when tv is given, it also gets the message.
     */
    protected void showDError(NetError error, TextView tv) {
        String message = error.getMessage();
        if (tv != null) {
            tv.setText(message);
        }
        ToastUtils.showToast(message);
    }

    /** The screen's layout; 0 for none. */
    protected abstract int getLayoutId();

    /** Sets up the title bar; false hides it. */
    protected abstract boolean buildTitle(TitleBar bar);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected void addListener() {

    }
}
