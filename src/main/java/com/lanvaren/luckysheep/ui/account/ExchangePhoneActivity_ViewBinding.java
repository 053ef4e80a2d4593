/*
 * Connects ExchangePhoneActivity's six view fields to views found under a given root and routes
 * clicks on the code and save buttons to onViewClicked. The one-argument constructor uses the
 * window's decor view as that root. unbind reverses the work once: it nulls the fields, detaches
 * both click listeners and throws if called a second time.
 */
package com.lanvaren.luckysheep.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class ExchangePhoneActivity_ViewBinding implements Unbinder {
    private ExchangePhoneActivity target;

    private View getCodeTvView;
    private View saveBtView;

    @UiThread
    public ExchangePhoneActivity_ViewBinding(ExchangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangePhoneActivity_ViewBinding(final ExchangePhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.newMobileEt = Utils.findRequiredViewAsType(source, R.id.new_mobile_et, "field 'newMobileEt'", EditText.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
        target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", Button.class);
        // The button views are kept here so unbind can remove their listeners after the target's
        // fields are nulled.
        getCodeTvView = view;
        // The debouncing listener ignores repeated clicks that arrive before the next frame, so a
        // quick double tap sends only one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_bt, "field 'saveBt' and method 'onViewClicked'");
        target.saveBt = Utils.castView(view, R.id.save_bt, "field 'saveBt'", Button.class);
        saveBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.loginPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'loginPasswordEt'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExchangePhoneActivity target = this.target;
        // A null target marks bindings already cleared, so a second unbind fails fast instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newMobileEt = null;
        target.codeEt = null;
        target.getCodeTv = null;
        target.saveBt = null;
        target.tvMobile = null;
        target.loginPasswordEt = null;

        getCodeTvView.setOnClickListener(null);
        getCodeTvView = null;
        saveBtView.setOnClickListener(null);
        saveBtView = null;
    }
}
